/*
 * Drives the editor's horizontal button bar, a modal form that runs in two modes: edit mode, where
 * all nine buttons are visible, and preview mode, where only four are. Notification 820 opens the
 * bar and rebuilds the buttons. If the timeline has keyframes, the bar opens in edit mode;
 * otherwise it opens in preview mode. Keys and mouse codes arrive through receive, which moves the
 * selection among visible buttons; Enter or a click runs onOK, which acts on the selected button's
 * action index and often hands focus to a sub-menu through unBind. Choices made in the five
 * sub-listboxes come back through receiveEvent. Tooltips are timer driven: requestToolTip
 * schedules 7002, which shows a cached balloon and schedules 7003 to clear it.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

public class EditorMenu extends ModalForm implements NotificationListener,
		EventReceiver {

	/**
	 * Shared renderer; renderAndRecord and clearAndRecord draw or erase a shape, and
	 * flushDirtyRects is called after them to push the recorded areas out.
	 */
	private SceneRenderer mRenderer = SceneRenderer.getInstance();

	/** flag to indicate whether menu is visible or not */
	private boolean isHidden = false;

	/**
	 * Holds _MENU_MODE_0 (edit, set by switchEditMenu) or _MENU_MODE_1 (preview, set by
	 * switchPreviewMenu); onOK and notification 7001 branch on it.
	 */
	private int menuNumber;

	/**
	 * The selected button is drawn raised by this offset, left by mXShift and up by mYShift, see
	 * drawSelectedCtrl.
	 */
	private int mXShift = 4;

	/**
	 * Bar origin set by initControls; render measures the background width from startX to the last
	 * button.
	 */
	public int startX;

	public int startY;

	private int mYShift = 3;

	// Sub menus for the edit menu
	private ListBox2 animationListbox = null;

	/**
	 * Child of animationListbox through setParent; receiveEvent calls closeAll on it after a
	 * choice, as it does for the playback and video animation lists.
	 */
	private ListBox2 specialEffectsListbox = null;

	private ListBox2 playbackRateListbox = null;

	private ListBox2 videoAnimationListbox = null;

	private ListBox2 eventsListbox = null;

	// one cached help balloon per control
	private ScalableImage[] helpBalloonCached = null;

	/**
	 * Balloon last shown by notification 7002, kept so hideBalloon can erase it; null until the
	 * first tooltip appears.
	 */
	private ScalableImage helpBalloon = null;

	/**
	 * Rightmost button, refreshed on every render and used to size the stretched background.
	 */
	public NavigableControl lastControl;

	/**
	 * The button at this index gets image 106, the last button 108 and the ones between 107,
	 * giving the bar its two end caps.
	 */
	private static final int EDIT_BTN_INDEX = 0;

	private static final int _MENU_MODE_0 = 0;

	private static final int _MENU_MODE_1 = 1;

	/**
	 * Set by onOK when the mode toggles; the next draw then dispatches 4015, 4014 and 1500 once
	 * and clears the flag.
	 */
	private boolean refreshEditor = false;

	/**
	 * Palette opened by the button with action 1 at 740,300.
	 */
	private ObjectPalette insertObjs = new ObjectPalette();

	/**
	 * Builds the five sub-listboxes and registers this menu as the receiver of their results. The
	 * buttons themselves are not built here: mControls is filled only when notification 820
	 * arrives with a non-null payload.
	 */
	public EditorMenu() {
		super();

		// render draws the background itself, stretched to the current bar width, so the form's
		// own background drawing is turned off.
		drawBGImage = false;

		// This list and animationListbox post 820 when they close, which this menu listens to
		// below, so closing them brings the bar back.
		eventsListbox = new ListBox2();
		eventsListbox.setCloseOnOffNavigation(true);
		eventsListbox.setOnCloseNotification(820);
		eventsListbox.sethorizontal(false);
		eventsListbox.addListItem("add event action", null);
		eventsListbox.addListItem("del event action", null);

		animationListbox = new ListBox2();
		animationListbox.sethorizontal(false);
		animationListbox.setCloseOnOffNavigation(true);
		animationListbox.setOnCloseNotification(820);
		// The item indexes 0, 1 and 2 are handled in receiveEvent as objects, groups and original
		// movie elements.
		animationListbox.addListItemWithDesc(LocalizedStrings.getNormalIconImage(80), LocalizedStrings.getSelectedIconImage(80),
				"Change the properties or create an action for any object",
				null);
		animationListbox.addListItemWithDesc(LocalizedStrings.getNormalIconImage(410), LocalizedStrings.getSelectedIconImage(410),
				"Change the properties or create an action for any group that has been created",
				null);
		animationListbox.addListItemWithDesc(LocalizedStrings.getNormalIconImage(98), LocalizedStrings.getSelectedIconImage(98),
				"Make changes to the original movie elements, such as the audio/video",
				null);

		specialEffectsListbox = new ListBox2();
		specialEffectsListbox.setCloseOnOffNavigation(true);
		specialEffectsListbox.addListItem(LocalizedStrings.getNormalIconImage(84), LocalizedStrings.getSelectedIconImage(84),
				null);
		specialEffectsListbox.addListItem(LocalizedStrings.getNormalIconImage(83), LocalizedStrings.getSelectedIconImage(83),
				null);
		specialEffectsListbox.addListItem(LocalizedStrings.getNormalIconImage(85), LocalizedStrings.getSelectedIconImage(85),
				null);
		specialEffectsListbox.setParent(animationListbox);

		playbackRateListbox = new ListBox2();
		playbackRateListbox.setCloseOnOffNavigation(true);
		// receiveEvent turns the chosen index into a Float payload for notification 4018.
		playbackRateListbox.addListItemWithDesc("1x", null,
				"Make video playback the normal, default speed");
		playbackRateListbox.addListItemWithDesc("1.5x", null,
				"Make video playback 1.5x faster");
		playbackRateListbox.addListItemWithDesc("2x", null,
				"Make video playback 2x faster");
		playbackRateListbox.addListItemWithDesc("0.75x", null,
				"Make video playback 0.75x faster");
		playbackRateListbox.addListItemWithDesc("0.5x", null,
				"Make video playback 0.5x faster");
		playbackRateListbox.setParent(animationListbox);

		videoAnimationListbox = new ListBox2();
		videoAnimationListbox.setCloseOnOffNavigation(true);
		videoAnimationListbox.addListItem("Move", null);
		videoAnimationListbox.addListItem("scale", null);
		videoAnimationListbox.addListItem("Resize", null);
		videoAnimationListbox.setParent(animationListbox);

		// After this, a selection in any of these lists calls receiveEvent with that listbox as
		// the source.
		NavigableControl.mNtfcnCtrl.addReceiver(animationListbox, this);
		NavigableControl.mNtfcnCtrl.addReceiver(specialEffectsListbox, this);
		NavigableControl.mNtfcnCtrl.addReceiver(playbackRateListbox, this);
		NavigableControl.mNtfcnCtrl.addReceiver(videoAnimationListbox, this);
		NavigableControl.mNtfcnCtrl.addReceiver(eventsListbox, this);

		// The starting size comes from background image 105; render later replaces it with the
		// stretched rectangle actually drawn.
		mBGImage = UiImages.getInputFieldImage(105);
		width = mBGImage.getWidth();
		height = mBGImage.getHeight();

		NavigableControl.mNtfcnCtrl.addListener(820,
				this);
		NavigableControl.mNtfcnCtrl.addListener(822,
				this);

	}

	/**
	 * Edit mode: nine buttons at 150,930, all visible, with the first labelled "resume". Button i
	 * gets action i, which is the index onOK switches on.
	 */
	private void switchEditMenu() {
		menuNumber = _MENU_MODE_0;
		initControls(150, 930, new String[] { "resume", "insert", "animate",
				"timeline", "library", "delete", "preview", "save", "exit" },
				new String[] { "edit/resume",
						"add objects and templates",
						"modify objects and groups",
						"manage keyframes",
						"create groups and templates",
						"erase inserted objects",
						"preview entry",
						"save entries",
						"exit editor"
				}, new boolean[] { true, true, true, true, true, true, true,
						true, true });
	}

	/**
	 * Rebuilds mControls from scratch and links the buttons into a left/right ring. With null or
	 * empty names it returns and leaves the previous buttons in place. descriptions and
	 * showControl must be at least as long as buttonNames.
	 */
	private void initControls(int x, int y, String[] buttonNames,
			String[] descriptions, boolean[] showControl) {
		if (buttonNames == null || buttonNames.length < 1)
			return;

		mControls = new TextButton[buttonNames.length];
		startX = x;
		startY = y;
		// Buttons are inset 13,14 from the bar origin; render adds 13 again after the last button
		// so both ends are padded alike.
		x += 13;
		y += 14;

		// Each button links to the one before it, and the last one also links to the first to
		// close the ring. With nine buttons, button 8's right neighbour is 0 and button 0's left
		// neighbour is 8.
		if (buttonNames.length >= 2) {
			for (int i = 0; i < mControls.length; i++) {
				if (i == EDIT_BTN_INDEX) {
					mControls[i] = new TextButton(x, y, buttonNames[i], i,
							106, 1.0F, AppConfig.resourceRepo.getFont("SmallWhiteFont"),
							AppConfig.resourceRepo.getFont("SmallBlackFont"));
				} else if (i == (mControls.length - 1)) {
					mControls[i] = new TextButton(x, y, buttonNames[i], i,
							108, 1.0F,
							AppConfig.resourceRepo.getFont("SmallWhiteFont"),
							AppConfig.resourceRepo.getFont("SmallBlackFont"));
					mControls[i - 1].setRightControl(mControls[i]);
					mControls[i].setLeftControl(mControls[i - 1]);
					mControls[i].setRightControl(mControls[0]);
					mControls[0].setLeftControl(mControls[i]);
				} else {
					mControls[i] = new TextButton(x, y, buttonNames[i], i,
							107, 1.0F,
							AppConfig.resourceRepo.getFont("SmallWhiteFont"),
							AppConfig.resourceRepo.getFont("SmallBlackFont"));
					mControls[i - 1].setRightControl(mControls[i]);
					mControls[i].setLeftControl(mControls[i - 1]);
				}
				// Up and down point back to the same button, so vertical navigation never leaves
				// it.
				mControls[i].setBottomControl(mControls[i]);
				mControls[i].setTopControl(mControls[i]);
				mControls[i].setControlDescription(descriptions[i]);
				mControls[i].setVisible(showControl[i]);
				((TextButton) mControls[i]).setRefreshDescOnRender(false);
				// Hidden buttons still advance x, so a bar of nine buttons has the same width in
				// both modes. For example, starting at 163 with a 60-wide button, the next button
				// starts at 233.
				x += mControls[i].getWidth() + 10;
			}
		} else {
			mControls[0] = new TextButton(x, y, buttonNames[0], 0,
					107, 1.0F, AppConfig.resourceRepo
							.getFont("SmallWhiteFont"),
					AppConfig.resourceRepo.getFont("SmallBlackFont"));
			mControls[0].setRightControl(mControls[0]);
			mControls[0].setLeftControl(mControls[0]);
			mControls[0].setBottomControl(mControls[0]);
			mControls[0].setTopControl(mControls[0]);
			mControls[0].setControlDescription(descriptions[0]);
			mControls[0].setVisible(showControl[0]);
			((TextButton) mControls[0]).setRefreshDescOnRender(false);
		}

		// select the first control
		mSelectedControl = mControls[0];
	}

	/**
	 * Shows the bar. The whole form is rendered with the selection unhighlighted, then the
	 * selected button is drawn raised and highlighted on top of it.
	 */
	public void draw() {
		isHidden = false;
		mSelectedControl.setSelected(false);

		// Runs only on the first draw after a mode switch made in onOK.
		if (refreshEditor) {
			NotificationController.getInstance().dispatchEvent(4015, Boolean.FALSE);
			NotificationController.getInstance().dispatchEvent(4014, Boolean.TRUE);
			NotificationController.getInstance().dispatchEvent(1500, Boolean.FALSE);
			refreshEditor = false;
		}

		// render this menu
		mRenderer.renderAndRecord(this);

		// process the dirty rects
		mRenderer.flushDirtyRects();

		drawSelectedCtrl();

		// add debug info
		SceneRenderer.getInstance().drawDebugOverlay();
	}

	/**
	 * The position is shifted only for this one render and then restored, so the button's stored
	 * coordinates never change; a button at 163,944 is drawn at 159,941.
	 */
	private void drawSelectedCtrl() {
		mSelectedControl.setSelected(true);
		mSelectedControl.stepPosition(-1 * mXShift, -1 * mYShift);
		mRenderer.renderAndRecord(mSelectedControl);
		mSelectedControl.stepPosition(mXShift, mYShift);
	}

	/**
	 * Called whenever the bar reopens (820, 7001); unBind reverses it when a button passes control
	 * elsewhere.
	 */
	public void addFocus() {
		NavigableControl.mNtfcnCtrl.registerListener(this);
	}

	/**
	 * Releases focus and hides the menu.
	 */
	public void unBind() {
		NavigableControl.mNtfcnCtrl.unregisterListener(this);
		hide(true);
	}

	/**
	 * The background is stretched from startX to the right edge of the last button plus 13, and it
	 * is drawn at half opacity while the bar is hidden. For example, with startX 150 and a last
	 * button at x 900 that is 60 wide, the width is 900-150+13+60 = 823. The form bounds then take
	 * the drawn rectangle before super.render draws the buttons.
	 */
	public Rectangle render(Graphics2D g) {
		if (isHidden) {
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					0.5F));
		}

		lastControl = mControls[mControls.length - 1];

		drawRect = mBGImage.draw(g, startX, startY,
				lastControl.getX() - startX + 13 + lastControl
						.getWidth(), mBGImage.getHeight());

		this.xPos = drawRect.x;
		this.yPos = drawRect.y;
		this.width = drawRect.width;
		this.height = drawRect.height;

		super.render(g);

		// Resets the composite to full opacity so later drawing with the same Graphics2D is not
		// faded.
		if (isHidden)
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					1F));

		// The previous area is returned too, so anything the bar used to cover is repainted; the
		// current area then becomes the next clear area.
		Rectangle toReturn = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return toReturn;
	}

	/**
	 * Codes reported by listeningOn; 7001, 820 and 822 come in separately through addListener. The
	 * key codes share one number space with the notification ids.
	 */
	public int[] ntfctnArray = { 6001, 6002, 902, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT,
			KeyEvent.VK_ENTER, 831, 7002, 7003, 2001 };

	public int[] listeningOn() {
		return ntfctnArray;
	}

	/**
	 * Central dispatcher for keys, mouse events and notifications. Every path returns true.
	 */
	public boolean receive(int command, Object f) {

		switch (command) {

			// A non-null payload means a fresh open: the mode is chosen by whether keyframes
			// exist. Edit mode also makes the scene non-interactive, pauses the movie and jumps to
			// the first keyframe time through 4001. A null payload skips the rebuild and only
			// re-shows the current buttons.
			case 820:
				if (f != null) {
					// clear the background on PC
					if (AppConfig.isOnPC) {
						SceneRenderer.getInstance().clearBackground();
					}

					if (TimelineManager.getInstance().getKeyFrameTimes().size() > 0) {
						switchEditMenu();
						BluRayApp.sceneState.setInteractive(false);
						ObjectSelectionManager.getInstance().setEditMode(true);
						MoviePlayer.getInstance().pause();
						NavigableControl.mNtfcnCtrl.dispatchEvent(4001, new Long(
								TimelineManager.getInstance().getFirstFrameTime()));
					} else {
						switchPreviewMenu();
					}

					// initBalloons builds the cache only while it is still null, that is, on its
					// first call.
					initBalloons();
					NavigableControl.mNtfcnCtrl.addListener(7001, this);
				}

				addFocus();
				NavigableControl.mNtfcnCtrl.dispatchEvent(4000, null);
				NavigableControl.mNtfcnCtrl.dispatchEvent(4014, null);
				draw();
				requestToolTip();
				break;
			// Resets the selection to the first button and forwards the payload as 823.
			case 822:
				mSelectedControl.setSelected(false);
				mSelectedControl = mControls[0];
				NavigableControl.mNtfcnCtrl.dispatchEvent(823, f);
				break;
			// Hides the bar without dispatching 1500, unlike the hide(true) paths.
			case 902:
				if (!isHidden) {
					hide(false);
				}
				break;
			/*
			 * Let's move thru each control and open the appropriate menu item
			 * on ok
			 */
			case KeyEvent.VK_ENTER:
				onOK();
				break;
			case KeyEvent.VK_LEFT:
				selectLeftControl();
				break;
			case KeyEvent.VK_RIGHT:
				selectRightControl();
				break;
			// The Integer payload becomes the first argument of playAt. Playback is set to pause
			// on start, the current frame is set to the last keyframe time, and the bar returns in
			// edit mode.
			case 2001:
				Logger.log("Editor received Media End");
				new MessageDialog(
						"Video stream finished\n Press OK to go back to last keyframe", 0).showDialog();
				MoviePlayer.getInstance().setPauseOnStart(true);
				MoviePlayer.getInstance().playAt(((Integer) f).intValue(), TimelineManager.getInstance().getLastFrameTime());
				TimelineManager.getInstance().setCurrentFrame(new Long(TimelineManager.getInstance().getLastFrameTime()));
				hide(false);
				switchEditMenu();
				ObjectSelectionManager.getInstance().setEditMode(true);
				SceneRenderer.getInstance().drawDebugOverlay();
				draw();
				BluRayApp.sceneState.setInteractive(false);
				break;
			// Selects the visible button under the pointer. When the bar is hidden, even the
			// already selected button is reselected, so changeSelection redraws the whole bar.
			case 6001: {
				Point p = ((MouseEvent) f).getPoint();
				for (int i = 0; i < mControls.length; i++) {
					if (mControls[i].contains(p)) {
						if ((isHidden || !mSelectedControl.equals(mControls[i]))
								&& mControls[i].isVisible()) {
							changeSelection(mControls[i]);
						}
					}
				}
				break;
			}
			// Handled only inside the bar. A hit on a visible button consumes the event and runs
			// onOK; a hit on a hidden button returns with no action; a click on empty bar space
			// hides the bar and dispatches 1500.
			case 6002: {
				Point p = ((MouseEvent) f).getPoint();
				if (drawRect.contains(p)) {
					for (int i = 0; i < mControls.length; i++) {
						if (mControls[i].contains(p)) {
							if (mControls[i].isVisible()) {
								((MouseEvent) f).consume();
								mSelectedControl = mControls[i];
								onOK();
							}
							return true;
						}
					}
					hide(true);
				}
				break;
			}
			// Listened to from the first non-null 820 until the exit button removes it. In edit
			// mode it pauses the movie and jumps to the last keyframe before redrawing.
			case 7001:
				if (menuNumber == _MENU_MODE_0) {
					MoviePlayer.getInstance().setPaused(true);
					NavigableControl.mNtfcnCtrl.dispatchEvent(4001, new Long(TimelineManager
							.getInstance().getLastFrameTime()));
				}
				draw();
				addFocus();
				break;
			// Shows the balloon of the selected button and schedules 7003 after 50 to erase it.
			case 7002:
				helpBalloon = helpBalloonCached[getIndexOfSelectedControl()];
				mRenderer.renderAndRecord(helpBalloon);
				mRenderer.flushDirtyRects();
				NotificationTimer.scheduleNotification(50,
						7003, null);
				break;
			case 7003:
				hideBalloon();
				mRenderer.flushDirtyRects();
				break;
		}

		return true;
	}

	/**
	 * Linear search using equals; returns -1 when the selection is not in mControls.
	 */
	public int getIndexOfSelectedControl() {
		for (int i = 0; i < mControls.length; i++) {
			if (mSelectedControl.equals(mControls[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * For each button: the description is fitted into 235x65, laid at 10,30 over a left,
	 * five-times middle and right tooltip strip, and cached as one image. The balloon is placed 50
	 * left of the button and 150 above it, so a button at 163,944 gets a balloon at 113,794.
	 */
	public void initBalloons() {
		if (helpBalloonCached == null) {
			helpBalloonCached = new ScalableImage[mControls.length];

			for (int i = 0; i < mControls.length; i++) {
				FittedText text = new FittedText("", AppConfig.resourceRepo
						.getFont("SmallWhiteFont"));
				text.setFitToAreaWidth(235);
				text.setFitToAreaHeight(65);
				text.setFitToArea(true);
				text.changeText(mControls[i].getControlDescription());

				helpBalloonCached[i] = new LayeredImage(new SliceStrip(false)
						.addSlice(AppConfig.resourceRepo.getImage("tooltip_left"),
								1).addSlice(AppConfig.resourceRepo
								.getImage("tooltip_mid_5x_"), 5).addSlice(
								AppConfig.resourceRepo.getImage("tooltip_right"),
								1)).addLayer(new TextLabel(text), 10, 30)
								.getCachedImage();
				helpBalloonCached[i].setX(mControls[i].getX() - 50);
				helpBalloonCached[i].setY(mControls[i].getY() - 150);
			}
		}
	}

	/**
	 * Follows the left links past hidden buttons. In preview mode only 0, 6, 7 and 8 are visible,
	 * so from 6 the walk skips 5 to 1 and lands on 0. If the walk comes back to the current
	 * button, nothing changes.
	 */
	private void selectLeftControl() {
		NavigableControl leftControl = mSelectedControl.getLeftControl();
		// finds the first visible control
		while (!leftControl.isVisible()) {
			leftControl = leftControl.getLeftControl();
		}

		if (leftControl.equals(mSelectedControl)) {
			return;
		}

		changeSelection(leftControl);
	}

	/**
	 * Mirror of selectLeftControl; in preview mode, moving right from 0 skips 1 to 5 and lands on
	 * 6.
	 */
	private void selectRightControl() {
		NavigableControl rightControl = mSelectedControl.getRightControl();

		// finds the first visible control
		while (!rightControl.isVisible()) {
			rightControl = rightControl.getRightControl();
		}

		if (rightControl.equals(mSelectedControl)) {
			return;
		}

		changeSelection(rightControl);
	}

	/**
	 * Clears any balloon and redraws a hidden bar by reselecting the same button. It then acts on
	 * the button's action index, which equals its position.
	 */
	private void onOK() {
		hideBalloon();
		// redraw the menu if it was hidden
		if (isHidden) {
			changeSelection(mSelectedControl);
		}

		// handle the selected action
		switch ((((TextButton) mSelectedControl).getAction())) {
			// Toggles between modes: dispatches 802, hides the bar, builds the other button set
			// and sets refreshEditor so the following draw sends the refresh notifications.
			case 0:
				if (menuNumber == _MENU_MODE_1) {
					NavigableControl.mNtfcnCtrl.dispatchEvent(802, null);
					hide(false);

					switchEditMenu();
					refreshEditor = true;
					draw();
					requestToolTip();
				} else if (menuNumber == _MENU_MODE_0) {
					NavigableControl.mNtfcnCtrl.dispatchEvent(802, null);
					hide(false);

					switchPreviewMenu();
					refreshEditor = true;
					draw();
					requestToolTip();
				}
				// add debug info
				SceneRenderer.getInstance().drawDebugOverlay();
				break;
			// The buttons that open another control call unBind first, so this menu stops
			// listening while that control has focus.
			case 1:
				unBind();
				insertObjs.activate(740, 300);
				break;
			case 2:
				unBind();
				// activate listbox
				animationListbox.activate();
				break;
			// Sends 4004, then 4005 with the current frame time, before opening the timeline at
			// 200,600.
			case 3:
				unBind();
				NavigableControl.mNtfcnCtrl.dispatchEvent(4004, null);
				NavigableControl.mNtfcnCtrl.dispatchEvent(4005, TimelineManager.getInstance()
						.getCurrentFrameTime());
				Timeline.getInstance().activate(200, 600);
				break;
			case 4:
				unBind();
				NavigableControl.mNtfcnCtrl.dispatchEvent(832, new Integer(
						820));
				break;
			// Offers only objects that have keyframes, taken from the key set of the
			// object-to-keyframe map.
			case 5:
				unBind();
				NavigableControl.mNtfcnCtrl.dispatchEvent(4004, null);
				NavigableControl.mNtfcnCtrl.dispatchEvent(4005, TimelineManager.getInstance()
						.getCurrentFrameTime());
				NavigableControl.mNtfcnCtrl.dispatchEvent(4013, "Select an object");
				KeyframeMenuController.getInstance().showObjectSelection(
						TimelineManager.getInstance().getObjectsKeyFrameMap().keySet(), false, null);
				break;
			// Proceeds only when the dialog returns 16; for any other answer the bar stays bound.
			case 6: {
				MessageDialog previewMsg = new MessageDialog(
						"You are about to preview current entry. Continue?\nPress red key to exit preview at any point");
				int choice = previewMsg.showDialog();
				if (choice == 16) {
					// close menu
					unBind();
					NavigableControl.mNtfcnCtrl.dispatchEvent(4004, null);
					NavigableControl.mNtfcnCtrl.dispatchEvent(823, null);
				}
				break;
			}
			// Sends 4005 only in edit mode, then 7000.
			case 7:
				unBind();
				NavigableControl.mNtfcnCtrl.dispatchEvent(4004, null);
				if (ObjectSelectionManager.getInstance().isEditMode()) {
					NavigableControl.mNtfcnCtrl.dispatchEvent(4005, TimelineManager.getInstance()
							.getCurrentFrameTime());
				}
				NavigableControl.mNtfcnCtrl.dispatchEvent(7000, null);
				break;
			// With unsaved timeline changes it asks for confirmation. A dialog result of 64
			// unregisters this menu, posts 820 with null and returns before any teardown.
			// Otherwise it tears down the editor: deactivates selection, sends 802 in edit mode,
			// resets the scene, drops both listener registrations, repaints the background, resets
			// the selection to the first button and dispatches 810.
			case 8:
				NavigableControl.mNtfcnCtrl.dispatchEvent(4004, null);
				hide(true);
				if (ObjectSelectionManager.getInstance().isEditMode()) {
					NavigableControl.mNtfcnCtrl.dispatchEvent(4005, TimelineManager.getInstance()
							.getCurrentFrameTime());
				}

				// check if we are dirty
				if (TimelineManager.getInstance().isDirty()) {
					MessageDialog dialog = new MessageDialog(
							"Are you sure you want to exit editing mode?\nAny unsaved data will be lost",
							2,
							64);
					int choice = dialog.showDialog();
					if (choice == 64) {
						NotificationController.getInstance().unregisterListener(this);
						NotificationController.getInstance().dispatchEvent(820, null);
						return;
					}
				}
				ObjectSelectionManager.getInstance().setActive(false);
				if (menuNumber == _MENU_MODE_0) {
					NavigableControl.mNtfcnCtrl.dispatchEvent(802, null);
				}

				VideoSceneShape.resetScene();
				NavigableControl.mNtfcnCtrl.unregisterListener(this);
				NavigableControl.mNtfcnCtrl.removeListener(7001, this);
				mRenderer.drawBackgroundOrBlack();
				mSelectedControl.setSelected(false);
				mSelectedControl = mControls[0];
				mSelectedControl.setSelected(true);
				NavigableControl.mNtfcnCtrl.dispatchEvent(810, null);
				break;
		}
	}

	/**
	 * Preview mode uses the same nine labels, with "edit" first; only indexes 0, 6, 7 and 8 are
	 * set visible, and the rest stay at the array default of false.
	 */
	private void switchPreviewMenu() {
		menuNumber = _MENU_MODE_1;
		String[] choices = { "edit", "insert", "animate", "timeline",
				"library", "delete", "preview", "save", "exit" };
		String[] descriptions = { "edit/resume",
				"add objects and templates",
				"modify objects and groups",
				"manage keyframes",
				"create groups and templates",
				"erase inserted objects",
				"preview entry",
				"save entries",
				"exit editor"
		};

		boolean[] showButton = new boolean[9];
		showButton[0] = true;
		showButton[6] = true;
		showButton[7] = true;
		showButton[8] = true;

		initControls(150, 930, choices, descriptions, showButton);
	}

	/**
	 * Pauses NotificationTimer and erases the last balloon. helpBalloon is not cleared, so a
	 * repeated call erases the same area again.
	 */
	private void hideBalloon() {
		NotificationTimer.pause();
		if (helpBalloon != null) {
			mRenderer.clearAndRecord(helpBalloon);
		}
	}

	/**
	 * Marks the bar hidden and erases it. The flag then makes render draw at half opacity and
	 * makes changeSelection redraw the whole bar. With hasToReset it also dispatches 1500.
	 */
	private void hide(boolean hasToReset) {
		isHidden = true;
		mRenderer.clearAndRecord(this);
		mSelectedControl.setSelected(false);
		mSelectedControl.setSelected(true);

		if (hasToReset) {
			NotificationController.getInstance().dispatchEvent(1500, null);
		}
	}

	/**
	 * Redraws the old button without its highlight. The whole menu is redrawn if it was hidden;
	 * otherwise only the new button is. The tooltip timer then restarts.
	 */
	public void changeSelection(NavigableControl selection) {
		mRenderer.clearAndRecord(mSelectedControl);
		mSelectedControl.setSelected(false);
		mRenderer.renderAndRecord(mSelectedControl);
		mSelectedControl = selection;
		if (isHidden)
			draw();
		else
			drawSelectedCtrl();

		hideBalloon();
		requestToolTip();
	}

	/**
	 * Pressing Enter, clicking or changing the selection restarts this 15-unit wait before 7002
	 * shows the balloon.
	 */
	private void requestToolTip() {
		NotificationTimer.scheduleNotification(15,
				7002, null);
	}

	/**
	 * Routes a result by its source listbox. Only actionKey 0 is handled, and returnValue is the
	 * Integer index of the chosen item.
	 */
	public void receiveEvent(Object source, int actionKey, Object returnValue) {

		if (source.equals(animationListbox)) {
			switch (actionKey) {
				case 0:

					switch (((Integer) returnValue).intValue()) {
						case 0:
							// When no filtered objects can be shown, it shows a message and
							// reopens the list.
							if (!KeyframeMenuController.getInstance()
									.showFilteredObjects(ObjectSelectionManager
											.getInstance().getObjects(),
											false, animationListbox)) {
								new MessageDialog(
										"Please add objects to the scene first", 0)
										.showDialog();
								animationListbox.close();
								animationListbox.activate();
							}
							break;
						case 1:
							// With groups, the list closes before the group menu opens; with none,
							// the group menu is still called and the list stays open and is
							// repainted.
							if (GroupManager.getInstance().getGroups().size() > 0) {
								animationListbox.close();
								GroupManager.getInstance().showGroupSelectMenu(
										animationListbox);
							} else {
								GroupManager.getInstance().showGroupSelectMenu(
										animationListbox);
								animationListbox.repaint();
							}
							break;
						// Needs at least one scene object; the true flag is passed to
						// showFilteredObjects.
						case 2: {
							List objects = ObjectSelectionManager.getInstance()
									.getObjects();
							if (objects.size() < 1) {
								new MessageDialog(
										"Please add objects to the scene first", 0)
										.showDialog();
								animationListbox.repaint();
								break;
							}
							animationListbox.close();
							KeyframeMenuController.getInstance()
									.showFilteredObjects(objects, true,
											animationListbox);
							break;
						}
					}

					break;
			}
		} else if (source.equals(specialEffectsListbox)) {
			switch (actionKey) {
				case 0:
					// The chosen index is sent unchanged as the 4008 payload.
					switch (((Integer) returnValue).intValue()) {
						case 0:
							NotificationController.getInstance().dispatchEvent(4008, new Integer(
									0));
							break;
						case 1:
							NotificationController.getInstance().dispatchEvent(4008, new Integer(
									1));
							break;
						case 2:
							NotificationController.getInstance().dispatchEvent(4008, new Integer(
									2));
							break;
					}
					specialEffectsListbox.closeAll();
					break;
			}
		} else if (source.equals(playbackRateListbox)) {
			switch (actionKey) {
				case 0:
					switch (((Integer) returnValue).intValue()) {
						case 0:
							NotificationController.getInstance().dispatchEvent(4018, new Float(1.0F));
							break;
						case 1:
							NotificationController.getInstance().dispatchEvent(4018, new Float(10F));
							break;
						case 2:
							NotificationController.getInstance().dispatchEvent(4018, new Float(30F));
							break;
						case 3:
							NotificationController.getInstance().dispatchEvent(4018, new Float(120F));
							break;
					}
					playbackRateListbox.closeAll();
					break;
			}
		} else if (source.equals(videoAnimationListbox)) {
			switch (actionKey) {
				case 0:
					// Move, scale and Resize map to 4010, 4009 and 4011.
					switch (((Integer) returnValue).intValue()) {
						case 0:
							NotificationController.getInstance().dispatchEvent(4010, null);
							break;
						case 1:
							NotificationController.getInstance().dispatchEvent(4009, null);
							break;
						case 2:
							NotificationController.getInstance().dispatchEvent(4011, null);
							break;
					}
					videoAnimationListbox.closeAll();
					break;
			}
		} else if (source.equals(eventsListbox)) {
			switch (actionKey) {
				case 0:
					// Both choices open a key menu with this list passed along; the list is not
					// closed here.
					switch (((Integer) returnValue).intValue()) {
						case 0:
							KeyframeMenuController.getInstance().showKeyMenu(eventsListbox);
							break;
						case 1:
							KeyframeMenuController.getInstance().showKeyMenuEdit(eventsListbox);
							break;
					}
					break;
			}
		}
	}
}
