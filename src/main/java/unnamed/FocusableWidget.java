/*
 * Abstract widget type whose subclasses must implement closing and focus handling.
 */
package unnamed;

public abstract class FocusableWidget extends Widget 
{
	public abstract void close();
	public abstract void addFocus();
	public abstract void removeFocusAndSelection(boolean removeAll);
	public abstract void removeFocus();
	
	
}
