/*
 * Shows an agreement screen. It loads the agreement text from a resource file and draws it in a
 * clipped scrolling window with a progress indicator, and it offers two radio choices in a
 * horizontal list box. show() runs init, draw and registerListeners in that order, because drawing
 * and registration use the images and list box that init creates afresh on every call. Up and down
 * keys arrive in receive and move the text through scroll. Choosing a radio item raises event 0 in
 * receiveEvent, which records the choice and closes the form through onClose.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class AgreementForm implements NotificationListener, EventReceiver {

	/**
	 * Single shared form that getInstance creates on the first call; show may be called again and
	 * rebuilds the images and list box each time.
	 */
	private static AgreementForm instance = null;

	private ScalableImage backgroundImage;
	private ScalableImage horizontalLine;
	private ScalableImage verticalLine;
	private ScalableImage progressBar;
	private ScalableImage textBlock;

	/**
	 * Layout chains from the background origin: the horizontal line at (727, 385), the vertical
	 * line at (1230, 393), the progress bar at (1242, 393) and the 490 by 250 text window at (740,
	 * 395).
	 */
	private final int backgroundX = 720;
	private final int backgroundY = 340;
	private final int horizontalLineX = backgroundX + 7;
	private final int horizontalLineY = backgroundY + 45;
	private final int verticalLineX = horizontalLineX + 503;
	private final int verticalLineY = horizontalLineY + 8;
	private final int progressBarX = verticalLineX + 12;
	private final int progressBarY = verticalLineY;
	private final int textAreaX = horizontalLineX + 13;
	private final int textAreaY = horizontalLineY + 10;

	private final int listBoxX = backgroundX+100;
	private final int listBoxY = backgroundY+360;

	private final int textAreaWidth = 490;
	private final int textAreaHeight = 250;
	
	private static final int scrollStep = 30;
	/**
	 * Current scroll offset of the text: 0 shows the top, and it goes negative down to minus
	 * maxScrollOffset as the text moves up.
	 */
	private int step = 0;

	
	private ListBox2 listBox;
	private boolean accepted = false;

	private FittedText text;
	private ScalableImage titleText;

	/**
	 * Text height minus window height; scroll divides by it only after checking that the text is
	 * taller than the window.
	 */
	private int maxScrollOffset = 0;

	public static AgreementForm getInstance(){
		if(instance==null){
			instance = new AgreementForm();
		}
		return instance;
	}
	public void show(){
        Logger.log(" initializing Agreement Form");
		init();
		draw();
		Logger.log("Form Drawn");
		registerListeners();
		Logger.log("Form Took Focus");
	}

	private void unregisterListeners() {
		NotificationController.getInstance().unregisterListener(this);
		NotificationController.getInstance().removeReceiver(listBox, this);
	}

	private void registerListeners() {
		
		NotificationController.getInstance().registerListener(this);
		NotificationController.getInstance().addReceiver(listBox, this);
	}

	private void draw() {

		SceneRenderer.getInstance().renderAndRecord(backgroundImage);
        SceneRenderer.getInstance().renderAndRecord(horizontalLine);
        SceneRenderer.getInstance().renderAndRecord(verticalLine);
        SceneRenderer.getInstance().renderAndRecord(progressBar);
        SceneRenderer.getInstance().renderAndRecord(titleText);
        if (textBlock != null) {
            SceneRenderer.getInstance().renderClipped(textBlock, textAreaX, textAreaY, textAreaWidth, textAreaHeight);
        }
        listBox.activate(listBoxX, listBoxY);

	}

	/**
	 * Order matters: createTitle centres on backgroundImage, so the images load first, and
	 * setupListBox fills the list box created just above.
	 */
	private void init() {
		backgroundImage = AppConfig.resourceRepo.getImage("message_screen_bg");
		horizontalLine = AppConfig.resourceRepo.getImage("horizontal_line");
		verticalLine = AppConfig.resourceRepo.getImage("vertical_line");
		progressBar = AppConfig.resourceRepo.getImage("progress");
		step = 0;

		listBox = new ListBox2();
        Logger.log("Controls and Images Inited");

		initText();
		Logger.log("TExt Inited");

		createTitle();
		Logger.log("Title Inited");

		setupListBox();
		Logger.log("ListBox Inited");

		// setPositions places textBlock only if initText assigned it, which happens when the
		// agreement file was read.
		setPositions();
		Logger.log("All positions Set");
	}

	private void createTitle() {
		titleText = new TextLabel("PRIVACY POLICY",AppConfig.resourceRepo.getFont("FontSet1"));
		titleText.setY(350);
		// Centres the title over the background: x = 720 + (background width - title width) / 2,
		// and y is fixed 10 pixels below the background top.
		titleText.setX(backgroundX+(backgroundImage.getWidth()-titleText.getWidth())/2);
		
	}

	/**
	 * Two radio items side by side, 40 pixels apart, with no wrapping; each has a plain-radio and
	 * a filled-radio version with its label 50 pixels to the right, and values 1 and 0 that
	 * receiveEvent reads back.
	 */
	private void setupListBox() {
		listBox.sethorizontal(true);
		listBox.setListWrapping(false);
		listBox.setMoveSelectedItem(false);
		listBox.setHorizontalSpacing(40);
		
		ScalableImage radioButton =  AppConfig.resourceRepo.getImage("radio_button");
		LayeredImage radioFilled = new LayeredImage(radioButton).addCenteredLayer(AppConfig.resourceRepo.getImage("radio_button_fill"));
		LayeredImage agreeOff = new LayeredImage(radioButton).addLayer(new TextLabel("I Agree",AppConfig.resourceRepo.getFont("FontSet1")),50,-1);
		LayeredImage agreeOn = new LayeredImage(radioFilled).addLayer(new TextLabel("I Agree",AppConfig.resourceRepo.getFont("FontSet1")),50,-1);
		LayeredImage disagreeOff = new LayeredImage(radioButton).addLayer(new TextLabel("I Disagree",AppConfig.resourceRepo.getFont("FontSet1")),50,-1);
		LayeredImage disagreeOn = new LayeredImage(radioFilled).addLayer(new TextLabel("I Disagree",AppConfig.resourceRepo.getFont("FontSet1")),50,-1);
		listBox.addListItem(agreeOff, agreeOn, new Integer(1));
		listBox.addListItem(disagreeOff, disagreeOn, new Integer(0));
		
		listBox.setNumberOfVisibleElements(2);
		
	}

	/**
	 * Fits the text to the 490-pixel width without scaling. For example, a laid-out height of 650
	 * gives maxScrollOffset 400, while text 250 or shorter gives zero or less. If the file can't
	 * be read, nothing is assigned here.
	 */
	private void initText() {
		String content = readFile(AppConfig.AGREEMENT_TXT_FILE);

		if (content != null) {
			text = new FittedText(content, AppConfig.resourceRepo.getFont("FontSet1"));
			text.setFitToAreaWidth(textAreaWidth);
			text.setDisableAutoScale(true);
			text.setFitToArea(true);
			textBlock = new TextLabel(text);
			
			maxScrollOffset = textBlock.getHeight()-textAreaHeight;
		}
	}

	/**
	 * Reads the file under AppConfig.RESOURCES_PATH as UTF-8 and ends every line, the last
	 * included, with a newline; it returns null after printing the stack trace if the file is
	 * missing or a read fails.
	 */
	private String readFile(String fileName) {

		StringBuffer buffer = new StringBuffer("");
		File file = new File(AppConfig.RESOURCES_PATH + File.separator
				+ fileName);
		FileInputStream stream = null;

		try {
			stream = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream, "UTF-8"));
			String line = "";
			while ((line = reader.readLine()) != null) {

				buffer.append(line + "\n");
			}
			stream.close();
			reader.close();
			return buffer.toString();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	private void setPositions() {
		backgroundImage.setX(backgroundX);
		backgroundImage.setY(backgroundY);
		horizontalLine.setX(horizontalLineX);
		horizontalLine.setY(horizontalLineY);
		verticalLine.setX(verticalLineX);
		verticalLine.setY(verticalLineY);
		progressBar.setX(progressBarX);
		progressBar.setY(progressBarY);
		if (textBlock != null) {
			textBlock.setX(textAreaX);
			textBlock.setY(textAreaY);
		}
		listBox.setX(listBoxX);
		listBox.setY(listBoxY);
		
		
	}

	public int[] listenKeys = { KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER};

	public int[] listeningOn() {
		return listenKeys;
	}

	/**
	 * Up and down scroll the text and answer false; Enter, the third key in listenKeys, answers
	 * true with no action here.
	 */
	public boolean receive(int key, Object payload) {

		if (key == KeyEvent.VK_DOWN) {
			Logger.log("Scrolling down");
			scroll(false);
			return false;
		}
		if (key == KeyEvent.VK_UP) {
			Logger.log("Scrolling UP");
			scroll(true);
			return false;
		}

		return true;

	}

	/**
	 * Moves the text 30 pixels per key within [-maxScrollOffset, 0], clamping at the ends. For
	 * example, from -10 an up step gives 20, which is clamped to 0 and still redraws; a further up
	 * press finds the offset already 0 and returns without drawing.
	 */
	private void scroll(boolean up) {

		int step = this.step;
		if (textBlock == null) {
			return;
		}
		if (up) {
			// Text no taller than the window has nothing to scroll; this also keeps
			// maxScrollOffset positive in the division below, provided the text height is
			// unchanged since initText.
			if (textBlock.getHeight() <= textAreaHeight) {
				return;
			}

			this.step += scrollStep;
			if (this.step > 0) {
				this.step = 0;
				if (this.step == step) {
					
					return;
				}
			}
		} else {

			if (textBlock.getHeight() <= textAreaHeight) {
				return;
			}

			this.step -= scrollStep;
			if (Math.abs(this.step) > textBlock.getHeight()
					- textAreaHeight) {
				
				this.step = -1 * (textBlock.getHeight() - textAreaHeight);
				if (this.step == step) {
					
					return;
				}
			}
			

		}

		

		
		// The text is cleared at its old position before it moves, so its earlier lines are not
		// left inside the window.
		clearText();
		textBlock.setY(textAreaY+this.step);

		// The bar runs from progressBarY (393) at offset 0 down to 393 + 267 - bar height at
		// offset -maxScrollOffset. With maxScrollOffset 400 and offset -200, it sits (267 - bar
		// height) * 200 / 400 below the top, halfway.
		SceneRenderer.getInstance().clearAndRecord(progressBar);
		
		// move the progress indicator in proportion to the scroll offset
		progressBar.setY(progressBarY+textAreaHeight + 17-progressBar.getImageHeight() - (textAreaHeight+17-progressBar.getImageHeight())*(maxScrollOffset+this.step)/maxScrollOffset);
		SceneRenderer.getInstance().renderAndRecord(progressBar);
		
		SceneRenderer.getInstance().renderClipped(textBlock, textAreaX, textAreaY, textAreaWidth, textAreaHeight);

		SceneRenderer.getInstance().flushDirtyRects();

	}

	private void clearText() {

		SceneRenderer.getInstance().clearClipped(textBlock, textAreaX, textAreaY, textAreaWidth, textAreaHeight);
		
	}

	
	public void receiveEvent(Object source, int eventType, Object data) {
        Logger.log("Event Recieved");
		// Only events from this form's list box are handled; event 0 carries the chosen item's
		// index.
		if (source.equals(listBox)) {
			switch (eventType) {
			case 0:{
				// an item of the list box was chosen
				if(((Integer)listBox.getValue((Integer)data))==1){
					   Logger.log("User Chose to Accept the agreement");
					accepted = true;
				}else{
					   Logger.log("User Chose to Decline the agreement");
					accepted = false;
				}
				onClose();
			}
			default:
				break;
			}
		}
		
	}

	/**
	 * Unregisters first so no further keys or list events reach the form. It then clears the
	 * screen and calls UpdateController's startUpdateCheck on accept or showNoUpdate on decline.
	 */
	private void onClose() {
		unregisterListeners();
        Logger.log("Focus Taken FRom Agreement Form");

		clear();
        Logger.log("Agreement Form Cleared");
		
		if(accepted){
			UpdateController.getInstance().startUpdateCheck();
		}else{
			UpdateController.getInstance().showNoUpdate();
		}
		
	}

	private void clear() {
		SceneRenderer.getInstance().clearAndRecord(backgroundImage);
		listBox.close();
		
	}


}
