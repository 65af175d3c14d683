package unnamed;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Lets the user build a polygon point by point with a crosshair cursor.
 * After the first point is added, further points are restricted to a box
 * of the maximum polygon size centred on that first point.
 */
public final class PolygonTool implements NotificationListener {

  /**
   * The polygon being created
   */
  private Polygon polygon;
  
  /**
   * The coordinates of the anchor
   */
  private int anchorX,anchorY;
  
  /**
   * True once the first point has been added
   */
  private boolean anchored;
  
  /**
   * Outlines the area the polygon has to stay in
   */
  private FilledBox anchorSprite=new FilledBox();
	/**
	 * Temporary sprite for new PolyObject
	 */
	private CrosshairObject cursor = null;

	/**
	 * Shared instance, created on the first call to getInstance.
	 */
	private static PolygonTool instance = null;

	/**
	 * The notification controller used for intercepting input from the user
	 */
	private NotificationController notificationController = null;

	/**
	 * Must match the cases in receive; L and 403 both finish the polygon.
	 */
	private int notifications[] = {KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT,
			KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER, 403, KeyEvent.VK_L, 6001, 6002};

	public static PolygonTool getInstance() {
		if (instance == null)
			instance = new PolygonTool();
		return instance;
	}

	private PolygonTool() {

		this.notificationController = NotificationController.getInstance();
	}

	/**
	 * Lists the notification codes that this tool would like to respond to.
	 */
	public int[] listeningOn() {
		return this.notifications;
	}

	/**
	 * Receives a notification from the NotificationController
	 * 
	 * @param type the type of notification received
	 * @param args if needed, some optional data associated with the event
	 */
	public boolean receive(int type, Object args) {
		// handle events
		switch (type) {
		// move the cursor up
		case KeyEvent.VK_UP:
			this.moveCursor(0, -ArrowStep.getStep());
			break;
		// move the cursor down
		case KeyEvent.VK_DOWN:
			this.moveCursor(0, ArrowStep.getStep());
			break;
		// move the cursor right
		case KeyEvent.VK_RIGHT:
			this.moveCursor(ArrowStep.getStep(), 0);
			break;
		// move the cursor left
		case KeyEvent.VK_LEFT:
			this.moveCursor(-ArrowStep.getStep(), 0);
			break;
		case 6001:
			// For 6001, args must be a MouseEvent.
			Point m = ((MouseEvent) args).getPoint();
			this.moveCursorTo(m.x, m.y);
			break;
		case 6002:
			this.addPoint();
			break;
		case KeyEvent.VK_ENTER:
			// save the point
			this.addPoint();
			break;
		case KeyEvent.VK_L:
		case 403:

			// only do this if we have at least 3 points
			if (this.polygon.npoints > 2) {
				// finish the polygon
				this.finishPolygon();
			} else {
				// Fewer than three points keeps editing open; the view is redrawn after the
				// dialog.
				new MessageDialog("Add at least 3 points before finishing polygon", 0).showDialog();
				// re-draw
				this.refreshView();
			}
			break;

		}
		// Returns false for every notification type.
		return false;
	}

	/**
	 * Starts listening to key events and mouse movement and draws the cursor.
	 */
	public void startEditing() {

		// show the instructions
		NotificationController.getInstance().dispatchEvent(4013, "Select at least 3 points to create polygon - Press red key to finish editing");
		// listen for notifications, including keyboard notificaitons
		this.notificationController.registerListener(this);

		// generate the initial cursor.
		this.createCursor();

		this.refreshView();
		
		// Reset so that the first point added starts a new bounds box.
		this.anchored = false;
		
		InputDispatcher.getInstance().setEditing(true);
		
	}

	/**
	 * Clears the bounds and the cursor from the view, creates the polygon object and
	 * passes it off to the current sceneState
	 */
	public void finishPolygon() {
		this.anchored = false;
		
		// erase the polygon bounds and anchor
		SceneRenderer.getInstance().clearAndRecord(ObjectInfoTracker.getInstance());
		SceneRenderer.getInstance().clearAndRecord(this.anchorSprite);
		SceneRenderer.getInstance().drawFrame();

		// stop listening for notifications
		this.notificationController.unregisterListener(this);

		// generate the polygon object
		GraphicObject polyObj = ContentLoader.getMOPolygon(this.polygon);

		// use the keyboard's text as display name if it differs
		String displName = VirtualKeyboard.getInstance().getResultText();

		// getResultText must not return null here.
		if (!displName.equals(polyObj.getDisplayName())) {
			polyObj.setDisplayName(displName);
		}

		/// add it to the scene
		BluRayApp.sceneState.settings.selectObject(polyObj, false);

		// With the polygon gone, addPoint is ignored until startEditing creates a new one.
		this.polygon = null;
		
		InputDispatcher.getInstance().setEditing(false);
		
	}

