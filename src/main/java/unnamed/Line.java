package unnamed;

/**
 * Represents a single line of the document being edited
 *
 */
public class Line
{
	
	/**
	 * Line types
	 */
	public static final int TYPE_NEWLINE = 0;
	/**
	 * getText joins a wrapped line to the one before it without a newline.
	 */
	public static final int TYPE_WRAPPED = 1;
	
	/**
	 * The type of this line
	 */
	public int type;
	
	/**
	 * The buffer for this line
	 */
	public StringBuffer buffer;
	
	/**
	 * Fixed when the line is built.
	 */
	public final TextEditor owner;
	
	/**
	 * Constructor for a new line
	 * @param owner the editor this line is part of
	 * @param type the type of this line
	 * @param buffer the buffer with the string
	 */
	public Line( TextEditor owner, int type, StringBuffer buffer)
	{
		this.owner = owner;
		this.type = type;
		this.buffer = buffer;
	}
}
