/*
 * A singleton controller that builds six list menus (objects, keyframes, keyframe actions, time
 * actions, object actions and keys) and registers itself with the NotificationController as the
 * receiver for each of them. The show and fill methods load a menu's items, store the chosen
 * keyframe time or object in shared fields and activate the menu. receiveEvent later reads those
 * fields and drives TimelineManager, Timeline, MoviePlayer and SceneRenderer, then dispatches
 * numbered notifications. Three flags, set by whichever show method or menu item ran last, decide
 * which items a menu lists and what a selection does.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every registered menu reports its events through receiveEvent, with the menu itself as the
 * source.
 */
public final class KeyframeMenuController implements EventReceiver {
	public ListBox2 objectsList;
	public ListBox2 keyframeMenu;

	private ListBox2 timeActionMenu;
	public ListBox2 objectActionMenu;

    public ListBox2 keyMenu;
	private ListBox2 keyframeActionMenu;
	private NotificationController notificationController;
	/**
	 * The shared TimelineManager; its currentFrameTime is the keyframe that most of the actions
	 * below read or pass on.
	 */
	private TimelineManager movieState = null;

	/**
	 * True after showFilteredObjects and false after showObjectSelection. It decides whether
	 * picking an entry in objectsList opens the object action menu or asks to delete the object.
	 */
	private boolean filterMode = false;
	/**
	 * Set by showKeyMenu (false) or showKeyMenuEdit (true). It chooses between removeVariant and
	 * enterAlternateMode when a key is picked.
	 */
	private boolean editMode = false;
	/**
	 * Set to true by the first copy/paste pick and cleared by a paste, a cancel or closeTimeMenu.
	 * While it is true, showTimeMenu lists paste and cancel instead of copy.
	 */
	private boolean timeEditMode = false;

	private EditletMenuController actionHandler = new EditletMenuController();
	/**
	 * The object being acted on. showKeyframeMenu, showObjectMenu and a pick in objectsList set
	 * it; the keyframe and object actions read it.
	 */
	private GraphicObject selectedObject = null;

	private SceneRenderer renderer;

	/**
	 * The singletons must be fetched before createMenus, because createMenus registers menus with
	 * notificationController and would fail on a null field.
	 */
	private KeyframeMenuController() {
		movieState = TimelineManager.getInstance();
		notificationController = NotificationController.getInstance();
		renderer = SceneRenderer.getInstance();

		createMenus();
	}

	private static KeyframeMenuController instance = null;

	/**
	 * The instance is created lazily, so the menus are built on the first call and shared by every
	 * later caller.
	 */
	public static KeyframeMenuController getInstance() {
		if (instance == null) {
			instance = new KeyframeMenuController();
		}
		return instance;
	}

	/**
	 * The keyframe time that the keyframe and time actions work on. It is null until
	 * showKeyframeMenu, showTimeMenu or a pick in keyframeMenu stores a value.
	 */
	private Long selectedKeyframeTime = null;

