/*
 * Queued message ID and payload awaiting dispatch by its owning controller's thread.
 */
package unnamed;

public class PendingEvent
{
    public int eventId;
    public Object data;
    public final NotificationController owner;
    
    PendingEvent(NotificationController owner)
    {
        this.owner = owner;
    }
}
