package unnamed;

import java.awt.event.KeyEvent;
import java.util.Hashtable;

/**
 * Base of the widget screens and dropdowns: a control that is the container (Panel) of the
 * controls added to it. The callbacks do nothing here; subclasses pass on what they need.
 */
public abstract class Widget extends NavigableControl implements Panel
{
	/** The added controls by tag. */
	public Hashtable taggedControls = new Hashtable();

	public Widget()
	{
		super();
	}

	/** Registers control under tag; a NavigableControl gets this widget as its container. */
	public void addControl(Object control, String tag)
	{
		taggedControls.put(tag, control);
		if (control instanceof NavigableControl && control != this)
			((NavigableControl) control).setContainer(this);
	}

	/** A widget that listens to notifications starts listening. */
	public void bind()
	{
		if (this instanceof NotificationListener)
			mNtfcnCtrl.registerListener((NotificationListener) this);
	}

	public void unbind()
	{
		if (this instanceof NotificationListener)
			mNtfcnCtrl.unregisterListener((NotificationListener) this);
	}

	public abstract boolean isOpened();

	public void onSelection(Object sender, Object value) {}
	public void onUnSelection(Object sender, Object value) {}
	public void onActivation(Object sender, Object value) {}
	public void onDeActivation(Object sender, Object value) {}
	public void onLoad(Object sender, Object value) {}
	public void onPageLeft(Object sender, Object value) {}
	public void onPageUp(Object sender, Object value) {}
	public void onPageRight(Object sender, Object value) {}
	public void onPageDown(Object sender, Object value) {}
	public void onKeyPressed(Object sender, KeyEvent key) {}
}