	/**
	 * Saves another polygon point to the polygon
	 */
	private void addPoint() {
		// Ignores point input when no polygon is being edited.
		if (this.polygon == null)
			return;
		// get the position of the cursor
		int x = this.cursor.getCentre().x;
		int y = this.cursor.getCentre().y;

			// the first point anchors the bounds box
			if (!this.anchored) {
				this.anchorX=x;
				this.anchorY=y;
				this.anchored=true;
				
				// The box is centred on the anchor. Example: maxPolyWidth 400 and anchor x 960
				// give a box from x 760 to 1160.
				this.anchorSprite.setX(anchorX-AppConfig.maxPolyWidth/2);
				this.anchorSprite.setY(anchorY-AppConfig.maxPolyHeight/2);
				this.anchorSprite.setWidth(AppConfig.maxPolyWidth);
				this.anchorSprite.setHeight(AppConfig.maxPolyHeight);

				this.anchorSprite.setFilled(false);
				
				SceneRenderer.getInstance().renderAndRecord(anchorSprite);
				
				// Flushed at once so the box appears with the first point.
				SceneRenderer.getInstance().flushDirtyRects();
				
			}
			this.polygon.addPoint(x, y);

			this.refreshView();
	}

	/**
	 * Creates the polygon and the crosshair cursor in the centre of the screen.
	 */
	private void createCursor() {
		// create a polygon,
		this.polygon = new Polygon();

		// and make a new CrosshairObject for it
		this.cursor = new CrosshairObject(this.polygon);

		// Starts at 960,540, the middle of a 1920x1080 screen.
		this.cursor.setX(960);
		this.cursor.setY(540);

		ObjectInfoTracker.getInstance().setObject(this.cursor);
	}

	/**
	 * Draws the cursor and the info tracker and flushes the dirty rects.
	 */
	private void refreshView() {

		// draw the cursor to the local render buffer and the view
		SceneRenderer.getInstance().renderToBuffer(cursor);
		
		// clear and draw the rects
		SceneRenderer.getInstance().renderAndRecord(ObjectInfoTracker.getInstance());
		SceneRenderer.getInstance().flushDirtyRects();

	}

	/**
	 * Moves the cursor by the given offset, unless that would take its centre
	 * outside the bounds around the anchor.
     */
	private void moveCursor(int x, int y) {

		// Tests the cursor centre after the move; up to exactly half the max size from the anchor
		// is allowed. A move past that dispatches 4003 and leaves the cursor where it is.
		if (this.anchored && (Math.abs(this.cursor.getX() + this.cursor.getWidth() / 2 + x - this.anchorX) > AppConfig.maxPolyWidth / 2
				|| Math.abs(this.cursor.getY() + this.cursor.getHeight() / 2 + y - this.anchorY) > AppConfig.maxPolyHeight / 2)) {

			this.notificationController.dispatchEvent(4003,null);
			return;
		}

		// first, erase the old cursor position
		SceneRenderer.getInstance().renderClearRect(cursor);

		this.cursor.stepPosition(x, y);
		// draw it in its new position
		this.refreshView();
	}

	/**
	 * Centres the cursor on the given point, unless that point lies outside
	 * the bounds around the anchor.
	 */
	private void moveCursorTo(int x, int y) {

		if (this.anchored) {
			// Unlike moveCursor, an out-of-bounds point is ignored silently, with no event.
			if (Math.abs(x - this.anchorX) > AppConfig.maxPolyWidth/2 || Math.abs(y - this.anchorY) >  AppConfig.maxPolyHeight/2) {
				return;
			}

		}
		// first, erase the old cursor position
		SceneRenderer.getInstance().renderClearRect(cursor);

		// x and y become the cursor centre, so half the size is subtracted for the top-left
		// corner.
		this.cursor.setX(x - this.cursor.getWidth() / 2);
		this.cursor.setY(y - this.cursor.getHeight() / 2);
		// draw it in its new position

		this.refreshView();
	}

}
