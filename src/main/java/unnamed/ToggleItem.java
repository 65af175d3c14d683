/*
 * A timed event that sets its parent object's visibility once the timeline reaches its end time.
 * The visibility is parsed from one token after the base fields, with 0 meaning hidden, and
 * toString writes it back as 1 or 0 after the base text.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ToggleItem extends TimedEvent
{
	public boolean isVisible = true;

	public ToggleItem()
	{
		super();
	}

	public ToggleItem(GraphicObject object,String str)
	{
		super(object,str);
		int i = 0;
		// Reads at most one token; a non-number is printed and leaves the item visible.
		while( i < 1 && tokenizer.hasMoreElements())
		{

			switch( i )
			{
			   case 0:
					try
					{
						int visi = Integer.valueOf(tokenizer.nextToken()).intValue();
						if ( visi == 0)
							this.isVisible = false;
						else
							this.isVisible = true;					
					}
					catch (NumberFormatException ne)
					{
						ne.printStackTrace();
					}

					break;			
			
			}
			i++;
		}

	}
	public String getKindName()
	{
		return "TOGGLE";
	}


	public int render(long timeline, long elapsedTime, Graphics2D g2d)
	{
		Rectangle crect;
		// Returns 2 before the start time, 1 until the end time, and 0 once the toggle has been
		// applied.
		if (elapsedTime < startTime)
			return 2;

		parent.setRedraw(true);
		if (elapsedTime >=endTime )
		{
			parent.setVisible(isVisible);
			if ( isVisible)
			{
				// We are about to render an object, so add it to the sorted rects
				renderer.sortedRects.add(parent);
			}
			else
			{
				// Hiding clears the parent, records the cleared area as dirty and drops the parent
				// from the sorted rects.
				crect = parent.clear(g2d); 
				if ( crect != null) 
				{
					renderer.dirtyRects.add(new Rectangle(crect));
				}
				renderer.sortedRects.remove(parent);
			}
			return 0;
		}
		return 1;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append(",");
		if (isVisible)
		{
		  sb.append(1);
		}
		else
		{
		  sb.append(0);
		}
		return sb.toString();
	}
	public boolean isVisible() { return isVisible; }
	public void setVisible(boolean vis) {isVisible = vis;}

}
