/*
 * Shows a modal error message on a background panel, with a single "OK" radio item beneath it.
 * getInstance lazily creates one shared instance and reuses it afterwards. show() draws the panel
 * and activates the list, then registers this object for the list's events. An event with action 0
 * from that list unregisters the listener, clears the screen and hands control to
 * UpdateController.showNoUpdate().
 */
package unnamed;

public class ErrorScreen implements EventReceiver {
	private static ErrorScreen instance = null;
	private ScalableImage background;
	public ListBox2 radioList;
	/**
	 * Absolute screen position of the background panel; the message text takes its x from this and
	 * its width.
	 */
	private final int backgroundX = 720;
	private final int backgroundY = 340;
	private final int textY = 420;
	private ScalableImage messageText;
	private final int activeWidth = 950;
	private final int activeHeight = 600;
	private final int textWidth = 520;
	private final int textHeight = 200;

	public static ErrorScreen getInstance() {
		if (instance == null)
			instance = new ErrorScreen();
		return instance;
	}

	public ErrorScreen() {
		init();
	}

	private void init() {
		background = AppConfig.resourceRepo.getImage("message_screen_bg");
		FittedText t = new FittedText(
				"An error has occured during download.. Please check your connection and try again later.",
						AppConfig.resourceRepo.getFont("FontSet1"));
		// The message is fitted into a 520x200 box with auto-scaling off, so the label's width is
		// known before it is centred.
		t.setFitToAreaWidth(textWidth);
		t.setFitToAreaHeight(textHeight);
		t.setDisableAutoScale(true);
		t.setFitToArea(true);
		messageText = new TextLabel(t);
		// Centres the text within the background width; e.g. a 600-wide background and a 500-wide
		// label give x = 720 + 50 = 770.
		messageText.setX(backgroundX
				+ (background.getWidth() - messageText.getWidth()) / 2);		
		messageText.setY(textY);
		
		background.setX(backgroundX);
		background.setY(backgroundY);
		initRadioList();
	}

	private void initRadioList() {

		radioList = new ListBox2();
		radioList.sethorizontal(true);
		radioList.setListWrapping(false);
		radioList.setMoveSelectedItem(false);
		radioList.setHorizontalSpacing(40);
		ScalableImage radioImageUnSelected = AppConfig.resourceRepo
				.getImage("radio_button");
		// The selected look overlays the fill image centred on the empty radio image; both states
		// carry the same "OK" label.
		LayeredImage radioImageFilled = new LayeredImage(radioImageUnSelected)
				.addCenteredLayer(AppConfig.resourceRepo
						.getImage("radio_button_fill"));
		LayeredImage listItemUnSelected = new LayeredImage(
				radioImageUnSelected)
				.addLayer(new TextLabel("OK",
						AppConfig.resourceRepo.getFont("FontSet1")), 50, -1);
		LayeredImage listItemSelected = new LayeredImage(radioImageFilled)
				.addLayer(new TextLabel("OK",
						AppConfig.resourceRepo.getFont("FontSet1")), 50, -1);
		radioList.addListItem(listItemUnSelected, listItemSelected,
				new Integer(1));
		radioList.setNumberOfVisibleElements(1);
	}

	public void show() {
		draw();
		registerListener();
	}

	private void registerListener() {
		// Events reach receiveEvent only after this call, so show() draws before listening.
		NotificationController.getInstance().addReceiver(radioList, this);
	}

	private void clear() {
		radioList.close();
		SceneRenderer.getInstance().clearAndRecord(background);
	}

	private void draw() {
		SceneRenderer.getInstance().renderAndRecord(background);
		SceneRenderer.getInstance().renderAndRecord(messageText);
		radioList.activate(activeWidth,activeHeight);
	}

	public void receiveEvent(Object source, int eventAction, Object eventData) {
		Logger.log("Event Recieved");
		// Events from any other source are ignored.
		if (!source.equals(radioList))
			return;
		
		switch(eventAction){
		case 0:
			onClose();
			break;
		}
		
	}

	private void unregisterListener() {
		NotificationController.getInstance().removeReceiver(radioList, this);
	}
	
	private void onClose(){
		// Unregistering comes first, so no further events arrive while the list is closed and the
		// background cleared.
		unregisterListener();
		Logger.log("Focus Taken Error Form");
		clear();
		Logger.log("Error Form Closed");
		UpdateController.getInstance().showNoUpdate();
	}
}
