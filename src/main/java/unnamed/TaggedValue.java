/*
 * Plain holder that pairs an int id with an arbitrary data object.
 */
package unnamed;

public class TaggedValue {
	public int id;
	public Object data;
	
	public TaggedValue(int newId, Object newData)
	{
		this.id = newId;
		this.data = newData;
	}
}
