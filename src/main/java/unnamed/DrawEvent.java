/*
 * Timed event that, inside its time window, flags its parent for redraw and clears it unless it is
 * already cleared; while the inherited active flag is set, it clears the flag and adds the parent
 * to renderer.sortedRects once.
 */
package unnamed;

import java.awt.Graphics2D;

public class DrawEvent extends TimedEvent
{
	public DrawEvent()
	{
	}

	public DrawEvent(GraphicObject parent, String eventToProcess)
	{
		super(parent, eventToProcess);
	}

	public String getKindName()
	{
		return "DRAW";
	}

	// Return codes: 2 = not started yet, 1 = running, 0 = finished
	public int render(long prevT, long t, Graphics2D rh)
	{
		if(t < startTime)
			return 2;

		parent.setRedraw(true);

		if(t > endTime)
		{
			if(active)
			{
				active = false;
				renderer.sortedRects.add(parent);
				return 1;
			}
			else
				return 0;
		}

		if(active)
		{
			active = false;
			renderer.sortedRects.add(parent);
		}

		if(parent.isCleared() == false)
			parent.clear(rh);

		return 1;
	}
}
