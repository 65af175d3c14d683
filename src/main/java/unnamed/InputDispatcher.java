package unnamed;

import java.awt.event.KeyEvent;

/**
 * Turns key events (from the scene, the PC window or a replayed demo) into notifications: the
 * id is the key code and the data is the KeyEvent. They are posted, never dispatched on the
 * caller's thread, so a handler that opens a modal dialog does not block the AWT thread.
 * The editing tools switch it while they own the keys (modal editlets, the path editlet, the
 * polygon tool).
 */
public class InputDispatcher
{
	private static InputDispatcher instance = null;

	private NotificationController notificationController;

	private boolean modal;

	private boolean enabled;

	private boolean editing;

	private InputDispatcher()
	{
		notificationController = NotificationController.getInstance();
	}

	public static InputDispatcher getInstance()
	{
		if (instance == null)
			instance = new InputDispatcher();
		return instance;
	}

	public void dispatchKeyPressed(KeyEvent event)
	{
		notificationController.postEvent(event.getKeyCode(), event);
	}

	/**
	 * No listener takes key releases, so nothing is posted for them.
	 */
	public void dispatchKeyReleased(KeyEvent event)
	{
	}

	public void setModal(boolean modal)
	{
		this.modal = modal;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setEditing(boolean editing)
	{
		this.editing = editing;
	}
}
