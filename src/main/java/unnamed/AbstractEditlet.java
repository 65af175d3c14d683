/*
 * Base for modal editors that move one GraphicObject by arrow keys or drags. activateEditlet lets
 * the subclass start through runEditlet. It then makes input modal, subscribes this editlet for
 * notifications and draws the object with its boundary marks. receive turns key and drag
 * notifications into offsets for updateObject, which calls the subclass's stepObject and repaints.
 * Enter or code 6002 leads to onExit, which undoes the activation and hands control either to a
 * custom notification or to the parent list box. setEditletObject must run before activation,
 * since render and drag handling call methods on obj.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Abstract Editlet class <code>Editlet</code>.
 */
public abstract class AbstractEditlet extends Item implements
		Editlet, NotificationListener {

	/**
	 * Only values above zero are dispatched on exit, so the default -1, and also 0, send control
	 * back to the parent list box.
	 */
	public int mCustomExitNtfctn = -1;

	public ListBox2 parentListbox = null;

	public NotificationController notificationController;

	public SceneRenderer renderer;

	public GraphicObject obj;

	public ObjectInfoTracker objTracker;

	/**
	 * Caches the tracker, notification controller and renderer singletons that every later step
	 * uses.
	 */
	public AbstractEditlet() {
		objTracker = ObjectInfoTracker.getInstance();
		notificationController = NotificationController.getInstance();
		renderer = SceneRenderer.getInstance();

	}

	/**
	 * Nothing happens unless the subclass's runEditlet returns true; only then does the editlet
	 * start receiving the codes from listeningOn.
	 */
	public void activateEditlet(int custom_exit_ntfction,
			int reserved_notification) {

		if (runEditlet()) {
			// Add the modal flags to the input dispatcher
			InputDispatcher.getInstance().setModal(true);

			// Register listening events
			notificationController.registerListener(this);

			// Informing the system that Editlet is on
			notificationController.dispatchEvent(1505, obj);
			notificationController.dispatchEvent(4013, getDescription());

			// Draw the object boundary
			renderer.renderToBuffer(obj);
			renderer.renderToBuffer(this);
		}

	}

	public abstract boolean runEditlet();

	/**
	 * Undoes activateEditlet: modal input and the listener are released before the subclass hook
	 * updateObjectStatus runs, then the closing notification goes out.
	 */
	public void deactivateEditlet() {

		InputDispatcher.getInstance().setModal(false);
		notificationController.unregisterListener(this);

		updateObjectStatus();

		notificationController.dispatchEvent(4014, null);

	}

	public abstract void updateObjectStatus();

	public abstract String getEditletName();

	/**
	 * Each code here has a case in receive; a code added here without a matching case is received
	 * and ignored.
	 */
	public int[] listeningOn() {
		return new int[] { KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT,
				KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER, 6002, 6007 };
	}

	/**
	 * Draws only the object's boundary marks and keeps their area in clearRect so that area can be
	 * cleared later.
	 */
	public Rectangle render(Graphics2D g2d) {

		drawRect = obj.renderBoundaryMarks(g2d);
		clearRect.setBounds(drawRect);

		return drawRect;
	}

	/*
	 * ******************************************** Implementation of the
	 * Notification Listener Interface
	 * *********************************************
	 */

	public boolean receive(int notificationCode, Object param) {

		// Arrow keys move by ArrowStep.getStep() pixels; with a step of 4, Up gives
		// updateObject(0, -4) and Left gives updateObject(-4, 0), since screen y grows downward.
		int d = 0;
		switch (notificationCode) {
		case KeyEvent.VK_UP:
			d = -ArrowStep.getStep();
			updateObject(0, d);
			break;
		case KeyEvent.VK_DOWN:
			d = ArrowStep.getStep();
			updateObject(0, d);
			break;
		case KeyEvent.VK_LEFT:
			d = -ArrowStep.getStep();
			updateObject(d, 0);
			break;
		case KeyEvent.VK_RIGHT:
			d = ArrowStep.getStep();
			updateObject(d, 0);
			break;
		// Enter is the only case that returns true; every other code, including 6002 which also
		// exits, ends at return false.
		case KeyEvent.VK_ENTER:
			onExit();
			return true;
		case 6002:
			onExit();
			break;
		case 6007:
			// drag gesture: start and end points of the move
			MouseEvent[] events = (MouseEvent[]) param;

			// A drag moves the object only when it starts inside it, by end minus start: start
			// (10,10) and end (25,7) give updateObject(15, -3).
			if (obj.contains(events[0].getPoint())) {
				Point lastpt = events[0].getPoint();
				Point newpt = events[1].getPoint();
				updateObject(newpt.x - lastpt.x, newpt.y - lastpt.y);
			}
			break;
		}

		// The editlet owns the keys: earlier listeners (the object selection) do not get them.
		return false;
	}

	/**
	 * Deactivating first stops further key and drag notifications; clearing and flushing then
	 * happen before this editlet's marks are erased and the exit is announced.
	 */
	public void onExit() {
		deactivateEditlet();
		renderer.clearAndRecord(ObjectInfoTracker.getInstance());
		renderer.flushDirtyRects();
		renderer.renderClearRect(this);
		notificationController.dispatchEvent(1500, null);
		if (mCustomExitNtfctn > 0)
			notificationController.dispatchEvent(mCustomExitNtfctn, null);
		else {
			// Reached whenever no positive custom notification is set, so parentListbox must
			// already have been given through setParentList.
			addCloseToParentListBox(parentListbox);
			parentListbox.activate();

		}
	}

	/**
	 * The Close entry is added only while the list holds fewer than 4 items, so once that size is
	 * reached later exits add nothing.
	 */
	public static void addCloseToParentListBox(ListBox2 lb) {

		if (lb.size() < 4) {
			lb.addListItemWithDesc(LocalizedStrings.getNormalIconImage(414),
					LocalizedStrings.getSelectedIconImage(414),
					"Close and go back to main menu bar", null);
		}

	}

	/*
	 * ******************************************** Implementation of the
	 * Editor Interface
	 * *********************************************
	 */

	public abstract void stepObject(int dx, int dy);

	/**
	 * Get description.
	 * 
	 * @return the description of this Editlet <code>String</code>.
	 */
	public abstract String getDescription();

	public void setEditletObject(GraphicObject obj) {
		this.obj = obj;
		ObjectInfoTracker.getInstance().setObject(obj);
	}

	public abstract int getEditletFlag();

	public int getCustomExitNtfctn() {
		return mCustomExitNtfctn;
	}

	public void setCustomExitNtfctn(int customExitNtfctn) {
		this.mCustomExitNtfctn = customExitNtfctn;
	}

	/**
	 * Moves the object by the given offset and redraws it.
	 * 
	 * @param dx
	 *            horizontal offset
	 * @param dy
	 *            vertical offset
	 */
	public void updateObject(int dx, int dy) {
		// Order matters: the subclass moves the object, the old marks are cleared, then the
		// object, marks and tracker are redrawn, and the dirty areas are flushed last.
		this.stepObject(dx, dy);
		renderer.renderClearRect(this);
		renderer.renderToBuffer(obj);
		renderer.renderToBuffer(this);

		renderer.renderAndRecord(objTracker);

		renderer.flushDirtyRects();
	}

	public void setParentList(ListBox2 lb) {
		parentListbox = lb;
	}
}
