/*
 * Asks the user whether to download an update, using a horizontal Yes/No radio list drawn over a
 * background image with a message. show() draws the background and text, activates the list at a
 * fixed position and registers this object with NotificationController for the list's events. When
 * the list reports code 0, the chosen item's value sets downloadChosen. onClose then unregisters,
 * closes the list, clears the background and passes control to UpdateController's title screen or
 * its no-update screen.
 */
package unnamed;

public class UpdatePromptScreen implements EventReceiver {
	
	private static UpdatePromptScreen instance = null;
	
	private ScalableImage background;
	
	public ListBox2 choiceList;
	
	private final int backgroundX=720,backgroundY=340;	
	private final int messageY=420;
	private ScalableImage messageText;
	private final int listX=900;
	private final int listY=550;
	
	private boolean downloadChosen = false;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static UpdatePromptScreen getInstance() {
		if (instance == null) {
			instance = new UpdatePromptScreen();
		}
		return instance;
	}
	
	public UpdatePromptScreen() {
		init();
	}
	
	private void init() {
		background = AppConfig.resourceRepo.getImage("message_screen_bg");
		messageText = new TextLabel("A new update is available. Do you \nwant to download (Recommended)?",AppConfig.resourceRepo.getFont("FontSet1"));
		
		// Centres the text horizontally over the background: a 480-wide background and 400-wide
		// text give x = 720 + 40 = 760.
		messageText.setX(backgroundX + (background.getWidth()-messageText.getWidth())/2);
		messageText.setY(messageY);
		
		background.setX(backgroundX);
		background.setY(backgroundY);
		buildChoiceList();
	}
	
	private void buildChoiceList() {
		choiceList = new ListBox2();
		choiceList.sethorizontal( true );
		choiceList.setListWrapping( false );
		choiceList.setMoveSelectedItem( false );
		choiceList.setHorizontalSpacing( 40 );
		ScalableImage radioButton = AppConfig.resourceRepo.getImage("radio_button");
	
		// Checked items are built on the button with the fill centred on it, and unchecked items
		// on the bare button.
		LayeredImage radioFill = new LayeredImage(radioButton).addCenteredLayer( AppConfig.resourceRepo.getImage("radio_button_fill") );
		LayeredImage yesUnchecked = new LayeredImage(radioButton).addLayer(
				new TextLabel("Yes", AppConfig.resourceRepo.getFont("FontSet1"))
				, 50, -1 );
		
		LayeredImage yesChecked = new LayeredImage(radioFill).addLayer(
				new TextLabel("Yes", AppConfig.resourceRepo.getFont("FontSet1"))
				, 50, -1 );
		LayeredImage noUnchecked = new LayeredImage(radioButton).addLayer(
				new TextLabel("No", AppConfig.resourceRepo.getFont("FontSet1"))
				, 50, -1 );
		LayeredImage noChecked = new LayeredImage(radioFill).addLayer(
				new TextLabel("No", AppConfig.resourceRepo.getFont("FontSet1"))
				, 50, -1 );
		
		// value 1 means download, 0 means no download
		choiceList.addListItem( yesUnchecked, yesChecked, new Integer(1) );
		// receiveEvent looks up these values by the index it receives and compares them with 1.
		choiceList.addListItem( noUnchecked, noChecked, new Integer(0) );
		
		choiceList.setNumberOfVisibleElements(2);
	
	}
	
	public void show() {
		draw();
		registerFocus();
	}
	
	private void registerFocus() {
		NotificationController.getInstance().addReceiver(choiceList, this);
	}
	
	private void clear() {
		choiceList.close();
		SceneRenderer.getInstance().clearAndRecord( background );
		
	}
	private void draw() {
		SceneRenderer.getInstance().renderAndRecord( background);
		SceneRenderer.getInstance().renderAndRecord( messageText );
		choiceList.activate(listX, listY);
	}
	
	/* (non-Javadoc)
	 * @see unnamed.EventReceiver#receiveEvent(java.lang.Object, int, java.lang.Object)
	 */
	public void receiveEvent( Object eventSource, int code, Object data ) {
		Logger.log("Event Recieved");
		// Events from other sources, and codes other than 0, are ignored. For code 0, data must be
		// an Integer holding the item index.
		if (eventSource.equals( choiceList )) {
			switch(code) {
			case 0:
				if( ( (Integer) choiceList.getValue( ( (Integer) data ).intValue() ) ).intValue() == 1 ) {
					Logger.log("User Chose to Download the update");
					downloadChosen = true; 
				} else {
					Logger.log("User Chose to NOT to download the update");
					downloadChosen = false;
				}
				onClose();
				break;
			}
		}
	}
	
	private void releaseFocus() {
		NotificationController.getInstance().removeReceiver(choiceList, this);
	}
	
	/**
	 * Focus is released before the list is closed, so no more list events reach this screen while
	 * it is torn down.
	 */
	private void onClose() {
		releaseFocus();
		Logger.log("Focus Taken FRom User Form");
		clear();
		Logger.log("User Form Cleared");
		if (downloadChosen) {
			UpdateController.getInstance().showTitleScreen();
		} else {
			UpdateController.getInstance().showNoUpdate();
		}
		
	}
}
