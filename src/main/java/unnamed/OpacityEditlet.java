/*
 * Changes an object's alpha with the arrow keys. The value is clamped to 0 through 255, and the
 * object is marked dirty when the alpha differs from its value at start.
 */
package unnamed;

public class OpacityEditlet extends AbstractEditlet
{
	private int origOpac;
	public int stepValue;

	public String getEditletName()
	{
		return "Opacity";
	}

	public void stepObject(int numLR, int numUD)
	{
		// Horizontal input takes priority. Vertical input is negated, so numUD 3 gives a step of
		// -3.
		if(numLR != 0)
			stepValue = numLR;
		else
			stepValue = -numUD;

		int opac = obj.getAlpha() + stepValue;
		// Out-of-range results are set straight to the nearest bound instead of stepping.
		if(opac < 0)
			obj.setAlpha(0);
		else if(opac > 255)
			obj.setAlpha(255);
		else
			obj.stepAlpha(stepValue);
	}

	public int getEditletFlag()
	{
		return 16;
	}

	public String getDescription()
	{
		return "Use your arrow keys to modify the object's opacity level (from 0% to 100%)";
	}

	public boolean runEditlet()
	{
		origOpac = obj.getAlpha();
		return true;
	}

	public void updateObjectStatus()
	{
		if(origOpac != obj.getAlpha())
			obj.setDirty(true);
	}
}
