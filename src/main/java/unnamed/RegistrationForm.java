/*
 * Builds and runs a registration form. initForm lays out the labels and nine controls with a
 * captcha area, and postForm checks the fields and then calls DataAccessController.register. The
 * captcha arrives asynchronously: postRender requests it, receiveEvent code 1 stores the image and
 * reveals the hidden Register button, and postForm refuses to run while that button is hidden. The
 * static lockCaptcha flag and the form's NotificationController registration are cleared together
 * on success, on cancel and on message 1100, and receive uses message 1000 to redraw the Register
 * button and the captcha.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import peldevex.networking.DataAccessController;

public class RegistrationForm extends LoginForm implements EventReceiver 
{
	private static final int _VERTICAL_SPACING_2 = 2;
	private static final int _VERTICAL_SPACING = 2;
	/**
	 * Last captcha response; its id goes with the registration so the server can match the typed
	 * code.
	 */
	private BinaryResponse response;
	private final String SEND_NEWSLETTER = "Subscribe to MoLog newsletter";
	private final String EMAIL_UPLOADED_ENTRIES = "Recieve emails for new entries";
	/**
	 * Top-left point shared by the loading note and the captcha image, set in initForm.
	 */
	public Point captchaLocation;
	public WaitMessage captchaNote;
	public Image captcha;
	
	/**
	 * Static, so it is shared by all instances. It is true while no usable captcha is held and
	 * false once a captcha response arrives.
	 */
	public static boolean lockCaptcha;
	
	public RegistrationForm() 
	{
		// The layout is built in initForm, not here, so initForm must run before rendering or
		// postForm, which index mControls directly.
		super("", ""); 
	}

	public void initForm(String a_szInitialUsername) 
	{
		mNormalBackgroundColor = null;
		
		response = null;
		captchaLocation = null;
		captcha = null;
		
		// Slots 0 to 4 hold the field labels; slot 5 is reserved for the captcha image that
		// receiveEvent inserts.
		mUIObjectsList = new Item[6];
		
		// Username, Password, Confirm Password, Email, Security Code, two checkboxes, Register and Cancel buttons
		mControls = new NavigableControl[9];
		
		// Fixed screen position; every other coordinate below is derived from it.
		xPos = 1322;
		yPos = 120;
		
		int nLabelXPosition = xPos;
		int nFieldXPos = xPos;
		int nLabelYPosition = yPos;
		int nFieldYPosition = 0;
		
		mUIObjectsList[0] = new FittedText("Username", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[0].setX(nLabelXPosition);
		mUIObjectsList[0].setY(nLabelYPosition);
		// Each label moves the cursor down by its height plus 2, and the field below it then moves
		// the cursor by its own height plus 2. A label of height h at y=120 puts the username box
		// at 122+h.
		nLabelYPosition += mUIObjectsList[0].getHeight() + _VERTICAL_SPACING_2;
		
		nFieldYPosition =  nLabelYPosition;
		mControls[0] = new TextBox2(nFieldXPos, nFieldYPosition, 400, 80, a_szInitialUsername);
		mControls[0].setDoubleBufferingEnabled(false);
		((TextBox2)mControls[0]).setMaxNoChars(32);
		((TextBox2)mControls[0]).setMultilined(false);
		// Marked selected while building, but the end of initForm deselects it again.
		mControls[0].setSelected(true);
		
		
		nLabelYPosition = nLabelYPosition + mControls[0].getHeight() + _VERTICAL_SPACING_2;
		nFieldYPosition = nLabelYPosition;
		mUIObjectsList[1] = new FittedText("Password", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[1].setX(nLabelXPosition);
		mUIObjectsList[1].setY(nLabelYPosition);
		nLabelYPosition += mUIObjectsList[1].getHeight() + _VERTICAL_SPACING_2;
		
		nFieldYPosition =  nLabelYPosition;
		mControls[1] = new TextBox2(nFieldXPos, nFieldYPosition, 400, 80, "");
		mControls[1].setDoubleBufferingEnabled(false);
		((TextBox2)mControls[1]).setMultilined(false);
		((TextBox2)mControls[1]).setPassword(true);
		nLabelYPosition += mControls[1].getHeight() + _VERTICAL_SPACING_2;
		nFieldYPosition =  nLabelYPosition;
		
		mUIObjectsList[2] = new FittedText("Confirm Password", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[2].setX(nLabelXPosition);
		mUIObjectsList[2].setY(nLabelYPosition);
		nLabelYPosition += mUIObjectsList[2].getHeight() + _VERTICAL_SPACING_2;
		
		nFieldYPosition =  nLabelYPosition;
		mControls[2] = new TextBox2(nFieldXPos, nFieldYPosition, 400, 80, "");
		mControls[2].setDoubleBufferingEnabled(false);
		((TextBox2)mControls[2]).setMultilined(false);
		((TextBox2)mControls[2]).setPassword(true);
		nLabelYPosition += mControls[2].getHeight() + _VERTICAL_SPACING_2;
		nFieldYPosition =  nLabelYPosition;
		
		mUIObjectsList[3] = new FittedText("Email", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[3].setX(nLabelXPosition);
		mUIObjectsList[3].setY(nLabelYPosition);
		nLabelYPosition += mUIObjectsList[3].getHeight() + _VERTICAL_SPACING_2;
		
		nFieldYPosition =  nLabelYPosition;
		mControls[3] = new TextBox2(nFieldXPos, nFieldYPosition, 400, 80, "");
		mControls[3].setDoubleBufferingEnabled(false);
		((TextBox2)mControls[3]).setMaxNoChars(64);
		((TextBox2)mControls[3]).setMultilined(false);
		nLabelYPosition += mControls[3].getHeight() + _VERTICAL_SPACING_2;
		nFieldYPosition =  nLabelYPosition;
		
		mUIObjectsList[4] = new FittedText("Security Code", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[4].setX(nLabelXPosition);
		mUIObjectsList[4].setY(nLabelYPosition);
		nLabelYPosition += mUIObjectsList[4].getHeight() + _VERTICAL_SPACING_2;
		
		nFieldYPosition =  nLabelYPosition;
		// Cast to TextBox2 below, so CaptchaTextField must be a TextBox2. The 6-character limit
		// bounds the typed code.
		mControls[4] = new CaptchaTextField(nFieldXPos, nFieldYPosition, 400, 80, "");
		mControls[4].setDoubleBufferingEnabled(false);
		((TextBox2)mControls[4]).setMaxNoChars(6);
		((TextBox2)mControls[4]).setMultilined(false);
		// If the field keeps its constructed width of 400, this gives 1322+400+15 = 1737.
		int nCaptchaXPosition = nFieldXPos + mControls[4].getWidth() + 15;
		nLabelYPosition += 5;
		
		// Locked until receiveEvent delivers a captcha.
		lockCaptcha = true;
		captchaNote = new WaitMessage("Loading...");
		// With width 400: 1737 - 800 + 70 = 1007, which lies left of the 1322 field column. That
		// is why the missing-code message refers to the code "on the left".
		captchaLocation = new Point(nCaptchaXPosition - 2 * mControls[4].getWidth() + 70, nLabelYPosition);
		captchaNote.setX(captchaLocation.x);
		captchaNote.setY(captchaLocation.y);
		SceneRenderer.getInstance().renderAndRecord(captchaNote);
		
		// With width 400 this gives 1737 - 420 = 1317, and the checkboxes below sit 10 pixels
		// further left.
		nLabelXPosition = nCaptchaXPosition - (mControls[4].getWidth() + 20);
		System.out.println(mControls[4].getWidth() + 20);
	
		nLabelYPosition += 95;
			
		mControls[5] = new CheckBoxControl(nLabelXPosition - 10, nLabelYPosition, 1f, true, SEND_NEWSLETTER, true, 10);
		nLabelYPosition += 80;
		
		mControls[6] = new CheckBoxControl(nLabelXPosition - 10, nLabelYPosition, 1f, true, EMAIL_UPLOADED_ENTRIES, true, 10);
		// Moves by half the field width plus 15 (215 for width 400); Cancel sits at this x.
		nLabelXPosition += (mControls[4].getWidth() / 2) + 15;
		nLabelYPosition += 70;
		mControls[8] = new TextButton(nLabelXPosition, nLabelYPosition, "Cancel", 1, 102, 1.0f, 1.0f);
		// Register is created at Cancel's x only so its width can be read. It is then shifted left
		// by that width plus 26 and hidden until a captcha arrives.
		mControls[7] = new TextButton(nLabelXPosition, nLabelYPosition, "Register", 0, 102, 1.0f, 1.0f);
		int nRegisterXPosition = nLabelXPosition - (mControls[7].getWidth() + 26);
		mControls[7].setX(nRegisterXPosition);
		mControls[7].setVisible(false);
		
		// Links form a ring: bottom and right lead to the next control, top and left to the
		// previous one. Username wraps to Register (index 7) on top and Cancel (index 8) on the
		// left, and Cancel wraps to Username.
		mControls[0].setBottomControl(mControls[1]);
		mControls[0].setTopControl(mControls[mControls.length - 2]);
		mControls[0].setLeftControl(mControls[mControls.length - 1]);
		mControls[0].setRightControl(mControls[1]);
		
		mControls[1].setBottomControl(mControls[2]);
		mControls[1].setTopControl(mControls[0]);
		mControls[1].setLeftControl(mControls[0]);
		mControls[1].setRightControl(mControls[2]);
			
		mControls[2].setBottomControl(mControls[3]);
		mControls[2].setTopControl(mControls[1]);
		mControls[2].setLeftControl(mControls[1]);
		mControls[2].setRightControl(mControls[3]);
		
		mControls[3].setBottomControl(mControls[4]);
		mControls[3].setTopControl(mControls[2]);
		mControls[3].setLeftControl(mControls[2]);
		mControls[3].setRightControl(mControls[4]);
		
		mControls[4].setBottomControl(mControls[5]);
		mControls[4].setTopControl(mControls[3]);
		mControls[4].setLeftControl(mControls[3]);
		mControls[4].setRightControl(mControls[5]);
		
		mControls[5].setBottomControl(mControls[6]);
		mControls[5].setTopControl(mControls[4]);
		mControls[5].setLeftControl(mControls[4]);
		mControls[5].setRightControl(mControls[6]);
		
		mControls[6].setBottomControl(mControls[7]);
		mControls[6].setTopControl(mControls[5]);
		mControls[6].setLeftControl(mControls[5]);
		mControls[6].setRightControl(mControls[7]);
		
		mControls[7].setBottomControl(mControls[8]);
		mControls[7].setTopControl(mControls[6]);
		mControls[7].setLeftControl(mControls[6]);
		mControls[7].setRightControl(mControls[8]);
		
		mControls[8].setBottomControl(mControls[0]);
		mControls[8].setTopControl(mControls[6]);
		mControls[8].setLeftControl(mControls[7]);
		mControls[8].setRightControl(mControls[0]);
		
		mSelectedControl = mControls[0];
		mSelectedControl.setSelected(false);
		
		this.xPos = captchaLocation.x;
		this.xPos = captchaLocation.x;
		
		this.width = nRegisterXPosition + mControls[mControls.length - 1].getWidth() + this.xPos;
		// Height runs from the form's top (yPos 120) to the bottom of the Cancel button.
		this.height = nLabelYPosition + mControls[mControls.length - 1].getHeight() - this.yPos;
		
		setDoubleBufferingEnabled(true);
		
		// Subscribes to its own events; the success path, onCancel and message 1100 undo this.
		NotificationController.getInstance().addReceiver(this, this);
		
		setControlDescription(
				"-All fields must be completed for successful registration\n" +
				"-Username cannot contain any spaces\n" +
				"-Username must be at least 5 characters\n" +
				"-Password must be at least 6 characters\n" +
				"-Security Codes are case insensitive");
	}
	
	/**
	 * The checks run in a fixed order, and the first failure clears the form area, moves the
	 * selection to the offending field, shows a message and returns. For example, username "abcd"
	 * passes the empty check but fails the length check (4 < 5). Every password failure also
	 * empties both password boxes.
	 */
	public void postForm() 
	{
		if (mControls[7].isVisible() == false)
			return;
		
		TextBox2 txtPassword = (TextBox2)mControls[1];
		TextBox2 txtConfirm = (TextBox2)mControls[2];
		
		String szUsername = ((TextBox2)mControls[0]).getText();
		String szPassword = txtPassword.getText();
		String szConfirm = txtConfirm.getText();
		String szEmail = ((TextBox2)mControls[3]).getText();
		String szCaptcha = ((TextBox2)mControls[4]).getText();
		
		if (szUsername == null || szUsername.length() == 0) {
			NavigableControl.mRenderer.clearAndRecord(this);
			mSelectedControl.setSelected(false);
			mSelectedControl = mControls[0];
			mSelectedControl.setSelected(true);
			showMessage("Please enter a username");
			return;
		}
		
		if (szUsername.length() < 5) {
			NavigableControl.mRenderer.clearAndRecord(this);
			mSelectedControl.setSelected(false);
			mSelectedControl = mControls[0];
			mSelectedControl.setSelected(true);
			showMessage("Username length must be at least 5 characters");
			return;
		}
		
		if (szPassword == null || szPassword.length() == 0) {
			NavigableControl.mRenderer.clearAndRecord(this);
			txtPassword.setText("");
			txtConfirm.setText("");
			mSelectedControl.setSelected(false);
			mSelectedControl = txtPassword;
			mSelectedControl.setSelected(true);
			showMessage("Please enter a password");
			return;
		}
		
		if (szPassword.length() < 6) {
			NavigableControl.mRenderer.clearAndRecord(this);
			txtPassword.setText("");
			txtConfirm.setText("");
			mSelectedControl.setSelected(false);
			mSelectedControl = txtPassword;
			mSelectedControl.setSelected(true);
			showMessage("Password length must be at least 6 characters");
			return;
		}
		
		if (szPassword.equals(szConfirm) == false) {
			NavigableControl.mRenderer.clearAndRecord(this);
			txtPassword.setText("");
			txtConfirm.setText("");
			mSelectedControl.setSelected(false);
			mSelectedControl = txtPassword;
			mSelectedControl.setSelected(true);
			showMessage("Passwords do not match");
			return;
		}
		
		// Space checking is inherited; false stops the post.
		if (check4Spaces(szUsername, szPassword) == false)
			return;
		
		// Email is only checked for being non-blank, and whitespace-only counts as empty.
		if (szEmail == null || szEmail.trim().length() == 0) {
			NavigableControl.mRenderer.clearAndRecord(this);
			mSelectedControl.setSelected(false);
			mSelectedControl = mControls[3];
			mSelectedControl.setSelected(true);
			showMessage("Please enter a valid email address");
			return;
		}
		
		if (szCaptcha == null || szCaptcha.length() == 0) {
			NavigableControl.mRenderer.clearAndRecord(this);
			mSelectedControl.setSelected(false);
			mSelectedControl = mControls[4];
			mSelectedControl.setSelected(true);
			showMessage("Please enter the security code displayed on the left");
			return;
		}
		
		// Lowercasing before hashing makes the code case-insensitive; only the digest is sent,
		// never the typed text.
		szCaptcha = DigestFactory.createDefault().getString(szCaptcha.toLowerCase());
		
		boolean response = false;
		
		try
		{
			// The wait message is hidden on both the success path and the exception path.
			WaitMessage.drawWaitMessage();
			String szCaptchaID = null;
			// Stays null if no captcha response has arrived; the hidden Register button normally
			// stops postForm before that.
			if(this.response != null)
				szCaptchaID = this.response.getResponseId();
			// The checkbox states are sent as 0 or 1.
			int nSendNewsLetter = 0;
			int nEmailUploadEntries = 0;
			if(((CheckBoxControl)mControls[5]).isChecked() == true)
				nSendNewsLetter = 1;
			if(((CheckBoxControl)mControls[6]).isChecked() == true)
				nEmailUploadEntries = 1;
			response = DataAccessController.getInstance().register(szUsername, szPassword, szEmail, szCaptcha, szCaptchaID, nSendNewsLetter, nEmailUploadEntries);
			WaitMessage.hideWaitMessage();
		}
		catch (Exception a_aEx)
		{
			a_aEx.printStackTrace();
			WaitMessage.hideWaitMessage();
			showMessage(
					"Server cannot be reached\n" +
					"Please check your player connectivity");
			return;
		}
		
		if(response == true)
		{
			this.lockCaptcha = true;
			NotificationController.getInstance().removeReceiver(this, this);
			flushCaptcha();
			onExit();
		}
		else
		{
			NavigableControl.mRenderer.clearAndRecord(this);
			showMessage(DataAccessController.getInstance().getLastError());
			// For error code 350 the captcha is thrown away and a new one is fetched: Register is
			// hidden again, the selection moves to the code field and the loading note is redrawn
			// until receiveEvent brings the new image.
			if(DataAccessController.getInstance().getLastErrorCode() == 350)
			{
				this.lockCaptcha = true;
				mControls[7].setVisible(false);
				flushCaptcha();
				DataAccessController.getInstance().fetchCaptcha(this);
				mSelectedControl.setSelected(false);
				mSelectedControl = mControls[4];
				mSelectedControl.setSelected(true);
				if(captchaNote == null)
				{
					captchaNote = new WaitMessage("Loading...");
				}
				captchaNote.setX(captchaLocation.x);
				captchaNote.setY(captchaLocation.y);
				SceneRenderer.getInstance().renderAndRecord(captchaNote);
				SceneRenderer.getInstance().renderToBuffer(mSelectedControl);
			}
		}
	}
	
	/**
	 * Does nothing when no image is held. Otherwise it clears slot 5 and frees the image's
	 * resources through Image.flush.
	 */
	private void flushCaptcha()
	{
		if(captcha != null)
		{
			mUIObjectsList[5] = null;
			captcha.flush();
			captcha = null;
		}
	}
	
	public void onCancel() 
	{
		this.lockCaptcha = true;
		//unregister from event dispatcher
		NotificationController.getInstance().removeReceiver(this, this);
		flushCaptcha();
		super.onCancel();
	}
	
	/**
	 * Code 1 carries the captcha response. A null response only shows the connectivity message,
	 * leaving Register hidden even though lockCaptcha is already false. Code 404 schedules the
	 * 1100 teardown with that message. The 1000 and 1100 values passed to scheduleNotification are
	 * the same ones receive tests.
	 */
	public void receiveEvent(Object sender, int eventCode, Object eventParam) 
	{
		switch(eventCode)
		{
			case 1:
			{
				this.lockCaptcha = false;
				
				BinaryResponse response = (BinaryResponse) eventParam;
				
				if(response == null) {
					showMessage(
							"Server cannot be reached\n" +
							"Please check your player connectivity");
					break;
				}
				
				mControls[7].setVisible(true);
				
				// The response content must be an Image, or this cast throws.
				captcha = (Image)response.getContent();
				this.response = response;
				
				if(captcha != null)
				{
					// The image is wrapped at its own pixel size and placed at captchaLocation,
					// over the loading note.
					ScalableImage temp = new ScalableImage(captcha, 0, 0, captcha.getWidth(null), captcha.getHeight(null)); 
					mUIObjectsList[5] = temp;
					temp.setX(captchaLocation.x);
					temp.setY(captchaLocation.y);
					captchaLocation = new Point(captchaLocation.x, captchaLocation.y);
					((CaptchaTextField)mControls[4]).setCaptchaRegion(temp);
				}
				
				// redraw the captcha after a delay of 1000 milliseconds
				NotificationTimer.scheduleNotification(1, 1000, null);
			}
			break;
			
			case 404:
			{
				NotificationTimer.scheduleNotification(1, 1100, 
					"Server cannot be reached\n" +
					"Please check your player connectivity");
			}
			break;
		}// switch(eventCode)
	}
	
	public Rectangle render(Graphics2D a_gGr2D)
	{
		// Drawn before the form on every render, so the note shows until the captcha covers it.
		if(captchaNote != null)
		{
			SceneRenderer.getInstance().renderAndRecord(captchaNote);
		}
		
		return super.render(a_gGr2D);
	}
	
	/**
	 * Message 1000 redraws the Register button. If the button is selected, it is drawn unselected
	 * first so the old look is cleared, then drawn selected into the buffer. The captcha is
	 * skipped while the keyboard is open. Before the form's first render the message is
	 * rescheduled. Message 1100 shows any text, drops the captcha and the response, locks and
	 * unsubscribes. Other ids go to the parent.
	 */
	public boolean receive(int messageId, Object content)
	{
		if(messageId == 1000)
		{
			if (hasPostedRender == true) 
			{
				if (mControls[7].isSelected() == false) 
				{
					NavigableControl.mRenderer.clearAndRecord(mControls[7]);
					NavigableControl.mRenderer.renderAndRecord(mControls[7]);
					NavigableControl.mRenderer.flushDirtyRects();
				} 
				else 
				{
					mControls[7].setSelected(false);
					NavigableControl.mRenderer.clearAndRecord(mControls[7]);
					NavigableControl.mRenderer.renderAndRecord(mControls[7]);
					mControls[7].setSelected(true);
					NavigableControl.mRenderer.renderToBuffer(mControls[7]);
				}
				if (this.isKeyboardOpened == false)
					SceneRenderer.getInstance().renderToBuffer(mUIObjectsList[5]);
			} 
			else 
			{
				// returning the event back to the queue until the form has been rendered
				NotificationTimer.scheduleNotification(1, 1000, null);
			}
			return false;
		}
		if(1100 == messageId)
		{
			String szMessage = (String)content;
			if(szMessage != null)
				showMessage(szMessage);
			flushCaptcha();
			response = null;
			this.lockCaptcha = true;
			NotificationController.getInstance().removeReceiver(this, this);
			return false;
		}
		return super.receive(messageId, content);
	}
	
	public void postRender() 
	{
		super.postRender();
		// Runs after the parent's postRender; the answer comes back through receiveEvent code 1.
		DataAccessController.getInstance().fetchCaptcha(this);
	}
}
