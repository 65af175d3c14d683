/*
 * An abstract drawing surface whose subclasses paint, erase, clip and flush items. Four Graphics2D
 * layers, the back image and the canvas are static, so every subclass instance shares them; only
 * clipBounds belongs to an instance. The setters install the layers, and dispose releases them.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class RenderSurface
{
	public static Graphics2D mainGraphics;
	public static Graphics2D overlayGraphics;
	public static Graphics2D canvasGraphics;
	public static Graphics2D uiGraphics;
    public static java.awt.Image backImage;
	public Rectangle clipBounds = null;
	public static Component canvas = null;

	public abstract void paintItem(BoundedRenderable name);
	public abstract void eraseItem(BoundedRenderable name);
	public abstract void clearRect(int x, int y, int width, int height);
	public abstract void invalidateRegion(java.awt.Rectangle clip);
	public abstract void flushFrame();
	public void clearCanvas()
	{
		// Always clears a fixed 1920×1080 area, whatever the canvas size. canvasGraphics must
		// already be set.
		canvasGraphics.clearRect(0,0,1920,1080);
	}
	public abstract void setClip(int x,int y,int width,int height);
	public abstract void setDirtyRegion(Rectangle region);
	public abstract void finishFrame();
	public static Graphics2D getMainGraphics()
	{
		return mainGraphics;
	}

	public static Graphics2D getOverlayGraphics()
	{
		return overlayGraphics;
	}

	public static Graphics2D getCanvasGraphics()
	{
		return canvasGraphics;
	}
	public static Graphics2D getUiGraphics()
	{
		return uiGraphics;
	}
	public static void setMainGraphics(Graphics2D g)
	{
		mainGraphics =g; 
	}

	public static void setOverlayGraphics(Graphics2D g)
	{
		overlayGraphics = g;
	}

	public static void setCanvasGraphics(Graphics2D g)
	{
		canvasGraphics = g;
	}
	public static void setUiGraphics(Graphics2D g)
	{
		uiGraphics=g;
	}
	/**
	 * All four layers must be non-null when this runs. Each is disposed and then nulled, so a
	 * second call fails until the setters run again.
	 */
	public static void dispose()
	{
		mainGraphics.dispose();
		mainGraphics = null;
		
		overlayGraphics.dispose();
		overlayGraphics = null;
		
		canvasGraphics.dispose();
		canvasGraphics = null;
		
        uiGraphics.dispose();
        uiGraphics = null;

        backImage = null;
	}

	public static void setBackImage(java.awt.Image i)
	{
		backImage = i;
	}
	
	/**
	 * Flushes the toolkit's pending drawing. When AppConfig.isOnPC is set, the canvas is also
	 * painted at once with a fresh Graphics, so canvas must be assigned then.
	 */
	public static void sync()
	{
		java.awt.Toolkit.getDefaultToolkit().sync();
		if(AppConfig.isOnPC)
		{
			java.awt.Graphics g = canvas.getGraphics();
			canvas.paint(g);
			if(g != null)
				g.dispose();
		}
	}

    public RenderSurface()
    {
        super();
    }
}
