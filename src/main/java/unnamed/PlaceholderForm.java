/*
 * A login form, built with two empty strings, that shows one OK button at a fixed position and
 * exits when posted.
 */
package unnamed;

public class PlaceholderForm extends LoginForm
{
	public PlaceholderForm()
	{
		super("", "");
	}
	
	public void initForm(String controlDescription)
	{
		mNormalBackgroundColor = null; 
		loadText();
		mControls = new NavigableControl[1];
		xPos = 1322;
		yPos = 275;
		int currentX=xPos, currentY=yPos;
		mControls[0] = new TextButton(currentX, currentY, "OK", 0, 102);
		
		mSelectedControl = mControls[0];
		mControls[0].setSelected(false);
		// The size runs from the origin to the button's far edge, because it adds the button's
		// absolute position.
		width = currentX + mControls[mControls.length-1].getWidth();
		height = currentY + mControls[mControls.length-1].getHeight();
		setDoubleBufferingEnabled(true);
		setControlDescription("");
	}

	private void loadText()
	{
	}

	public void postForm()
	{
		onExit();
	}
}
