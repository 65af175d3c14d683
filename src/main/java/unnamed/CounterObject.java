/*
 * A graphic object that draws nothing and holds a mutable integer count; each increment, decrement
 * or reset dispatches event 9002 with this object through the notification controller.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class CounterObject extends GraphicObject
{
	public int count = 0;
	
	public CounterObject()
	{
		super();
	}
	
	public CounterObject(String objectName)
	{
		super(objectName);
	}
	
	public String getObjectDisplayName()
	{
		// The name is "counter" followed by objectIndex, so index 3 gives counter3.
		return new StringBuffer("counter").append(objectIndex).toString();
	}
	
	public int getObjectEditletsFlags()
	{
		return 0;
	}
	
	public String getObjectTypeName()
	{
		return "COUNTER";
	}

	public Rectangle  renderBase(Graphics2D g)
	{
		return null;
	}
	
	public Rectangle render(Graphics2D g)
	{
		return null;
	}
	
	public int getCount()
	{
		return count;
	}

	public void incrementCount()
	{
		count++;
		NotificationController.getInstance().dispatchEvent( 9002, this );
	}

	public void decrementCount()
	{
		count--;
		NotificationController.getInstance().dispatchEvent( 9002, this );
	}

	public void resetCount()
	{
		count = 0;
		NotificationController.getInstance().dispatchEvent( 9002, this );
	}
	
	
}
