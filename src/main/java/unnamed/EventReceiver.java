/*
 * Callback that receives an event's source, integer event code and attached data.
 */
package unnamed;

public interface EventReceiver
{
	public void receiveEvent(Object src, int what, Object data);
}
