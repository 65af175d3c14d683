/*
 * A form with one email text box and Send and Cancel buttons that requests a password reset.
 * initForm lays the controls out top to bottom from a fixed origin and links them for arrow-key
 * navigation. postForm checks the entered text, asks DataAccessController to send the password,
 * and reports the outcome in a dialog.
 */
package unnamed;

import peldevex.networking.DataAccessController;

public class EmailForm extends LoginForm
{
	public EmailForm()
	{
		super("","");
	}

	public void initForm(String message)
	{
		mNormalBackgroundColor = null;

		mUIObjectsList = new Item[1];
		mControls = new NavigableControl[3];

		xPos = 1322;
		yPos = 275;
		int startX = xPos;
		int startY = yPos;
		// Each element's height plus a margin advances startY, so the controls stack downward from
		// the label.
		mUIObjectsList[0] = new FittedText("Email Address", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[0].setX(startX);
		mUIObjectsList[0].setY(startY);
		startY += (mUIObjectsList[0].getHeight() + 10);

		mControls[0] = new TextBox2(startX, startY, 400, 100, "");
		((TextBox2) mControls[0]).setDoubleBufferingEnabled(false);
		((TextBox2) mControls[0]).setMultilined(false);

		startY += (mControls[0].getHeight() + 15);

		mControls[1] = new TextButton(startX, startY, "Send", 0, 102);
		mControls[2] = new TextButton(startX + 210, startY, "Cancel", 1, 102);

		// Down and right move to the next control and up and left to the previous one, wrapping
		// around so that the three controls form a cycle.
		mControls[0].setBottomControl(mControls[1]);
		mControls[0].setTopControl(mControls[2]);
		mControls[0].setRightControl(mControls[1]);
		mControls[0].setLeftControl(mControls[2]);

		mControls[1].setBottomControl(mControls[2]);
		mControls[1].setTopControl(mControls[0]);
		mControls[1].setRightControl(mControls[2]);
		mControls[1].setLeftControl(mControls[0]);

		mControls[2].setBottomControl(mControls[0]);
		mControls[2].setTopControl(mControls[1]);
		mControls[2].setRightControl(mControls[0]);
		mControls[2].setLeftControl(mControls[1]);

		// The text box becomes the current control but starts without the selected highlight.
		mSelectedControl = mControls[0];
		mSelectedControl.setSelected(false);

		// Both values add the form's start position. With xPos 1322, the width is 1322 plus the
		// Cancel button's width.
		width = xPos + mControls[mControls.length - 1].getWidth();
		height = startY + mControls[mControls.length - 1].getHeight();

		setDoubleBufferingEnabled(true);

		setControlDescription("-Enter your profile's email address to recieve your login information");
	}

	public void postForm()
	{
		String email = ((TextBox2) mControls[0]).getText();
		// Whitespace counts as empty. The text box then gets focus back and a message appears
		// instead of a request.
		if(email==null||email.trim().length()==0)
		{
			NavigableControl.mRenderer.clearAndRecord(this);
			mSelectedControl.setSelected(false);
			mSelectedControl = mControls[0];
			mSelectedControl.setSelected(true);

			showMessage("Please enter a valid email address");
		}
		else
		{
			try
			{
				Response rep = DataAccessController.getInstance().forgotPassword(email);
				// Only result code 140 counts as success. Any other code shows the server's
				// message and redraws the current control so the form stays open.
				if (rep.resultCode != 140)
				{
					new MessageDialog(rep.message, 0).showDialog();
					SceneRenderer.getInstance().renderClearRect(mSelectedControl);
					SceneRenderer.getInstance().renderToBuffer(mSelectedControl);
					return;
				}
				else
				{
					new MessageDialog("Your new password has been sent to the specified email address", 0).showDialog();
					// On success the form exits after the user closes the confirmation dialog.
					onExit();
					return;
				}
			}
			catch (Exception e)
			{
				new MessageDialog("Server cannot be reached\nPlease check your player connectivity", 0).showDialog();
				SceneRenderer.getInstance().renderClearRect(mSelectedControl);
				SceneRenderer.getInstance().renderToBuffer(mSelectedControl);
				e.printStackTrace();
				return;
			}
		}
	}

}
