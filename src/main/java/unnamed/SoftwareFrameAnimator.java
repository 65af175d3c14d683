/*
 * Replaces the hardware animation with software timing and copying. startDrawing sleeps until a
 * frame's target time and then hands out the shared back buffer. The finishDrawing methods copy
 * either the whole back buffer or only the dirty rectangles onto the overlay. init, start and
 * destroy do nothing, so the shared instance survives and is reused.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.media.Time;

public class SoftwareFrameAnimator extends FrameAnimator
{
	/**
	 * Fixed 1920x1080 area, the same limits used to clip dirty rectangles.
	 */
	public Rectangle bounds = new Rectangle(0, 0, 1920, 1080);

	public SoftwareFrameAnimator ()
	{
	}

	public void init ()
	{
	}

	public Graphics2D startDrawing (long l)
	{
		long l2 = this.getAnimationFrameTime(l).getNanoseconds();
		long desiredTime = l2 - ElapsedTimer.getInstance().getMediaTime();
		try
		{
			long waitTime = desiredTime / 1000000;
			// The frame is already late, so it is counted as dropped and null is returned; the
			// caller must skip drawing it.
			if (waitTime < 0)
			{
				droppedFrames++;
				return null;
			}
			boolean waitAgain = false;
			do
			{
				if (waitTime >= 50L)
				{
					Thread.sleep(50L);
					desiredTime = l2 - ElapsedTimer.getInstance().getMediaTime();
					// When the frame is more than one second ahead, the loop stops waiting and
					// draws now rather than block.
					if (desiredTime > 1000000000L)
						break;
					waitTime = desiredTime / 1000000;
					waitAgain = true;
					if (abortRequested)
					{
						abortRequested = false;
						return null;
					}
				}
				else
				{
					// Short waits sleep 2 ms less than needed; for example, a frame 120 ms ahead
					// sleeps 50 ms, then 50 ms, then 18 ms.
					waitTime -= 2L;
					if (waitTime > 0L)
						Thread.sleep(waitTime);
					waitAgain = false;
				}
			}
			while (waitAgain);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return BluRayApp.backBufferGraphics;
	}

	public Rectangle getBounds ()
	{
		return bounds;
	}

	public boolean finishDrawing (long l)
		throws IllegalArgumentException
	{
		BluRayApp.overlayGraphics.drawImage(BluRayApp.backBuffer, 0, 0, null);
		return true;
	}

	public float getFrameRate ()
	{
		return 23.976025F;
	}

	public boolean finishDrawing (long l, Rectangle dirtyRects[])
			throws IllegalArgumentException
	{
		for (int j = 0; j < dirtyRects.length; j++)
		{
			Rectangle b = dirtyRects[j];
			if (b == null)
				continue;
			if (b.x < 0 || b.y < 0 || b.width + b.x > 1920
					|| b.height + b.y > 1080)
			{
				// Rectangle.intersection returns an empty or negative-size rectangle when there is
				// no overlap, so the size test below skips it.
				b = BluRayApp.screenBounds.intersection(b);
				if (b == null || b.width < 1 || b.height < 1)
					continue;
			}
			BluRayApp.overlayGraphics.drawImage(BluRayApp.backBuffer, b.x, b.y,
					b.x + b.width, b.y + b.height, b.x, b.y, b.x + b.width, b.y
							+ b.height, null);
			if (AppConfig.DEBUG_BUILD == true)
			{
				BluRayApp.overlayGraphics.setColor(Color.yellow);
				BluRayApp.overlayGraphics.drawRect(b.x, b.y, b.width, b.height);
			}
		}

		return true;
	}

	public boolean drawRectList (long l, ArrayList dirtyRects)
		throws IllegalArgumentException
	{
		for (int j = 0; j < dirtyRects.size(); j++)
		{
			Rectangle b = (Rectangle) dirtyRects.get(j);
			if (b == null)
				continue;
			if (b.x < 0 || b.y < 0 || b.width + b.x > 1920
					|| b.height + b.y > 1080)
			{
				b = BluRayApp.screenBounds.intersection(b);
				if (b == null || b.width < 1 || b.height < 1)
					continue;
			}
			BluRayApp.overlayGraphics.drawImage(BluRayApp.backBuffer, b.x, b.y,
					b.x + b.width, b.y + b.height, b.x, b.y, b.x + b.width, b.y
							+ b.height, null);
			if (AppConfig.DEBUG_BUILD == true)
			{
				BluRayApp.overlayGraphics.setColor(Color.yellow);
				BluRayApp.overlayGraphics.drawRect(b.x, b.y, b.width, b.height);
			}
		}

		// The list is cleared after copying, so the caller can collect the next frame's rectangles
		// in the same list.
		dirtyRects.clear();
		return true;
	}

	public Time getAnimationFrameTime (long l)
		throws IllegalStateException
	{
		// The argument is multiplied by TimedEvent.defaultDuration; for example, 3 gives three
		// times that duration.
		this.currentFrameTime = new NanoTime(l * TimedEvent.defaultDuration);
		return currentFrameTime;
	}

	public void start ()
	{
	}

	public void destroy ()
	{
	}

}
