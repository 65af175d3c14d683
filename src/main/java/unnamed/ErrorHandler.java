package unnamed;

/**
 * Receives the parse warnings, errors and fatal errors as LocatedException; a method may stop the
 * parse by throwing NestedException.
 */
public interface ErrorHandler
{
	void warning(LocatedException exception) throws NestedException;

	void error(LocatedException exception) throws NestedException;

	void fatalError(LocatedException exception) throws NestedException;
}
