package unnamed;

/**
 * Error raised by the document-model interfaces (NumericValue and its family).
 */
public class CodedException extends RuntimeException
{
	public static final long serialVersionUID = 1L;
}