	/**
	 * objectsList and keyframeMenu open at the same place (740, 300). These two and
	 * objectActionMenu pass 820 to setOnCloseNotification, while both action menus pass -1.
	 */
	private void createMenus() {
		objectsList = new ListBox2();
		objectsList.sethorizontal(false);
		objectsList.setAutoselect(true);
		objectsList.setCloseOnOffNavigation(true);
		objectsList.setOnCloseNotification(820);
		objectsList.setX(740);
		objectsList.setY(300);

		keyframeMenu = new ListBox2();
		keyframeMenu.sethorizontal(false);
		keyframeMenu.setCloseOnOffNavigation(true);
		keyframeMenu.setOnCloseNotification(820);
		keyframeMenu.setX(740);
		keyframeMenu.setY(300);

		objectActionMenu = new ListBox2();
		objectActionMenu.setCloseOnOffNavigation(true);
		objectActionMenu.setOnCloseNotification(820);
		objectActionMenu.sethorizontal(false);
		notificationController.addReceiver(objectActionMenu, this);

		keyframeActionMenu = new ListBox2();
		keyframeActionMenu.setCloseOnOffNavigation(true);
		keyframeActionMenu.setOnCloseNotification(-1);
		keyframeActionMenu.sethorizontal(false);
		
		timeActionMenu = new ListBox2();
		timeActionMenu.setCloseOnOffNavigation(true);
		timeActionMenu.setOnCloseNotification(-1);
		timeActionMenu.sethorizontal(false);

		keyMenu = new ListBox2();
		keyMenu.setCloseOnOffNavigation(true);
		// The order of these items is their index, and receiveEvent maps that index to a key. For
		// example, index 5 is Red and index 9 is the digit 0. Every value is null, so the position
		// alone carries the meaning.
		keyMenu.addListItem("LEFT", null);
		keyMenu.addListItem("RIGHT", null);
		keyMenu.addListItem("UP", null);
		keyMenu.addListItem("DOWN", null);
		keyMenu.addListItem("OK", null);
		keyMenu.addListItem("Red", null);
		keyMenu.addListItem("Blue", null);
		keyMenu.addListItem("Yellow", null);
		keyMenu.addListItem("Green", null);
		keyMenu.addListItem("0", null);
		keyMenu.addListItem("1", null);
		keyMenu.addListItem("2", null);
		keyMenu.addListItem("3", null);
		keyMenu.addListItem("4", null);
		keyMenu.addListItem("5", null);
		keyMenu.addListItem("6", null);
		keyMenu.addListItem("7", null);
		keyMenu.addListItem("8", null);
		keyMenu.addListItem("9", null);

		notificationController.addReceiver(objectsList, this);
		notificationController.addReceiver(keyframeMenu, this);
		notificationController.addReceiver(keyframeActionMenu, this);
		notificationController.addReceiver(timeActionMenu, this);
		notificationController.addReceiver(keyMenu, this);
	}

