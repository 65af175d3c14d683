/*
 * Holds one queued mouse event: its id, its payload and the MouseEventQueue that created it.
 */
package unnamed;

public class EventEntry
{
	private EventEntry(MouseEventQueue ptr)
	{
		owner = ptr;
	}

	public EventEntry(MouseEventQueue ptr, EventEntry unused_param)
	{
		this(ptr);
	}

	public int eventId;
	public Object data;
	public final MouseEventQueue owner;

}
