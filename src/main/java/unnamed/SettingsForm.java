/*
 * Settings screen that lays out checkboxes and numeric text fields and loads their starting values
 * from AppConfig. On Save it writes changed values back to AppConfig and to a properties file.
 * initForm must run first, because it builds the mControls array and links each control to its
 * neighbours so that navigation cycles through all eleven controls. onOK acts on the type of the
 * selected control: it toggles a checkbox, opens the virtual keyboard for a text field, or saves
 * or cancels for a button. postForm skips all writing when isChangesOccured finds no difference,
 * and it offers a restart when caching changed.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SettingsForm extends LoginForm 
{
	/**
	 * This stays 0 in the shown code, so it adds nothing to the width computed at the end of
	 * initForm.
	 */
	private int maxWidth = 0;
	/**
	 * Only isChangesOccured sets this, when the caching checkbox differs from
	 * AppConfig.enableCaching; postForm then asks the user about restarting.
	 */
	private boolean requiresRestart = false;
	public SettingsForm()
	{
		super("", "");
		// Stores this instance in the inherited form field.
		form = this;
	}
	
	public void initForm(String message)
	{
		mNormalBackgroundColor = null;
		
		// Slots 0 and 1 hold the Save and Cancel buttons, slots 2 to 5 and 10 hold the checkboxes,
		// and slots 6 to 9 hold the numeric text fields. onOK, postForm and isChangesOccured read
		// controls by these indices, not by layout order.
		mControls = new NavigableControl[11];
		this.xPos = 1322;
		this.yPos = 275;
		int xPoint = this.xPos;
		int yPoint = this.yPos;
		// Controls stack downward from (1322, 275), and each one is placed 30 pixels below the
		// bottom edge of the one before it.
		mControls[2] = new CheckBoxControl(xPoint, yPoint, 1.0f, "En Exp Feats");
		yPoint += mControls[2].getHeight() + 30;
		
		mControls[3] = new CheckBoxControl(xPoint, yPoint, 1.0f, "En Rend opt");
		yPoint += mControls[3].getHeight() + 30;
		
		mControls[4] = new CheckBoxControl(xPoint, yPoint, 1.0f, "En legacy PL Ct");
		yPoint += mControls[4].getHeight() + 30;
		
		mControls[5] = new CheckBoxControl(xPoint, yPoint, 1.0f, "En Caching");
		yPoint += mControls[5].getHeight() + 30;
		
		mControls[10] = new CheckBoxControl(xPoint, yPoint, 1.0f, "En Frame Acc");
		yPoint += mControls[10].getHeight() + 30;
		
		mControls[6] = new TextInputItem(xPoint, yPoint, "Min Log Level", "");
		yPoint += mControls[6].getHeight() + 30;
		((TextInputItem)mControls[6]).setMaxNoChars(3);
		
		// The first text field starts deselected, because the initial selection is the checkbox in
		// slot 2.
		mControls[6].setSelected(false);
		
		mControls[7] = new TextInputItem(xPoint, yPoint, "Max Poly Width", "");
		yPoint += mControls[7].getHeight() + 30;
		((TextInputItem)mControls[7]).setMaxNoChars(3);
		
		mControls[8] = new TextInputItem(xPoint, yPoint, "Max Poly Height", "");
		yPoint += mControls[8].getHeight() + 30;
		((TextInputItem)mControls[8]).setMaxNoChars(3);
		
		// Each text field accepts at most three characters. After the fields are created, they are
		// filled from the AppConfig integers, and the checkboxes in slots 3 and 5 are set from
		// their AppConfig flags.
		mControls[9] = new TextInputItem(xPoint, yPoint, "Default Act Server", "");
		yPoint += mControls[9].getHeight() + 30;
		((TextInputItem)mControls[9]).setMaxNoChars(3);
		
		((CheckBoxControl)mControls[3]).setChecked(AppConfig.enabledRenderingOptimization);
		((CheckBoxControl)mControls[5]).setChecked(AppConfig.enableCaching);
		
		((TextInputItem)mControls[6]).setText(new Integer(AppConfig.minLogLevel).toString());
		((TextInputItem)mControls[7]).setText(new Integer(AppConfig.maxPolyWidth).toString());
		((TextInputItem)mControls[8]).setText(new Integer(AppConfig.maxPolyHeight).toString());
		((TextInputItem)mControls[9]).setText(new Integer(AppConfig.defaultActiveServer).toString());
		
		// Both buttons share the final row, with Cancel 210 pixels to the right of Save. Their
		// action codes 0 and 1 decide in onOK whether postForm or onCancel runs.
		mControls[0] = new TextButton(xPoint, yPoint, "Save", 0, 102);
		mControls[1] = new TextButton(xPoint + 210, yPoint, "Cancel", 1, 102);
		
		// The neighbour links form one ring in the order 2, 3, 4, 5, 10, 6, 7, 8, 9, 0, 1 and back
		// to 2. Bottom and right move forward, while top and left move backward, so navigation
		// wraps at both ends.
		mControls[2].setBottomControl(mControls[3]);
		mControls[2].setTopControl(mControls[1]);
		mControls[2].setRightControl(mControls[3]);
		mControls[2].setLeftControl(mControls[1]);
		
		mControls[3].setBottomControl(mControls[4]);
		mControls[3].setTopControl(mControls[2]);
		mControls[3].setRightControl(mControls[4]);
		mControls[3].setLeftControl(mControls[2]);
		
		mControls[4].setBottomControl(mControls[5]);
		mControls[4].setTopControl(mControls[3]);
		mControls[4].setRightControl(mControls[5]);
		mControls[4].setLeftControl(mControls[3]);
		
		mControls[5].setBottomControl(mControls[10]);
		mControls[5].setTopControl(mControls[4]);
		mControls[5].setRightControl(mControls[10]);
		mControls[5].setLeftControl(mControls[4]);
		
		mControls[10].setBottomControl(mControls[6]);
		mControls[10].setTopControl(mControls[5]);
		mControls[10].setRightControl(mControls[6]);
		mControls[10].setLeftControl(mControls[5]);
		
		mControls[6].setBottomControl(mControls[7]);
		mControls[6].setTopControl(mControls[10]);
		mControls[6].setRightControl(mControls[7]);
		mControls[6].setLeftControl(mControls[10]);
		
		mControls[7].setBottomControl(mControls[8]);
		mControls[7].setTopControl(mControls[6]);
		mControls[7].setRightControl(mControls[8]);
		mControls[7].setLeftControl(mControls[6]);
		
		mControls[8].setBottomControl(mControls[9]);
		mControls[8].setTopControl(mControls[7]);
		mControls[8].setRightControl(mControls[9]);
		mControls[8].setLeftControl(mControls[7]);
		
		mControls[9].setBottomControl(mControls[0]);
		mControls[9].setTopControl(mControls[8]);
		mControls[9].setRightControl(mControls[0]);
		mControls[9].setLeftControl(mControls[8]);
		
		mControls[0].setBottomControl(mControls[1]);
		mControls[0].setTopControl(mControls[9]);
		mControls[0].setRightControl(mControls[1]);
		mControls[0].setLeftControl(mControls[9]);
		
		mControls[1].setBottomControl(mControls[2]);
		mControls[1].setTopControl(mControls[0]);
		mControls[1].setRightControl(mControls[2]);
		mControls[1].setLeftControl(mControls[0]);
		
		// The first checkbox has the initial focus.
		mSelectedControl = mControls[2];
		
		// mControls.length - 1 is slot 10, the last checkbox. With maxWidth at 0, the width is
		// 1322 plus that checkbox's width. The height is the final yPoint, which is the button
		// row, plus that checkbox's height.
		width = xPoint + maxWidth + mControls[mControls.length - 1].getWidth();
		height = yPoint + mControls[mControls.length - 1].getHeight();
		
		setDoubleBufferingEnabled(true);
	}
	
	
	
	/**
	 * Commits the form. If nothing changed, it only exits. Otherwise it copies the controls into
	 * AppConfig, rewrites the configuration file, may prompt for a restart, and then exits.
	 */
	public void postForm()
	{
		if(!isChangesOccured())
		{
			onExit();
			return;
		}
		
		AppConfig.enableCaching = (((CheckBoxControl)mControls[5]).isChecked());
		AppConfig.enabledRenderingOptimization = ((CheckBoxControl)mControls[3]).isChecked();
		// new Integer throws NumberFormatException for text that is not an integer. onOK restores
		// the previous text when a field is emptied, so editing never leaves an empty string to be
		// parsed here.
		AppConfig.minLogLevel =  new Integer(((TextInputItem)mControls[6]).getText());
		AppConfig.maxPolyWidth=  new Integer(((TextInputItem)mControls[7]).getText());
		AppConfig.maxPolyHeight=  new Integer(((TextInputItem)mControls[8]).getText());
		AppConfig.defaultActiveServer= new Integer(((TextInputItem)mControls[9]).getText());
		
		File configFile = PersistentStorage.getInstance().resolveFile(AppConfig.CONFIGURATION_FILENAME, true);
		
		// If createNewFile fails, the error is only printed; the FileOutputStream below then opens
		// the file itself.
		if(!configFile.exists())
		{
			try {
				configFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {														
			// The file is overwritten with exactly these six keys, each written as the string form
			// of its AppConfig value.
			Properties properties= new Properties();
			properties.put("enabledRenderingOptimization", new Boolean (AppConfig.enabledRenderingOptimization).toString() );
			properties.put("enableCaching", new Boolean (AppConfig.enableCaching).toString()  );
			properties.put("minLogLevel", new Integer(AppConfig.minLogLevel).toString()  );
			properties.put("maxPolyWidth", new Integer(AppConfig.maxPolyWidth).toString() );
			properties.put("maxPolyHeight", new Integer(AppConfig.maxPolyHeight).toString() );
			properties.put("defaultActiveServer", new Integer (AppConfig.defaultActiveServer).toString()  );
			
			FileOutputStream out = new FileOutputStream(configFile);
			// The finally block closes the stream even when store fails. Any IOException is
			// printed, and the method goes on to the restart check.
			try {
				properties.store(out, null);
			} finally {
				out.close();
			}
			
		}catch ( IOException ioe ) {
			 
			ioe.printStackTrace();
		}
		
		// requiresRestart is true only if isChangesOccured saw a caching change. If the dialog
		// returns 16, playback jumps to the first title before the form exits.
		if(requiresRestart)
		{
			MessageDialog confDialog = new MessageDialog("Changes made require restart. \n Do you want to retart now?",
					1);
			
			int result = confDialog.showDialog();
			
			if(result == 16)
			{
				MoviePlayer.getInstance().jumpToFirstTitle();
			}
		}
		onExit();
	}
	
	/**
	 * Compares each control with its AppConfig value in a fixed order and returns at the first
	 * difference. The caching check must therefore come first, or requiresRestart would not be
	 * set. The Integer != int comparisons unbox, so they compare numbers: for example, text "5"
	 * against a minLogLevel of 5 counts as unchanged.
	 */
	private boolean isChangesOccured() {
		if(((CheckBoxControl)mControls[5]).isChecked() !=AppConfig.enableCaching )
		{
			this.requiresRestart = true;
			return true;
		}
			 
		if(((CheckBoxControl)mControls[3]).isChecked() !=AppConfig.enabledRenderingOptimization )
		{
			return true; 
		}
		if(new Integer(((TextInputItem)mControls[6]).getText()) !=   AppConfig.minLogLevel ) return true;
		
		if(new Integer(((TextInputItem)mControls[7]).getText()) !=   AppConfig.maxPolyWidth ) return true;
		
		if(new Integer(((TextInputItem)mControls[8]).getText()) !=   AppConfig.maxPolyHeight ) return true;
		
		if(new Integer(((TextInputItem)mControls[9]).getText()) !=   AppConfig.defaultActiveServer ) return true;
		
			
		
		return false;
	}



	/**
	 * Selecting the current control again does nothing. Otherwise the old control is deselected
	 * and then cleared when double buffering is on, or redrawn when it is off. The new control is
	 * then selected and drawn into the buffer.
	 */
	public void changeSelection(NavigableControl newSelectedControl) {
		if(mSelectedControl.equals(newSelectedControl) )
			return;
		
		mSelectedControl.setSelected(false);
		
		if(mDoubleBufferingEnabled)
			NavigableControl.mRenderer.renderClearRect(mSelectedControl);
		else
			NavigableControl.mRenderer.renderToBuffer(mSelectedControl);
		
		mSelectedControl = newSelectedControl;
		mSelectedControl.setSelected(true);
		
		NavigableControl.mRenderer.renderToBuffer(mSelectedControl);
	}

	public void onOK() {

		// For a checkbox, renderAndRecord draws the toggled, unselected state first, and
		// renderToBuffer then draws the selection highlight, so the two renderings happen in that
		// order.
		if(mSelectedControl instanceof CheckBoxControl)
		{
			NavigableControl.mRenderer.clearAndRecord((CheckBoxControl)mSelectedControl);
			
			((CheckBoxControl)mSelectedControl).setSelected(false);
			((CheckBoxControl)mSelectedControl).setChecked( !((CheckBoxControl)mSelectedControl).isChecked() );
			
			NavigableControl.mRenderer.renderAndRecord((CheckBoxControl)mSelectedControl);
			((CheckBoxControl)mSelectedControl).setSelected(true);
			NavigableControl.mRenderer.renderToBuffer((CheckBoxControl)mSelectedControl);
		}
		else if(mSelectedControl instanceof TextInputItem)
		{
			// The previous text is kept so that an emptied field can be restored after editing.
			String str = ((TextInputItem)mSelectedControl).getText();
			// The keyboard switches to digits only for editing. It switches back to letters on
			// both exit paths: when edit reports no change, and after the redraw.
			VirtualKeyboard.getInstance().setNumbersEnabled(true);
			VirtualKeyboard.getInstance().setLettersEnabled(false);
			// isKeyboardOpened is true only while edit() runs.
			isKeyboardOpened = true;
			boolean edited = ((TextInputItem)mSelectedControl).edit();
			isKeyboardOpened = false;
			if(!edited)
			{
				VirtualKeyboard.getInstance().setNumbersEnabled(false);
				VirtualKeyboard.getInstance().setLettersEnabled(true);
				return;
			}
			
			// an emptied field falls back to its previous value
			if(((TextInputItem)mSelectedControl).getText().equals(""))
				((TextInputItem)mSelectedControl).setText(str);
			// After a successful edit, the whole form is cleared and redrawn, and then the
			// selected field is drawn into the buffer again.
			NavigableControl.mRenderer.clearAndRecord(this);
			draw();
			drawTextBoxesText();
			
			VirtualKeyboard.getInstance().setNumbersEnabled(false);
			VirtualKeyboard.getInstance().setLettersEnabled(true);
		}
		else
		{
			// Any other control is treated as a TextButton. Action 0 (Save) posts the form, and
			// every other action cancels.
			if (((TextButton)mSelectedControl).getAction() == 0)
				postForm();
			else onCancel();
		}
	}
	
	
	/**
	 * Redraws only the selected control, which is the field just edited, into the render buffer.
	 */
	private void drawTextBoxesText()
	{
		NavigableControl.mRenderer.renderToBuffer(mSelectedControl);
	}

}
