package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The timeline's current-time bar: it runs from its position to the current frame time, one pixel
 * per Timeline time step counted from the timeline's start time.
 */
public class ProgressBar extends Item
{
	public Long currentFrameTime = new Long(0);

	public ProgressBar()
	{
		height = 10;
	}

	public void setCurrentFrameTime(Long time)
	{
		currentFrameTime = time;
	}

	public Rectangle render(Graphics2D g)
	{
		Timeline timeline = Timeline.getInstance();
		width = (int) Math.max(0, (currentFrameTime.longValue() - timeline.getStartTime()) / timeline.getTimeStep());
		g.setColor(Color.white);
		g.fillRect(xPos, yPos, width, height);
		drawRect.setBounds(xPos, yPos, width, height);
		return drawRect;
	}
}
