/*
 * Builds a form of two labelled text boxes (password, new e-mail) and two buttons, and sends the
 * typed values to DataAccessController.changeEmail. postForm reads the boxes that initForm puts at
 * mControls indices 0 and 1. It checks both values before any request is made. Only result code
 * 140 counts as success, and only then does the form leave through onExit.
 */
package unnamed;

import peldevex.networking.DataAccessController;

/**
 * The online menu's "Change Email" form: the account password and the new e-mail address, sent
 * with DataAccessController.changeEmail (same layout and flow as PasswordChangeForm).
 */
public class AboutForm extends LoginForm
{
	public AboutForm()
	{
		super("", "");
	}

	public void initForm(String formPath)
	{
		mNormalBackgroundColor = null;

		// Two label items and four controls; the indices fix the navigation ring and which boxes
		// postForm reads.
		mUIObjectsList = new Item[2];
		mControls = new NavigableControl[4];

		xPos = 1322;
		yPos = 275;

		// A running vertical cursor: each label adds its height plus 10 and each box its height
		// plus 15, so the rows stack downward from yPos 275.
		int buttonStartY = yPos;

		mUIObjectsList[0] = new FittedText("Password", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[0].setX(xPos);
		mUIObjectsList[0].setY(buttonStartY);
		buttonStartY += mUIObjectsList[0].getHeight() + 10;
		mControls[0] = new TextBox2(xPos, buttonStartY, 400, 100, "");
		((TextBox2)mControls[0]).setDoubleBufferingEnabled(false);
		((TextBox2)mControls[0]).setMultilined(false);
		((TextBox2)mControls[0]).setPassword(true);
		buttonStartY += mControls[0].getHeight() + 15;

		mUIObjectsList[1] = new FittedText("New email address", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[1].setX(xPos);
		mUIObjectsList[1].setY(buttonStartY);
		buttonStartY += mUIObjectsList[1].getHeight() + 10;
		mControls[1] = new TextBox2(xPos, buttonStartY, 400, 100, "");
		((TextBox2)mControls[1]).setDoubleBufferingEnabled(false);
		((TextBox2)mControls[1]).setMultilined(false);
		((TextBox2)mControls[1]).setMaxNoChars(64);
		buttonStartY += mControls[1].getHeight() + 15;

		mControls[2] = new TextButton(xPos, buttonStartY, "Update", 0, 102);
		mControls[3] = new TextButton(xPos + 210, buttonStartY, "Cancel", 1, 102);

		// Navigation forms a ring 0, 1, 2, 3, back to 0: down and right go to the next control, up
		// and left to the previous one, so moving past Cancel wraps to the password box.
		mControls[0].setBottomControl(mControls[1]);
		mControls[0].setTopControl(mControls[3]);
		mControls[0].setRightControl(mControls[1]);
		mControls[0].setLeftControl(mControls[3]);

		mControls[1].setBottomControl(mControls[2]);
		mControls[1].setTopControl(mControls[0]);
		mControls[1].setRightControl(mControls[2]);
		mControls[1].setLeftControl(mControls[0]);

		mControls[2].setBottomControl(mControls[3]);
		mControls[2].setTopControl(mControls[1]);
		mControls[2].setRightControl(mControls[3]);
		mControls[2].setLeftControl(mControls[1]);

		mControls[3].setBottomControl(mControls[0]);
		mControls[3].setTopControl(mControls[2]);
		mControls[3].setRightControl(mControls[0]);
		mControls[3].setLeftControl(mControls[2]);

		// The password box starts as the selected control but is not highlighted.
		mSelectedControl = mControls[0];
		mSelectedControl.setSelected(false);

		width = xPos + mControls[mControls.length-1].getWidth();
		height = buttonStartY + mControls[mControls.length-1].getHeight();

		this.setDoubleBufferingEnabled(true);
		setControlDescription("-Enter your password and the new email address for this account");
	}

	public void postForm()
	{
		TextBox2 box1 = ((TextBox2)mControls[0]);
		TextBox2 box2 = ((TextBox2)mControls[1]);

		String password = box1.getText();
		String email = box2.getText();

		// A single character is enough for the password, while the e-mail is trimmed so blank
		// input is refused. On either failure the selection moves to that box, a message shows,
		// and nothing is sent.
		if((password == null) || (password.length() < 1))
		{
			NavigableControl.mRenderer.clearAndRecord(this);
			mSelectedControl.setSelected(false);
			mSelectedControl = box1;
			mSelectedControl.setSelected(true);

			showMessage("You must enter your password");
			return;
		}
		else if((email == null) || (email.trim().length() == 0))
		{
			NavigableControl.mRenderer.clearAndRecord(this);
			mSelectedControl.setSelected(false);
			mSelectedControl = box2;
			mSelectedControl.setSelected(true);

			showMessage("Please enter a valid email address");
			return;
		}

		try
		{
			Response response = DataAccessController.getInstance().changeEmail(password, email);

			// Any other code shows the server's message and leaves the form open for another try.
			if(response.resultCode != 140)
			{
				new MessageDialog(response.message, 0).showDialog();
			}
			else
			{
				new MessageDialog("Email updated successfully", 0).showDialog();
				// return to previous form
				onExit();
			}
		}
		catch (Exception e)
		{
			// Any exception from the request is reported as lost connectivity, and the form stays
			// open.
			new MessageDialog("Server cannot be reached" + "\n" + "Please check your player connectivity", 0)
			.showDialog();
			e.printStackTrace();
		}
	}
}
