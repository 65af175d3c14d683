/*
 * Editable text whose child items are fetched by index, which may throw CodedException.
 */
package unnamed;

public interface IndexedItems extends EditableText {
	IndexedItems getChildAt(int index) throws CodedException;
}
