/*
 * Draws a download progress dialog straight through the SceneRenderer. show paints the message
 * background and text once. run repaints the bar background and a fill image clipped to the
 * current percentage. close sets closing, so the next run repaints the bar background and then
 * clears the message area instead of drawing the fill. run draws while holding lock, and
 * refreshAndNotify wakes any threads waiting on that lock.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class DownloadScreen
{
	/**
	 * The instance is created on the first getInstance call. The constructor is also public, so
	 * separate instances can still be built.
	 */
	private static DownloadScreen instance = null ;
	private ScalableImage progressBg = null;
	private ClippedImage progressFill ;
	/**
	 * This is the full fill span: the background width minus a margin of barX on each side. With
	 * barX at 0 it equals the background width.
	 */
	private int fillWidth = 0 ;
	private ScalableImage messageBg ;
	private int barX = 0;
	private int percent = 0;
	private Rectangle clipRect ;
	final private int BG_X = 720;
	final private int BG_Y = 340;
	final private int BAR_Y = 480;
	final private int TEXT_Y = 420;
	private ScalableImage messageText;
	
	private boolean closing = false ;
	private boolean cleared = false ;
	private Object lock = new Object();
	
	public static DownloadScreen getInstance()
	{
		if(instance == null)
			instance = new DownloadScreen();
		return instance ;
	}
	
	public DownloadScreen()
	{
		// init has to load messageBg before run is ever called, because run centres the bar using
		// its width.
		init();
		progressBg = AppConfig.resourceRepo.getImage("download_progress");
		progressFill = new ClippedImage(AppConfig.resourceRepo.getImage("download_progress_fill"));
		// A zero-size clip keeps the fill invisible until the first setPercent.
		progressFill.setClipper(new Rectangle(0, 0, 0, 0));
		int w = progressBg.getWidth();
		int h = progressBg.getHeight();
		fillWidth = w - (barX * 2);
		clipRect = new Rectangle(barX, 0, 0, h);
	}
	private void init()
	{
		messageBg = AppConfig.resourceRepo.getImage("message_screen_bg");
		messageText = new TextLabel("Downloading updates...", 
				AppConfig.resourceRepo.getFont("FontSet1"));
		// This centres the label horizontally over the message background.
		messageText.setX(BG_X + (messageBg.getWidth() - messageText.getWidth()) / 2);
		messageText.setY(TEXT_Y);
		messageBg.setX(BG_X);
		messageBg.setY(BG_Y);
	}
	
	private void clear()
	{
		SceneRenderer.getInstance().clearAndRecord(messageBg); 
		System.err.println("Cleared 1");
		
		System.err.println("Cleared 2");
		cleared = true ;
	}
	
	public void close()
	{
		System.err.println("Closedddd");
		closing = true ;
		run(); 
	}
	public void fillBackground(int x, int y, int w, int h, Graphics2D g2d)
	{
	  g2d.setColor(java.awt.Color.black);
	  g2d.fillRect(x, y, w, h);
	  Toolkit.getDefaultToolkit().sync();
	}
	public void setPercent(int percent)
	{
		System.out.println("Percent "+percent);
		this.updatePercent(percent, "");
	}
	/**
	 * The percentage is clamped to 1..100 before the clip width is worked out. For example, if
	 * fillWidth is 400, a value of 25 gives a clip 100 px wide, and 0 or less still shows 1%.
	 */
	private void updatePercent(int curPercent, String txt)
	{
		if(curPercent < 1)
			curPercent = 1;
		else if(curPercent > 100)
			curPercent = 100 ;
		percent = curPercent;
		int w = (int)(0.01d * (double)percent * (double)fillWidth);
		System.out.println("w: "+w);
		clipRect = new Rectangle(barX, 0,
				  (int)(0.01d * (double)percent * (double)fillWidth), progressFill.getHeight());
		run();
	}
	private void placeImage(ScalableImage image, int x, int y)
	{
		image.setX(x);
		image.setY(y);
		SceneRenderer.getInstance().renderAndRecord(image);
	}
	
	public void run()
	{
		// The bar is centred under the message background at the fixed BAR_Y row.
		int x = BG_X + (messageBg.getWidth() - progressBg.getWidth()) / 2;
		int y = BAR_Y ;
		synchronized(lock)
		{
			if(progressBg != null)
			{
				// The old bar area is cleared before repainting, so a smaller fill does not leave
				// stale pixels behind.
				SceneRenderer.getInstance().clearAndRecord(progressBg);  
				placeImage(progressBg, x, y);
			}
			// When closing, only the bar background has been repainted; clear() then erases the
			// message background and sets cleared.
			if(!closing)
			{
				if(progressFill != null)
				{
					progressFill.setClipper(clipRect);
					placeImage(progressFill, x, y);
				}
				SceneRenderer.getInstance().flushDirtyRects();
			}
			else
				clear();
		}
	}
	public void show()
	{
		// Both flags are reset so the screen can be shown again after an earlier close.
		cleared = false ;
		closing = false ;
		draw();
		refreshAndNotify();
	}
	private void draw()
	{
		SceneRenderer.getInstance().renderAndRecord(messageBg);
		SceneRenderer.getInstance().renderAndRecord(messageText);
		SceneRenderer.getInstance().flushDirtyRects();
	}
	private void refreshAndNotify()
	{
		run();
		synchronized(lock)
		{
			lock.notifyAll();
		}
	}
	public boolean isCleared()
	{
		return cleared;
	}
}
