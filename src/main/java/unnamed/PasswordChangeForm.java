/*
 * Shows a password-change form with three labelled password boxes stacked vertically, above Update
 * and Cancel buttons. The form's controls are linked into a navigation ring. postForm validates
 * the entries locally, then asks DataAccessController to change the password. On success it stores
 * a digest of the new password in ProfileStore and the current session, saves the profile, and
 * leaves the form.
 */
package unnamed;

import peldevex.networking.DataAccessController;

public class PasswordChangeForm extends LoginForm
{
	public PasswordChangeForm()
	{
		super("", "");
	}
	
	/**
	 * Layout runs top-down: buttonStartY grows by each label's height plus 10 and each box's
	 * height plus 15, so with a label of height h starting at 275 the first box sits at 285 + h.
	 */
	public void initForm(String formPath)
	{
		mNormalBackgroundColor = null;
		
		// Controls 0 to 2 are the old, new and confirm boxes and 3 and 4 are Update and Cancel;
		// postForm casts indices 0 to 2 to TextBox2, so this order must hold.
		mUIObjectsList = new Item[3];
		mControls = new NavigableControl[5];		
		
		xPos = 1322;
		yPos = 275;
		
		int buttonStartY = yPos;

		mUIObjectsList[0] = new FittedText("Old password", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[0].setX(xPos);
		mUIObjectsList[0].setY(buttonStartY);
		buttonStartY += mUIObjectsList[0].getHeight() + 10;
		mControls[0] = new TextBox2(xPos, buttonStartY, 400, 100, "");
		((TextBox2)mControls[0]).setDoubleBufferingEnabled(false);
		((TextBox2)mControls[0]).setMultilined(false);
		((TextBox2)mControls[0]).setPassword(true);
		buttonStartY += mControls[0].getHeight() + 15;
		
		mUIObjectsList[1] = new FittedText("New password", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[1].setX(xPos);
		mUIObjectsList[1].setY(buttonStartY);
		buttonStartY += mUIObjectsList[1].getHeight() + 10;
		mControls[1] = new TextBox2(xPos, buttonStartY, 400, 100, "");
		((TextBox2)mControls[1]).setDoubleBufferingEnabled(false);
		((TextBox2)mControls[1]).setMultilined(false);
		((TextBox2)mControls[1]).setPassword(true);
		buttonStartY += mControls[1].getHeight() + 15;
		
		mUIObjectsList[2] = new FittedText("Confirm password", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		mUIObjectsList[2].setX(xPos);
		mUIObjectsList[2].setY(buttonStartY);
		buttonStartY += mUIObjectsList[2].getHeight() + 10;
		mControls[2] = new TextBox2(xPos, buttonStartY, 400, 100, "");
		((TextBox2)mControls[2]).setDoubleBufferingEnabled(false);
		((TextBox2)mControls[2]).setMultilined(false);
		((TextBox2)mControls[2]).setPassword(true);
		buttonStartY += mControls[2].getHeight() + 15;
		
		
		
		mControls[3] = new TextButton(xPos, buttonStartY, "Update", 0, 102);
		// Cancel shares the Update row, shifted 210 pixels to the right.
		mControls[4] = new TextButton(xPos + 210, buttonStartY, "Cancel", 1, 102);
		
		// Bottom and right point to the next control and top and left to the previous one,
		// wrapping between 4 and 0, so arrow keys cycle through all five controls.
		mControls[0].setBottomControl(mControls[1]);
		mControls[0].setTopControl(mControls[4]);
		mControls[0].setRightControl(mControls[1]);
		mControls[0].setLeftControl(mControls[4]);
		
		mControls[1].setBottomControl(mControls[2]);
		mControls[1].setTopControl(mControls[0]);
		mControls[1].setRightControl(mControls[2]);
		mControls[1].setLeftControl(mControls[0]);
		
		mControls[2].setBottomControl(mControls[3]);
		mControls[2].setTopControl(mControls[1]);
		mControls[2].setRightControl(mControls[3]);
		mControls[2].setLeftControl(mControls[1]);
		
		mControls[3].setBottomControl(mControls[4]);
		mControls[3].setTopControl(mControls[2]);
		mControls[3].setRightControl(mControls[4]);
		mControls[3].setLeftControl(mControls[2]);
		
		mControls[4].setBottomControl(mControls[0]);
		mControls[4].setTopControl(mControls[3]);
		mControls[4].setRightControl(mControls[0]);
		mControls[4].setLeftControl(mControls[3]);
		
		
		mSelectedControl = mControls[0];
		mSelectedControl.setSelected(false);
		
		// Size is taken from absolute coordinates of the last control, not as an offset from xPos.
		width = xPos + mControls[mControls.length-1].getWidth();
		height = buttonStartY + mControls[mControls.length-1].getHeight();
		
		this.setDoubleBufferingEnabled(true);
		setControlDescription("-Enter a new password that will be used for any future logins for this account");
		
	}
	
	/**
	 * Checks run in order: old password non-empty, new password at least 6 characters, then both
	 * new entries equal. Each failure clears only the boxes to retype, moves selection to the
	 * first of them, shows a message and returns before any server call. For example, the new
	 * password "abc" fails the second check, clearing boxes 1 and 2.
	 */
	public void postForm()
	{
		TextBox2 box1 = ((TextBox2)mControls[0]);
		TextBox2 box2 = ((TextBox2)mControls[1]);
		TextBox2 box3 = ((TextBox2)mControls[2]);
		
		String oldPassword = box1.getText();
		String newPassword1 = box2.getText();
		String newPassword2 = box3.getText();
		
		if((oldPassword == null)
				|| (oldPassword.length() < 1))
		{
			NavigableControl.mRenderer.clearAndRecord(this);
			box1.setText("");

			mSelectedControl.setSelected(false);
			mSelectedControl = box1;
			mSelectedControl.setSelected(true);
			
			showMessage("You must enter old password");
			return;
		}
		else if((newPassword1 == null)
				|| (newPassword1.length() < 6))
		{
			NavigableControl.mRenderer.clearAndRecord(this);
			box2.setText("");
			box3.setText("");

			mSelectedControl.setSelected(false);
			mSelectedControl = box2;
			mSelectedControl.setSelected(true);
			
			showMessage("Password length must be at least 6 characters");
			return;
		}
		else if(!newPassword1.equals(newPassword2))
		{
			NavigableControl.mRenderer.clearAndRecord(this);
			box2.setText("");
			box3.setText("");

			mSelectedControl.setSelected(false);
			mSelectedControl = box2;
			mSelectedControl.setSelected(true);
			
			showMessage("Passwords do not match");
			return;
		}
		
		try 
		{

			Response response = DataAccessController.getInstance().changePassword(oldPassword, newPassword1);

			// Only result code 140 counts as success; any other code shows the server's message
			// and keeps the form open.
			if(response.resultCode != 140)
			{
				new MessageDialog(response.message, 0).showDialog();
			}
			else
			{
				try
				{
					// save new password hash
					Digest md5sum = DigestFactory.createDefault();
					// Only the digest string of the new password is kept, and it goes to the
					// session before the profile is written.
					ProfileStore.password = md5sum.getString(newPassword1);
					SessionManager.getInstance().getSession().setPassword(ProfileStore.password);
					ProfileStore.saveProfile();
				}
				catch (Exception e)
				{
					// The server has already accepted the change here, so the form still exits
					// after warning that the local copy was not saved.
					new MessageDialog("Password updated, but it could not be saved on this player", 0).showDialog();
					e.printStackTrace();
					onExit();
					return;
				}

				new MessageDialog("Password updated successfully", 0).showDialog();
				// return to previous form
				onExit();
			}

		} 
		catch (Exception e ) 
		{
			new MessageDialog("Server cannot be reached" + "\n" + "Please check your player connectivity", 0)
			.showDialog();
			e.printStackTrace();
		}
	}
}
