/*
 * Contract for an item that holds a position index and an arbitrary object.
 */
package unnamed;

public interface IndexedItem {
	int getIndex();
	void setIndex(int newIndex);
	Object getObject();
	void setObject(Object obj);
}