	/**
	 * Picks the branch by comparing the source with each menu. Event 0 means an item was chosen
	 * and param is its Integer index. The two action menus store an Integer action code as each
	 * item's value and switch on that code. objectActionMenu and keyMenu store null values, so
	 * they switch on the index itself.
	 */
	public void receiveEvent(Object source, int event, Object param) {
		if (source.equals(keyframeActionMenu)) {
			boolean doHelp = false;
			switch (event) {
			case 0: // item selected
				// The code and the index can differ. In the DummyObject menu, index 1 holds code
				// 2, so picking the second item deletes the whole keyframe.
				switch (((Integer) keyframeActionMenu.getValue((Integer) param)).intValue()) {
				case 0: // jump
					keyframeActionMenu.close();
					// Jump: the timeline is cleared, 4001 is dispatched with the stored time, and
					// the movie time is set to that time. The timeline is then invalidated,
					// rendered and the frame ended.
					Timeline.getInstance().clear();
					
					notificationController.dispatchEvent(
							4001, 
							selectedKeyframeTime);
					
					Timeline.getInstance().setCurrentMovieMediaTime(
							selectedKeyframeTime.longValue());
					Timeline.getInstance().invalidate();
					renderer.onBeforeRender(Timeline.getInstance());

					renderer.onFrameEnd();

					doHelp = true;
					break;
				case 1: // delete object instance
					
					keyframeActionMenu.close();
					// The cleared rectangle is drawn before 4004 is dispatched. 4004 and 4005 then
					// bracket the removal, and 4005 carries the frame time that results.
					renderer.renderClearRect(Timeline.getInstance());

					notificationController.dispatchEvent(
							4004, 
							null);

					// The returned flag goes straight to bind. Judging by its name, it is true
					// when the keyframe became empty.
					boolean emptyKeyFrame = movieState.removeFromKeyFrame(selectedObject, selectedKeyframeTime);
					
					notificationController.dispatchEvent(
							4005, 
							movieState.currentFrameTime);

					Timeline.getInstance().bind(emptyKeyFrame);
					renderer.onFrameEnd();

					break;
				case 2: // delete keyframe 
					// When removeKeyFrame returns false, the menu stays open and is only
					// repainted. No help message follows.
					if (movieState.removeKeyFrame(selectedKeyframeTime))
					{
						keyframeActionMenu.close();
						renderer.renderClearRect(Timeline.getInstance());
							
						notificationController.dispatchEvent(
								4005,
								movieState.currentFrameTime);
						
						Timeline.getInstance().bind(false);
	
						renderer.onFrameEnd();
						doHelp = true;
					}
					else
					{
						keyframeActionMenu.repaint();	
					}
					
					break;
				case 3: // preview action
					// The timeline is closed before 4014 and 822 are dispatched, so the preview
					// starts without it on screen.
					Timeline.getInstance().close();
					keyframeActionMenu.close();
					notificationController.dispatchEvent(4014, null);
					notificationController.dispatchEvent(822, selectedKeyframeTime);
					break;
				case 4: // move left/right
					keyframeActionMenu.close();
					// Move: the menu closes and the timeline takes over in its own edit mode.
					// Arrow handling for the move happens there, not here.
					Timeline.getInstance().activateEditMode();
					
					break;
				}
				break;
			case 6:
				break;
			// Event 3 only shows the help message. Event 6 is ignored.
			case 3: // help requested
				Timeline.getInstance().showHelpMessage();
				break;
			}
			// Only a jump and a successful keyframe delete end by showing the help message again.
			if (doHelp) {
				Timeline.getInstance().showHelpMessage();
			}
		} else if (source.equals(timeActionMenu)) {
			switch (event) {
			case 0: // item selected
				switch (((Integer) timeActionMenu.getValue((Integer) param)).intValue()) {
				case 0: // jump
					timeActionMenu.close();
					Timeline.getInstance().clear();
					long time = Timeline.getInstance().getSlider().getCurrentTime();
					
					// time 0 is moved to 1
					if (time == 0) {
						time++;
					}
					
					// The player and the timeline both receive the adjusted time. 4025 rereads the
					// slider, so it still carries 0 when the slider stood at 0.
					MoviePlayer.getInstance().setMediaTime(time);
					Timeline.getInstance().setCurrentMovieMediaTime(time);
					
					NotificationController.getInstance().dispatchEvent(
							4025,
							Timeline.getInstance().getSlider().getCurrentTime());

					// The progress bar takes the time read back from the player, not the local
					// variable.
					Timeline.getInstance().getProgressBar().setCurrentFrameTime(new Long(MoviePlayer.getInstance().getMediaTime()));
					Timeline.getInstance().refreshTimelineEntries(Timeline.getInstance().getSlider().getStartTime());

					renderer.onBeforeRender(Timeline.getInstance());
					renderer.onBeforeRender(Timeline.getInstance().getSlider());

					renderer.onFrameEnd();
					
					break;
				case 1: // add keyframe
					timeActionMenu.close();
					Timeline.getInstance().clear();
					// A frame is made to exist at the slider's time before the current frame is
					// set again.
					movieState.ensureFrame(Timeline.getInstance().getSlider().getCurrentTime());
					// edits go on to the current keyframe, not the one just added
					movieState.setCurrentFrame(movieState.currentFrameTime);
					Timeline.getInstance().getProgressBar().setCurrentFrameTime(Timeline.getInstance().getSlider().getCurrentTime());
					Timeline.getInstance().refreshTimelineEntries(Timeline.getInstance().getSlider().getStartTime());

					renderer.onBeforeRender(Timeline.getInstance());
					renderer.onBeforeRender(Timeline.getInstance().getSlider());

					renderer.onFrameEnd();
					break;
				case 2: // copy or paste keyframe
					timeActionMenu.close();
						// This item acts in two steps. The first pick only sets timeEditMode, so
						// the next showTimeMenu offers paste. The second pick clears the flag and
						// calls previewAtFrame with the current keyframe time and the slider time,
						// then redraws the timeline, its entries, the progress bar and the slider.
						if (timeEditMode) {
							timeEditMode = false;
							Timeline.getInstance().clear();
								
							System.err.println(Timeline.getInstance().getSlider().getCurrentTime() +
									"   " + selectedKeyframeTime + 
									"   " + TimelineManager.getInstance().currentFrameTime);
							
							movieState.previewAtFrame(TimelineManager.getInstance().currentFrameTime,
									Timeline.getInstance().getSlider().getCurrentTime());
							
							Timeline.getInstance().invalidate(true);
							Timeline.getInstance().refreshTimelineEntries(Timeline.getInstance().getSlider().getStartTime());
							Timeline.getInstance().getProgressBar().setCurrentFrameTime(new Long(MoviePlayer.getInstance().getMediaTime()));

							renderer.onBeforeRender(Timeline.getInstance());
							renderer.onBeforeRender(Timeline.getInstance().getSlider());
							renderer.onFrameEnd();
					} else {
						timeEditMode = true;
					}
					break;
				case 3: // exit timeEdit
					timeActionMenu.close();

					// Exit leaves timeEditMode as it is. Only closeTimeMenu or the cancel item
					// resets it.
					Timeline.getInstance().activateSliderMode(false);
					break;
				case 4: // cancel copy
					timeActionMenu.close();
					// Cancel only drops the flag and closes the menu. Nothing is redrawn.
					timeEditMode = false;
				}
				break;
			case 4:
				// Event 4 returns before the help message. Every other event, handled or not,
				// falls through to showHelpMessage.
				return;
			}
			Timeline.getInstance().showHelpMessage();
		}
		else if (source.equals(objectsList)) {
			switch (event) {
			case 0: // item selected
			{
				int index = ((Integer) param).intValue();
				// Group entries added by showObjectSelection come through this same cast.
				selectedObject = (GraphicObject) objectsList.getValue(index);
				// In filter mode, a pick opens the object action menu for the entry. objectsList
				// is set as its previous menu so that navigation can return to it.
				if (filterMode) {
					objectsList.close();
					objectActionMenu.setPrevious(objectsList);
					fillObjectMenu();
					break;
				}
				// A dialog result of 128 keeps the object and only repaints the list. Any other
				// result goes on to delete it.
				if (new MessageDialog("Are you sure you want to delete "
						+ objectsList.getText(index) + " ?", 1, 128).showDialog() == 128) {
					objectsList.repaint();
					return;
				}
				objectsList.repaint();
				// Deletion order: 4004 is dispatched, the object is removed from its group,
				// deleted from the movie state, and then 4005 is dispatched with the frame time.
				// Only after that is the list row removed.
				notificationController.dispatchEvent(4004, null);
				GroupManager.getInstance().removeFromGroup(selectedObject);
				movieState.deleteObject(selectedObject);
				notificationController.dispatchEvent(4005, movieState.currentFrameTime);
				SceneRenderer.getInstance().clearAndRecord(objectsList);
				objectsList.removeListItem(index);
				// When the last entry is deleted, the list closes and 820 is dispatched. Otherwise
				// the user is prompted to pick again.
				if (objectsList.size() < 1) {
					objectsList.close();
					notificationController.dispatchEvent(820, null);
					break;
				}
				notificationController.dispatchEvent(4013, "Select an object");
				objectsList.refresh();
				break;
			}
			case 5:
			{
				// Event 5 forwards the entry's value with 4000 and skips entries whose value is
				// null.
				Object value = objectsList.getValue(((Integer) param).intValue());
				if (value != null) {
					notificationController.dispatchEvent(4000, value);
				}
				break;
			}
			}
		}
		else if (source.equals(keyframeMenu)) {
			switch (event) {
			case 0: // item selected
				// This branch does not refill keyframeActionMenu. The menu shows the items from
				// the last showKeyframeMenu call, and only the stored time changes.
				selectedKeyframeTime = (Long) keyframeMenu.getValue((Integer) param);

				keyframeActionMenu.setParent(keyframeMenu);
				keyframeActionMenu.activate();
				
				keyframeActionMenu.changeSelection(0);
				break;
			}
		} 
		else if (source.equals(keyMenu)) {
			switch (event) {
			case 0: // item selected
				// Arrows, OK and digits map to AWT VK_ codes, and the colour keys map to the
				// literals 403, 405, 406 and 404. In edit mode the key's variant at the current
				// frame is removed. Otherwise the movie state enters alternate mode for that key.
				switch (((Integer) param).intValue()) {
				case 0: // left
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_LEFT);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_LEFT);
					}
					break;
				case 1: // right
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_RIGHT);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_RIGHT);
					}
					break;
				case 2: // up
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_UP);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_UP);
					}
					break;
				case 3: // down
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_DOWN);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_DOWN);
					}
					break;
				case 4: // ok
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_ENTER);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_ENTER);
					}
					break;
				case 5: // red
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								403);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								403);
					}
					break;
				case 6: // blue
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								405);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								405);
					}
					break;
				case 7: // yellow
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								406);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								406);
					}
					break;
				case 8: // green
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								404);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								404);
					}
					break;
				case 9: // 0
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_0);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_0);
					}
					break;
				case 10: // 1
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_1);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_1);
					}
					break;
				case 11: // 2
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_2);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_2);
					}
					break;
				case 12: // 3
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_3);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_3);
					}
					break;
				case 13: // 4
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_4);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_4);
					}
					break;
				case 14: // 5
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_5);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_5);
					}
					break;
				case 15: // 6
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_6);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_6);
					}
					break;
				case 16: // 7
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_7);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_7);
					}
					break;
				case 17: // 8
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_8);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_8);
					}
					break;
				case 18: // 9
					if (editMode) {
						movieState.removeVariant(movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_9);
					} else {
						movieState.enterAlternateMode(
								movieState.currentFrameTime,
								java.awt.event.KeyEvent.VK_9);
					}
					break;
				}
				break;
			}
		} 
		else if (source.equals(objectActionMenu)) {
			switch (event) {
			case 0: // item selected
				// The index follows fillObjectMenu: 0 is the action list, 1 is the start point and
				// 2 is another start point.
				switch (((Integer) param).intValue()) {
				case 0: // run action
					// The object menu stays open, so actionHandler can show its list on top of it.
					actionHandler.showFor(objectActionMenu, selectedObject);
					break;
				case 1: // animate
					// The object is flagged dirty, the menu closes and 820 is dispatched.
					selectedObject.setDirty(true);
					objectActionMenu.close();
					notificationController.dispatchEvent(
							820, 
							null);
					break;
				case 2: // add
					// The object is recorded before the menu closes. 4005 then carries the current
					// frame time, and 820 follows.
					movieState.recordObjects(selectedObject);
					objectActionMenu.close();
					
					notificationController.dispatchEvent(
							4005,
							TimelineManager.getInstance().getCurrentFrameTime());
					
					notificationController.dispatchEvent(
							820,
							null);
					break;
				case 3: // cancel
					objectActionMenu.closeAll();
					notificationController.dispatchEvent(
							820,
							null);
					break;
				}
				break;
			}
		}
	}

	/**
	 * Lists non-persistent objects in the order set by ZOrderComparator, followed by every group.
	 * Each group first refreshes its references against a copy of objects. With nothing to list, a
	 * dialog is shown, 820 is dispatched and no menu opens.
	 */
	public void showObjectSelection(Collection objects, boolean groups,
			ListBox2 parent) {
		filterMode = false;

		GraphicObject selectedGH = null;
		objectsList.clearList();

		// A TreeSet keeps one element for each comparator-equal key. Two objects that the
		// comparator ranks equal show up only once.
		TreeSet sortedSet = new TreeSet(new ZOrderComparator());
		sortedSet.addAll(objects);
		
		Iterator it = sortedSet.iterator();
		while (it.hasNext()
		) {
			GraphicObject gh = (GraphicObject) (it.next());
			if (!movieState.isPersistent(gh)) {
				objectsList.addListItem(gh.getDisplayName(), gh);
			}
		}

		if (groups) {
			List groupList = GroupManager.getInstance().getGroups();
			Iterator groupIt = groupList.iterator();
			while (groupIt.hasNext()) {
				GroupObject go = (GroupObject) groupIt.next();
				go.refreshObjectsRefs(new ArrayList(objects));
				objectsList.addListItem(go.getDisplayName(), go);
			}
		}

		if (objectsList.size() < 1) {
			new MessageDialog("No objects added to the scene",
					0).showDialog();
			notificationController.dispatchEvent(820,
					null);
			return;
		}
		objectsList.setPrevious(parent);
		objectsList.activate();
	}

	/**
	 * Lists objects from last to first, skipping SoundObject entries and keeping only those whose
	 * persistence equals the flag. Four known display names get icon entries (5001 to 5004) and
	 * the rest get text entries. The method returns true and closes parent only when something was
	 * listed. When it returns false, parent stays open.
	 */
	public boolean showFilteredObjects(List objects, boolean persistent,
			ListBox2 parent) {
		filterMode = true;
		GraphicObject selectedGH = null;
		objectsList.clearList();

		int size = objects.size();
		// The index runs from size-1 down to 0. For example, [a, b, c] is listed as c, b, a.
		while (size > 0) {
			--size;
			GraphicObject gh = (GraphicObject) objects.get(size);
			if ((gh instanceof SoundObject)) {
				continue;
			}

			if (movieState.isPersistent(gh) == persistent) {
				if (gh.getDisplayName()
						.equals("playback speed"))
					objectsList.addListItemWithDesc(LocalizedStrings
							.getNormalIconImage(5001), LocalizedStrings
							.getSelectedIconImage(5001), gh.getHelpMessage(), gh);
				else if (gh.getDisplayName()
						.equals("video appearance"))
					objectsList.addListItemWithDesc(LocalizedStrings
							.getNormalIconImage(5003), LocalizedStrings
							.getSelectedIconImage(5003), gh.getHelpMessage(), gh);
				else if (gh.getDisplayName()
						.equals("special effects"))
					objectsList.addListItemWithDesc(LocalizedStrings
							.getNormalIconImage(5002), LocalizedStrings
							.getSelectedIconImage(5002), gh.getHelpMessage(), gh);
				else if (gh.getDisplayName()
						.equals("movie audio"))
					objectsList.addListItemWithDesc(LocalizedStrings
							.getNormalIconImage(5004), LocalizedStrings
							.getSelectedIconImage(5004), gh.getHelpMessage(), gh);
				else
					objectsList.addListItemWithDesc(gh.getDisplayName(), gh, gh
							.getHelpMessage());
			}
		}

		objectsList.setPrevious(parent);

		if (objectsList.size() > 0) {
			parent.close();
			objectsList.activate();
			return true;
		}

		return false;
	}

	/**
	 * Refuses to open while the movie state is in alternate mode and shows a dialog instead.
	 */
	public void showKeyframeBrowser() {
		if (movieState.alternateMode)
			new MessageDialog("Keyframe browser is not available in events mode", 0).showDialog();
		else {
			fillKeyframeList();
			keyframeMenu.activate();
		}
	}

	/**
	 * Each row shows the formatted time and keeps the Long time as its value. The rows follow the
	 * iteration order of the returned Set.
	 */
	private void fillKeyframeList() {
		Long selected = null;
		keyframeMenu.clearList();

		Set kfTimes = movieState.getKeyFrameTimes();
		Iterator it = kfTimes.iterator();
		while (it.hasNext()) {
			Long kfTime = (Long) it.next();
			keyframeMenu.addListItem(MiscUtil.formatTime(kfTime), kfTime);
		}

		updateKeyframeHighlight();
	}

	/**
	 * Highlights the row whose value equals the current frame time.
	 */
	private void updateKeyframeHighlight() {
		keyframeMenu.setHightlightValue(movieState.currentFrameTime);
	}

	/**
	 * Shares keyMenu with showKeyMenuEdit; only editMode differs.
	 */
	public void showKeyMenu(ListBox2 parent) {
		editMode = false;
		keyMenu.setParent(parent);
		keyMenu.activate();
	}

	public void showKeyMenuEdit(ListBox2 parent) {
		editMode = true;
		keyMenu.setParent(parent);
		keyMenu.activate();
	}

	/**
	 * Stores the time and object for receiveEvent, then rebuilds the action list. A DummyObject
	 * gets no "delete instance" item (code 1), so its indexes no longer match the codes. The menu
	 * opens at (740, 100).
	 */
	public void showKeyframeMenu(Long keyframeTime, GraphicObject object) {
		selectedKeyframeTime = keyframeTime;
		selectedObject = object;
		
		keyframeActionMenu.clearList();

		if (object instanceof DummyObject) {
			keyframeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(405), LocalizedStrings
							.getSelectedIconImage(405), "Jump to another keyframe", new Integer(0));

			keyframeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(406), LocalizedStrings
							.getSelectedIconImage(406), "Delete the current keyframe with all the objects' instances", new Integer(2));

			keyframeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(409), LocalizedStrings
					.getSelectedIconImage(409), "Preview the entry starting from the current keyframe", new Integer(3));
			
			keyframeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(408), LocalizedStrings
					.getSelectedIconImage(408), "Use the arrows to move the current keyframe left or right", new Integer(4));
		}
		else {
			keyframeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(405), LocalizedStrings
							.getSelectedIconImage(405), "Jump to another keyframe", new Integer(0));

			keyframeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(407), LocalizedStrings
					.getSelectedIconImage(407), "Delete the object's instance in the current keyframe", new Integer(1));
			
			keyframeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(406), LocalizedStrings
							.getSelectedIconImage(406), "Delete the current keyframe with all the objects' instances", new Integer(2));
			
			keyframeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(409), LocalizedStrings
					.getSelectedIconImage(409), "Preview the entry starting from the current keyframe", new Integer(3));
			
			keyframeActionMenu.addListItemWithDesc(LocalizedStrings.getNormalIconImage(408), LocalizedStrings.getSelectedIconImage(408), "Use the arrows to move the current keyframe left or right", new Integer(4));
		}
		
		keyframeActionMenu.activate(740, 100);
	}

	public void closeKeyframeMenu() {
		keyframeActionMenu.close();
	}

	/**
	 * The previous menu must be set before fillObjectMenu activates the menu.
	 */
	public void showObjectMenu(ListBox2 parent, GraphicObject object) {
		selectedObject = object;
		
		objectActionMenu.setPrevious(parent);
		
		fillObjectMenu();
	}

	/**
	 * Every value is null, so receiveEvent switches on the row index. The order of these three
	 * rows must match its cases 0 to 2.
	 */
	private void fillObjectMenu() {
		objectActionMenu.clearList();

		objectActionMenu
				.addListItemWithDesc(LocalizedStrings.getNormalIconImage(413),
						LocalizedStrings
								.getSelectedIconImage(413),
						"Choose from a list of actions that change/animate the object/group",
						null);
		objectActionMenu
				.addListItemWithDesc(LocalizedStrings.getNormalIconImage(411),
						LocalizedStrings
								.getSelectedIconImage(411),
						"Insert the point where action should start for the object/group",
						null);
		objectActionMenu
				.addListItemWithDesc(LocalizedStrings.getNormalIconImage(412),
						LocalizedStrings
								.getSelectedIconImage(412),
						"Create a different point where action should start for the object/group",
						null);
		objectActionMenu.activate();
	}
	
	/**
	 * Which items appear depends on timeEditMode. In edit mode, the cancel item (code 4) sits
	 * above exit (code 3), so index and code differ there too.
	 */
	public void showTimeMenu(Long kfTime) {
		selectedKeyframeTime = kfTime;
		
		timeActionMenu.clearList();

		if (timeEditMode) {
			timeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(405), LocalizedStrings
							.getSelectedIconImage(405), "Jump to this place in time", new Integer(0));

			timeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(4000), LocalizedStrings
					.getSelectedIconImage(4000), "Add a keyframe to this place in time", new Integer(1));
			
			timeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(4001), LocalizedStrings
							.getSelectedIconImage(4001), "Paste the copied keyframe here", new Integer(2));
			
			timeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(4004), LocalizedStrings
					.getSelectedIconImage(4004), "Cancel the copy of the current keyframe", new Integer(4));
			
			timeActionMenu.addListItemWithDesc(LocalizedStrings.getNormalIconImage(4003), LocalizedStrings.getSelectedIconImage(4003), "Exit the time-edit mode, return to timeline's keyframe-mode", new Integer(3));
		} else {
			timeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(405), LocalizedStrings
							.getSelectedIconImage(405), "Jump to this place in time", new Integer(0));
			
			timeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(4000), LocalizedStrings
					.getSelectedIconImage(4000), "Add a keyframe to this place in time", new Integer(1));
			
			timeActionMenu.addListItemWithDesc(LocalizedStrings
					.getNormalIconImage(4002), LocalizedStrings
							.getSelectedIconImage(4002), "Copy the current keyframe", new Integer(2));

			timeActionMenu.addListItemWithDesc(LocalizedStrings.getNormalIconImage(4003), LocalizedStrings.getSelectedIconImage(4003), "Exit the time-edit mode, return to timeline's keyframe-mode", new Integer(3));
		}

		timeActionMenu.activate(740, 100);
	}

	/**
	 * Resetting the flag drops a pending copy. The next showTimeMenu offers copy again.
	 */
	public void closeTimeMenu() {
		timeEditMode = false;
		timeActionMenu.close();
	}
}
