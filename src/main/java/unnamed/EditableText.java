/*
 * Declares whole-text access and range editing by start and end index on top of NumericValue;
 * every operation except getLength may throw CodedException.
 */
package unnamed;

public interface EditableText extends NumericValue
{

	String getText() throws CodedException;

	void setText(String text) throws CodedException;

	int getLength();

	String getSubstring(int start, int end) throws CodedException;

	void appendText(String text) throws CodedException;

	void insertText(int index, String text) throws CodedException;

	void deleteRange(int start, int end) throws CodedException;

	void replaceRange(int start, int end, String with) throws CodedException;
}
