/*
 * Keeps the graphic objects of one timeline keyframe in draw order and lets the user select, edit
 * and drag them. Notifications arrive through receive, which loads a frame's objects from the
 * TimelineManager, redraws them through SceneRenderer, or moves the selection. Objects flagged
 * dirty are written back with recordObject by saveChanges. Edit mode is entered with openKeyFrame,
 * which binds the listener, and left with exitEditMode, which saves and unbinds. The single
 * instance is reached through getInstance, and objects and selectedObject are the state nearly
 * every method reads.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;

public final class ObjectSelectionManager implements NotificationListener { 
	/**
	 * Used both to register and unregister this listener and to dispatch the redraw and menu
	 * events below.
	 */
	private NotificationController notificationController = null;
	/**
	 * Source of each frame's objects through getObjectsAtFrame and target of recordObject when
	 * changes are saved.
	 */
	private final TimelineManager keyFrameMgr = TimelineManager.getInstance();
	/**
	 * Bit flags tested with a bitwise AND in changeSelection: up and right step forward through
	 * the list, left and down step back.
	 */
	private final int DIR_LEFT=1;
	private final int DIR_RIGHT=16;
	private final int DIR_UP=256;
	private final int DIR_DOWN=4096;
	
	/**
	 * Time of the keyframe last opened by openKeyFrame.
	 */
	private Long currentTime = null;

	/**
	 * Changed only through setActive; saveChanges redraws the scene only while it is true.
	 */
	private boolean active=false;
	/**
	 * Set by openKeyFrame and cleared by exitEditMode; event 800 uses it to choose between opening
	 * a frame and leaving one.
	 */
	private boolean editMode=false;
	/**
	 * Only stored and returned by setCurrentEntryId and getCurrentEntryId.
	 */
	private int zOrder = 0;
	/**
	 * At most one current selection; the previous one is always set unselected before it is
	 * replaced. For a group, the group itself is held here while its children carry the selected
	 * flag.
	 */
	private GraphicObject selectedObject;
	
	/**
	 * Index order is draw order; hit tests walk from the end so later entries win. loadObjects and
	 * setObjects replace the whole list rather than editing it.
	 */
	private LinkedList objects = null;


	/**
	 * Built when the class is initialised, so registering with the notification controller happens
	 * at that moment.
	 */
	private static final ObjectSelectionManager instance = new ObjectSelectionManager();

	private int[] ntfcnList=
	{
		 800
		 ,3000
		 ,3100
		 ,3500
		 ,3200
		 ,1500
		 ,1505
		 ,1506
		 ,4000
		 ,4001
		 ,4004
		 ,4005
		 ,4012
		 ,4025
	};

	/**
	 * Besides the arrow and enter keys, 6002 carries a single MouseEvent and 6007 a MouseEvent
	 * array, as cast in receive.
	 */
	private int[] editListenIds = {
		KeyEvent.VK_DOWN,
		KeyEvent.VK_UP,
		KeyEvent.VK_LEFT,
		KeyEvent.VK_RIGHT,
		KeyEvent.VK_ENTER
		,6002
		,6007
	};
	
	public long lastUpdateTime = 0;
		
	/**
	 * Registers at once and starts with an empty object list, so the rendering methods work before
	 * any frame is loaded.
	 */
	private ObjectSelectionManager() {
		notificationController = NotificationController.getInstance();
		notificationController.registerListener(this);
		// From here on listeningOn reports these key and mouse ids instead of the notification
		// list above.
		ntfcnList = editListenIds;
		objects = new LinkedList();
	}

	public static ObjectSelectionManager getInstance() {
		return instance;
	}
	
	/** Register the object manager so it starts to listen to user events
	  */
	public void bind() {
		notificationController.registerListener(this);
	}

	/** Unregister the object manager so it stops to listen to user events
	    and puts it in view only mode
	  */
	public void unbind() {
		// exitEditMode calls this only after saveChanges, so dirty objects are recorded before the
		// listener stops.
		notificationController.unregisterListener(this);
	}
	
	public int[] listeningOn() {
		return ntfcnList;
	}
	
			
	/**
	 * The carrier's type depends on the event id: a Long frame time, a Boolean, a GraphicObject or
	 * mouse events. Every event, handled or not, returns true.
	 */
	public boolean receive(int event, Object carrierObject) {
		switch (event) {
			// Arrow keys cycle the selection through the object list and wrap at both ends.
			case KeyEvent.VK_LEFT:
				changeSelection(DIR_LEFT);
				break;
			case KeyEvent.VK_UP:
				changeSelection(DIR_UP);
				break;
			case KeyEvent.VK_RIGHT:
				changeSelection(DIR_RIGHT);
				break;
			case KeyEvent.VK_DOWN:
				changeSelection(DIR_DOWN);
				break;

			case 800:
				// if we are already in edit mode, exit it
				if (editMode) {
					exitEditMode();
				} else { 
					// The carrier is the frame time; true also dispatches 1502 to open the menu.
					openKeyFrame((Long)carrierObject, true);
				}
				
				break;

			case 1500:
				// carrier object is a Boolean telling us to do a shortcutdraw
				// or not
				if (carrierObject!=null && carrierObject instanceof Boolean) {
					// if false, refresh objects are not called, but renderbaseobjects instead
					if (((Boolean)carrierObject).booleanValue()==true) {
						// True or a missing/non-Boolean carrier gives the full redraw with debug
						// overlay; false takes refreshObjects.
						showObjects();
					} else {
						refreshObjects();
					}
				} else {
					showObjects();
				}
			
				break;

			case 1505:
				// Renders everything except the carrier object, or except a group's members.
				showOnly((GraphicObject)carrierObject);
			
				break;

			case 1506:
				// Reloads the list for the carrier's time and selects that frame, without clearing
				// what is drawn.
				loadObjects((Long)carrierObject, true);
				break;

			case 4000:
				if (carrierObject==null) {
					// deselect the currently selected object
					if (selectedObject!=null) {
						selectedObject.setSelected(false);
						selectedObject = null;
						refreshView(true);						
					}
					
				} else {
					// A group's children are flagged one by one, but the group object is what gets
					// stored as the selection.
					if (carrierObject instanceof GroupObject) {
					if (selectedObject!=null) {
						selectedObject.setSelected(false);
					}
					

					ListIterator li =((GroupObject)carrierObject).getObjList().listIterator();
					while (li.hasNext()) {
						GraphicObject curObj = ((GraphicObject)li.next());	
						curObj.setSelected(true);
					}
					selectedObject = ((GraphicObject)carrierObject);
					refreshView(true);
					} else {
						// Objects that are not in the current list are ignored by selectExisting.
						selectExisting((GraphicObject)carrierObject);						
					}
					SceneRenderer.getInstance().flushDirtyRects();
				}
				break;

			case 4001:
				if (editMode) {
					// Leaving edit mode first saves and unbinds; openKeyFrame then binds again
					// because editMode is false.
					exitEditMode();
				}
				openKeyFrame((Long)carrierObject, false);
			
				break;

			case 4004:
				saveChanges();
				break;

			case 4005:
				// Unlike 4001, nothing is saved first and, if edit mode is already on, the
				// listener is not rebound.
				openKeyFrame((Long)carrierObject, false);
				break;
				
			case 4025:
				// False means the timeline frame is not selected; only its objects are read and
				// redrawn.
				loadKeyFrame((Long)carrierObject, false);
				break;

			case 6002:
				// A click that the editor bar consumed (its exit among them) selects nothing.
				if (!((MouseEvent)carrierObject).isConsumed())
					selectAtPoint((MouseEvent)carrierObject);
				break;
			
			case 6007:
				// Index 0 is where the drag started and index 1 is the current point.
				dragSelection((MouseEvent[])carrierObject);
				break;

			default:
				break;
			
		}
		
		
		return true;
	}
	
	/**
	 * Surrounds the redraw with 4015 false before and 4015 true after; refreshView gets false, so
	 * nothing is flushed here.
	 */
	private void refreshObjects() {
		clear();
		notificationController.dispatchEvent(4015,Boolean.FALSE);

		ListIterator li =objects.listIterator();
		while (li.hasNext()) {
			GraphicObject curObj = ((GraphicObject)li.next());	
			SceneRenderer.getInstance().renderObject(curObj);
			
			
		}
		
		
		// redraw all objects that are on top of the renderbuffer to
		// the output buffer
		refreshView(false);
		// draw a debugoverlay if needed
		SceneRenderer.getInstance().setDebugOverlay(true);
		notificationController.dispatchEvent(4015,Boolean.TRUE);
	}
	
	/**
	 * Null is ignored; the object is rendered and recorded but not appended to the object list.
	 */
	public void addObject(Item newObject) {
		if (newObject==null) { return; }
		SceneRenderer.getInstance().renderAndRecord(newObject);
		refreshView(true);
		
		SceneRenderer.getInstance().flushDirtyRects();
		
		
	}
	
	/**
	 * Clears the old images before drawing, so nothing moved is left behind; flushes twice, after
	 * the base pass and after the debug overlay.
	 */
	public void showObjects() {
		clear();
		notificationController.dispatchEvent(4014,Boolean.TRUE);
		ListIterator li =objects.listIterator();
		while (li.hasNext()) {
			GraphicObject curObj = ((GraphicObject)li.next());	
			SceneRenderer.getInstance().renderObject(curObj);
		}
		refreshView(true);
		SceneRenderer.getInstance().drawDebugOverlay();
		SceneRenderer.getInstance().flushDirtyRects();
		
	}

	/**
	 * Example: with objects A, B, C and goi B, only A and C are rendered and then base-drawn by
	 * hideExcept, so B stays cleared.
	 */
	public void showOnly(GraphicObject goi) {
		clear();
		notificationController.dispatchEvent(4014,Boolean.TRUE);
		ListIterator li =objects.listIterator();
		while (li.hasNext()) {
			GraphicObject curObj = ((GraphicObject)li.next());	
			if (!(goi instanceof GroupObject) && !curObj.equals(goi)
				 || (goi instanceof GroupObject) && !( ((GroupObject)goi).contains(curObj) ) 
			)  { SceneRenderer.getInstance().renderObject(curObj); }
		}
		hideExcept(goi);
		SceneRenderer.getInstance().flushDirtyRects();
	}

	/**
	 * Draws straight into the given graphics in list order, bypassing SceneRenderer.
	 */
	public void render(Graphics2D g2d) {
		ListIterator li =objects.listIterator();
		while (li.hasNext()) {
			GraphicObject curObj = ((GraphicObject)li.next());	
			curObj.render(g2d);
		}
	}



	/**
	 * Callers that go on drawing pass false and flush later themselves.
	 */
	private void refreshView(boolean dumpImageRefresh) {
		ListIterator li = objects.listIterator();
		while (li.hasNext()) {
			GraphicObject curObj = ((GraphicObject)li.next());	
			SceneRenderer.getInstance().renderBaseObject(curObj);
		}
		
		if (dumpImageRefresh) {
			SceneRenderer.getInstance().flushDirtyRects();
		}
	}

	
	private void hideExcept(Item goi) {
		ListIterator li = objects.listIterator();
		while (li.hasNext()) {
			GraphicObject curObj = ((GraphicObject)li.next());
			if (!(goi instanceof GroupObject) && !curObj.equals(goi)
				 || (goi instanceof GroupObject) && !( ((GroupObject)goi).contains(curObj) ) 
			) {
				SceneRenderer.getInstance().renderBaseObject(curObj);
			}
		}
	
		SceneRenderer.getInstance().flushDirtyRects();
	}



	
	/** Deactivate the current selected object and activate the new one
	   @param newObj the object to select
	  */
	public void selectObject(GraphicObject newObj, boolean edit) {
		// Always runs the colour and text prompts of selectAndEdit.
		selectAndEdit(newObj, edit, true);
	}

	/**
	 * Order: optional colour and text prompts, append to the list, swap the selection, then either
	 * finish for sound and counter objects or open the PlacementSelector.
	 */
	public void selectAndEdit(GraphicObject newObj, boolean edit, boolean useEditlets) {
		if (useEditlets) {
		// text objects get a color chosen by the user
		if ((newObj instanceof TextBox3) || (newObj instanceof TextObject2)) {
			newObj.setColor(ColorFontEditlet.getUserChoosenColor());
		}

		// ask for the text of polygontext, textbox and textobject
		if ((newObj instanceof TextBox3) || (newObj instanceof TextObject2)
				||
		(newObj instanceof PolygonTextObject && ((PolygonTextObject)newObj).getPolygonID()==72)
		) {
			notificationController.dispatchEvent(4013,"Enter the object's text");

			if (newObj instanceof PolygonTextObject) {
				PolygonTextObject raslik = (PolygonTextObject)newObj;
				TextObject2 tObj = raslik.getObjText();
				// The text is replaced only when the keyboard reports true; otherwise the old text
				// stays.
				if (VirtualKeyboard.getInstance()
				.activateWithFitToArea(tObj.getText(),false,true,-1,-1,
						       tObj.getFont(), tObj.getFitToAreaWidth(),
						       tObj.getFitToAreaHeight()
				)) {
					raslik.setText(VirtualKeyboard.getInstance().getResultText());
				}
			} else if (newObj instanceof TextBox3 ){
				TextBox3 ftObj = (TextBox3)newObj;
				if (VirtualKeyboard.getInstance()
				.activateWithFitToArea(ftObj.getText(),false,true,-1,-1,
						       ftObj.getFont(), ftObj.getWidth(),
						       ftObj.getHeight()
				)) {
					ftObj.setText(VirtualKeyboard.getInstance().getResultText());
				}
			}
			else if (newObj instanceof TextObject2 ){
				TextObject2 fto = (TextObject2)newObj;
				if (VirtualKeyboard.getInstance()
				.activate(fto.getText(),false,true,-1,-1)
				) {
					fto.setText(VirtualKeyboard.getInstance().getResultText());
				}
			}

			// Null carrier makes receive do a full showObjects redraw with the entered text.
			notificationController.dispatchEvent(1500,null);
		}
			
		} // end if(editlets)
		
		// No duplicate check: selecting an object already in the list appends it a second time, at
		// the top of the draw order.
		addToList(newObj);
		if (selectedObject!=null) {
			// The new object becomes selectedObject without setSelected(true) being called here.
			selectedObject.setSelected(false);
		}
		selectedObject = newObj;
		
		// Sound and counter objects skip the placement editor: they get a redraw, then 820.
		if ((newObj instanceof SoundObject) || (newObj instanceof CounterObject)) {
			notificationController.dispatchEvent(1500,null);
			notificationController.dispatchEvent(820,null);
			return;
		}
		// Outside edit the redraw comes first; the PlacementSelector is still activated, with
		// false.
		if (!edit) {
			notificationController.dispatchEvent(1500,null);
		}
		
			PlacementSelector editlet = PlacementSelector.getInstance(newObj);
			
			editlet.activate(edit);

	}

	/**
	 * Returns at once on an empty list, which also keeps the modulo from dividing by zero. Example
	 * with three objects: up from index 2 gives 3 % 3 = 0; left from 0 gives (-1 + 3) % 3 = 2.
	 * With no current selection indexOf is -1, so up gives 0 and left gives (-2 + 3) % 3 = 1.
	 */
	private void changeSelection(int direction) {
		if (objects.size()==0) {
			return;
		}
		
		int selectedObjPos = objects.indexOf(selectedObject);
		
		if ((direction & (DIR_UP|DIR_RIGHT))>0) {
			selectedObjPos++;
			selectedObjPos=selectedObjPos%objects.size();			
		} else if ((direction & (DIR_LEFT|DIR_DOWN))>0) {
			selectedObjPos--;
			selectedObjPos=selectedObjPos+objects.size();
			selectedObjPos=selectedObjPos%objects.size();

		}
		selectExisting((GraphicObject)objects.get(selectedObjPos));
	}
	
	/**
	 * The element taken from the list, found by equals, becomes the selection, so the stored
	 * reference is the list's own instance.
	 */
	private void selectExisting(GraphicObject go) {
		int selectedObjPos = objects.indexOf(go);
		
		if (selectedObjPos>-1) {
			if (selectedObject!=null) {
				selectedObject.setSelected(false);
			}
			selectedObject = (GraphicObject)objects.get(selectedObjPos);
			selectedObject.setSelected(true);
			refreshView(true);
		}
		
	}
	
	
	
	private void addToList(Item newObj) {
		objects.addLast(newObj);
	}

	/**
	 * Clears the drawn images of the current objects; the list itself stays unchanged.
	 */
	public void clear() {
		
		ListIterator li =objects.listIterator();
		while (li.hasNext()) {
			GraphicObject curObj = ((GraphicObject)li.next());	
			SceneRenderer.getInstance().clearAndRecord(curObj);
		}
	}

	/**
	 * bind runs only on the step into edit mode, so repeated opens do not register again.
	 */
	private void openKeyFrame(Long currentTime_p, boolean activateMenu) {
		// Entering edit mode starts key and mouse selection; exitEditMode unbinds it.
		if (!editMode) {
			bind();
		}
		editMode=true;
		currentTime = currentTime_p;
		
		// True makes loadObjects select the frame in the timeline before reading it.
		loadKeyFrame(currentTime,true);
		
		if (activateMenu) {
			notificationController.dispatchEvent(1502,null);
		}
	}
	
	private void loadKeyFrame(Long currentTime_p, boolean wasContextSwitch) {
		// The old objects are cleared before the list is replaced; afterwards they could no longer
		// be reached to erase.
		clear();
		loadObjects(currentTime_p, wasContextSwitch);
		
		// Index 0 and -1 both fall to the first element; an empty list leaves no selection.
		int selectedObjPos = objects.indexOf(selectedObject);
		if (selectedObjPos>0) {
			selectedObject=(GraphicObject)objects.get(selectedObjPos);
		} else if (objects.size()>0) {
			selectedObject=(GraphicObject)objects.get(0);
		} else {
			selectedObject=null;
		}
			
		
		// The picked object is left unflagged, so a freshly loaded frame shows no highlight.
		if (selectedObject!=null) { selectedObject.setSelected(false); 
		}
		showObjects();
		SceneRenderer.getInstance().flushDirtyRects();
	}
	
	private void loadObjects(Long currentTime_p, boolean wasContextSwitch) {
		if (wasContextSwitch) { keyFrameMgr.selectFrame(currentTime_p); }
		// use a treeset so we get the objects ordered by parent creation time
		// so each group gets the objects it needs
		TreeSet sourceTreeList = new TreeSet(new ObjectOrderComparator());
		sourceTreeList.addAll(keyFrameMgr.getObjectsAtFrame(currentTime_p));
		Iterator objectsIterator = sourceTreeList.iterator();
		// create a new list instead of replacing the objects with new ones
		objects = new LinkedList();
		while (objectsIterator.hasNext()) {
			GraphicObject curObj = (GraphicObject)objectsIterator.next();
			// Each object is reinitialised before it enters the new list.
			curObj.reinit();

			objects.add(curObj);
		}
	}
	

	private void exitEditMode() {
		// Saving comes before unbind and before 1501 is dispatched.
		saveChanges();
		unbind();
		editMode=false;
		notificationController.dispatchEvent(1501,null);
	}
	
	/**
	 * Maps objects to the instances in the current list by equals. A group's children are replaced
	 * in place and its position updated. An object not in the list makes indexOf return -1, and
	 * get(-1) throws IndexOutOfBoundsException.
	 */
	public GraphicObject resolveObject(GraphicObject chosenObject) {
		// if the object is a groupobject
		if (chosenObject instanceof GroupObject) {
			// replace all the children with the objects from the frame
			List lg = ((GroupObject)chosenObject).getObjList();
			int i = 0;
			while (i<lg.size()) {
					lg.set(i,objects.get(objects.indexOf(lg.get(i))));
				i++;
			}
			((GroupObject)chosenObject).updatePosition();
			return chosenObject;
		// if it's a normal object, get the reference directly
		} else {
		   return (GraphicObject)objects.get(objects.indexOf(chosenObject));			
		}
		
	}

	public void saveChanges() {

		// mark the currently selected object as not selected
		if (selectedObject!=null) {
			selectedObject.setSelected(false);
		}
		// After the editor is left (its exit's 800 comes late) there is a menu to keep, not a scene.
		if (active) refreshView(true);

		// Only objects flagged dirty, by dragging or by colour change, are recorded to the
		// keyframe.
		ListIterator li = objects.listIterator();

		while (li.hasNext()) {
			GraphicObject curObj = ((GraphicObject)li.next());
			if (curObj.isDirty()) {
				keyFrameMgr.recordObject(curObj);
			}
		}			
		
		
	}
	
	
	/**
	 * Returns the live list; after loadObjects or setObjects a held reference points to the old
	 * one.
	 */
	public LinkedList getObjects() {
		return objects;
	}

	
	
	public void mouseMoved(MouseEvent arg0) {
	}
	
	
	/**
	 * Hits are gathered from the end, top-most first. The selection changes only when exactly one
	 * object is hit: with two overlapping hits it returns true and keeps the current selection.
	 */
	public boolean selectAtPoint(MouseEvent me) {
		ArrayList selectionList = new ArrayList();
		for (int i=objects.size()-1; i>=0; i--) {
			GraphicObject tempObj = ((GraphicObject)objects.get(i));
			if (tempObj.contains(me.getPoint())) {
				selectionList.add(tempObj);

			}
		}
		if (selectionList.size()>0) {
			GraphicObject currentSelected = selectedObject;
			if (selectionList.size()==1) {
				GraphicObject candSelection = ((GraphicObject)selectionList.get(0));
				// only if the candidate for selection is new, make
				// the currently selected unselected and the candidate
				// selected
				if (currentSelected == null || !currentSelected.equals(candSelection)) {
					if (selectedObject!=null) {
						selectedObject.setSelected(false);
					}
					selectedObject=candSelection;
					selectedObject.setSelected(true);
					// refresh the final image output for this frame
					refreshView(true);
				}
				
			}
			
			return true;
		} else {
			return false;
		}
	}
			
		/**
		 * The current selection is tried first, so it keeps the drag even when another object lies
		 * over it; then the list is walked from the top.
		 */
		public void dragSelection(MouseEvent[] me) {
			
			GraphicObject tempObj = selectedObject;
			Point myPoint = me[0].getPoint();
			Point newPoint = me[1].getPoint();
			// try the currently selected object first
			if (dragObject(tempObj, myPoint, newPoint)) {
				return;
			} else {
				
				// if no hit, search for another object,
				// browsing backwards through the list so that zorder works out
					for (int i=objects.size()-1; i>=0; i--) {
						tempObj = ((GraphicObject)objects.get(i));
						if (dragObject(tempObj, myPoint, newPoint)) {
							return;
						}
					}
			}
			
		}

	
	private boolean dragObject(GraphicObject tempObj, Point myPoint, Point newPoint) {
				if (tempObj != null && tempObj.contains(myPoint)) {
					// Moves by the pointer delta: a drag from (10,10) to (15,8) steps the object
					// by (5,-2).
					tempObj.stepPosition(newPoint.x-myPoint.x, newPoint.y-myPoint.y);
					// The dirty flag makes saveChanges record the new position.
					tempObj.setDirty(true);
					
					if (selectedObject == null || !selectedObject.equals(tempObj)) {
						
			
						if (selectedObject!=null) {
							selectedObject.setSelected(false);
						}
						tempObj.setSelected(true);
						selectedObject=tempObj;
					}

					// Each step of a drag redraws the whole frame.
					showObjects();
					
					return true;
				}
		return false;
	}


	
					
	
	/** Returns true if the object selection manager is on
	    EDIT_MODE
	  */
	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editm) {
		// Changes only the flag: nothing is bound or unbound, but openKeyFrame's decision to bind
		// follows it.
		editMode = editm;
	}

	public int getCurrentEntryId() {
		return zOrder;
	}
	
	public void setCurrentEntryId(int p_zOrder) {
		zOrder = p_zOrder;
	}

	/**
	   replaces the current object list
	*/
	public void setObjects(LinkedList list) {
		// The previous images are not cleared and selectedObject is kept even if it is not in the
		// new list.
		objects = list;
	}
	
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Exact match on the display name; returns on the first hit, false for an empty list.
	 */
	public boolean hasObjectNamed(String name) {
		Iterator it = objects.iterator();
		while (it.hasNext()) {
			if (((GraphicObject) it.next()).getDisplayName().equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
}
