/*
 * A button that carries an arbitrary value and an optional extra value. It reports selection,
 * activation and deactivation, together with that value, to its container, when one is set, before
 * TextButton updates its own state.
 */
package unnamed;

public class ValueItem extends TextButton
{
	public Object value = null;
	public Object mExtraValue = null;

	public ValueItem(String text, Object value)
	{
		// The two text constructors differ only in the last TextButton argument, which defaults to
		// 100.
		super(0, 0, text, 0, 100);
		this.value = value;
	}
	public ValueItem(String text, Object value, int x)
	{
		super(0, 0, text, 0, x);
		this.value = value;
	}
	public ValueItem(Object value, ScalableImage normal, ScalableImage selected)
	{
		super(0, 0, 0, normal, selected);
		this.value = value;
	}
	public ValueItem(Object value, ScalableImage normal, ScalableImage selected, ScalableImage active)
	{
		super(0, 0, 0, normal, selected, active);
		this.value = value;
	}
	public ValueItem(int normal, int selected, Object value, ScalableImage normalImg, ScalableImage selectedImg, ScalableImage active)
	{
		super(normal, selected, 0, normalImg, selectedImg, active);
		this.value = value;
	}
	public Object getValue()
	{
		return value;
	}
	public Object getExtraValue()
	{
		return mExtraValue;
	}
	public void setExtraValue(Object extraValue)
	{
		mExtraValue = extraValue;
	}
	public void setSelected(boolean on)
	{
		// The container hears of the change before super.setSelected runs, so while it handles the
		// callback isSelected still holds the old state.
		if(container != null)
		{
			if(on)
				container.onSelection(this, value);
			else
				container.onUnSelection(this, value);
		}
		super.setSelected(on);
	}

	public void setActivated()
	{
		// Activation is reported only for a selected item, while deactivation is always reported.
		if(container != null  && isSelected)
			container.onActivation(this, value);
		super.setActivated();
	}
	public void setDeActivated()
	{
		if(container != null)
			container.onDeActivation(this, value);
		super.setDeActivated();
	}
	
	public ScalableImage getBGImage()
	{
		return mBGImage;
	}
}
