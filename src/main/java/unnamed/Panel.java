package unnamed;

import java.awt.event.KeyEvent;

/**
 * The container of a control (NavigableControl.container): told when one of its controls is
 * selected, activated, loaded or left at an edge.
 */
public interface Panel
{
	public void onSelection(Object sender, Object value);
	public void onUnSelection(Object sender, Object value);
	public void onActivation(Object sender, Object value);
	public void onDeActivation(Object sender, Object value);
	public void onLoad(Object sender, Object value);
	public void onPageLeft(Object sender, Object value);
	public void onPageUp(Object sender, Object value);
	public void onPageRight(Object sender, Object value);
	public void onPageDown(Object sender, Object value);
	public void onKeyPressed(Object sender, KeyEvent key);
}
