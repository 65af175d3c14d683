/*
 * Event callback: receive takes typed events, and listeningOn lists the event types wanted.
 */
package unnamed;

public interface NotificationListener {
	boolean receive(int eventType, Object param);
	int[] listeningOn();
}
