package unnamed;

/**
 * Persistence operations for LocatedException records; failures surface as NestedException.
 */
public interface RecordStore
{
	void warning(LocatedException exception) throws NestedException;

	void error(LocatedException exception) throws NestedException;

	void fatalError(LocatedException exception) throws NestedException;
}
