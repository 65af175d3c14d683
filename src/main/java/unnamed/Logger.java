package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Writes messages to standard output and, when an overlay exists, as red text on screen.
 */
public abstract class Logger
{
	private static int logCount = 0;
	private static boolean silenced = false;
    	/**
    	 * A message is shown only when its level is at least AppConfig.minLogLevel.
    	 */
    	public static final int LEVEL_HIGH = 100;
	public static final int MAX_LOG_LINES = 30;
	public static final int LEVEL_MEDIUM = 50;

    public static final int LEVEL_LOW = 40;

    public static final int LEVEL_ALL = 0;
    

	public static void log(String message)
	{
		logAt(message,LEVEL_ALL);		
	}
	/**
	 * Log this message on the screen
	 * @param s the message
	 * @param minLogLevel the level of the message
	 */
	public static void logAt(String s, int minLogLevel)
	{
		// Returns before printing when silenced or below the threshold.
		if (silenced || minLogLevel< AppConfig.minLogLevel) return;
		
		System.out.println(s);

		if (BluRayApp.overlayGraphics == null)
			return;
		// Rows run from 1 to 31. Row 1 clears y 80..112 and draws with baseline 112.
		logCount++;
		int row = logCount;
		Graphics g = BluRayApp.overlayGraphics;
		g.setFont(new Font(AppConfig.DEFAULT_FONT_NAME, Font.BOLD, 32));
		g.clearRect(80, 80 + (row-1)* 32, 1000, 32);
		g.setColor(Color.red);
		g.drawString(s, 80, 80+row*32);
		SceneRenderer.sync();

		// After row 31 the counter resets, so the next message overwrites row 1.
		if (logCount > MAX_LOG_LINES) {
			logCount = 0;
		}

		// Each on-screen message pauses the calling thread for 500 ms.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The caller picks the row and the text goes in the right column at x 1400. Nothing is printed
	 * to standard output.
	 */
	public static void logRight(String s,int row, int minLogLevel)
	{
		if (silenced || minLogLevel< AppConfig.minLogLevel) return;

		if (BluRayApp.overlayGraphics == null)
			return;
		
		int	 row1 = row;
		Graphics g = BluRayApp.overlayGraphics;
		g.setFont(new Font(AppConfig.DEFAULT_FONT_NAME, Font.BOLD, 32));
		g.clearRect(1400, 80 + (row1-1)*32, 1000, 32);
		g.setColor(Color.red);
		g.drawString(s, 1400, 80+row1*32);
		SceneRenderer.sync();

		if (logCount > MAX_LOG_LINES) {
			logCount = 0;
		}
	}

	/**
	 * Log this message by drawing on a graphical context.
	 * @param s the message
	 * @param g the graphics to draw on
	 */
	public static void drawLog(String s,Graphics2D g, int row)
	{
		drawLogAt(s,g,row,LEVEL_ALL);
		}
	
	/**
	   * Log this message by drawing on a graphical context.
	   * @param s the message
	   * @param g the graphics to draw on
	   */
	  public static void drawLogAt(String s,Graphics2D g, int row, int minLogLevel)
	  {
		  	// Draws on the caller's graphics using the same row layout, with no sync and no pause.
		  	if (silenced || minLogLevel< AppConfig.minLogLevel) return;
			
			System.out.println(s);	
			
		  	g.setFont(new Font(AppConfig.DEFAULT_FONT_NAME, Font.BOLD, 32));
			g.setColor(Color.red);
			g.clearRect(80, 80 + (row-1)* 32, 1000, 32);
			g.drawString(s, 80, 80+row*32);
	  }
	  
	  /**
	   * Changes the threshold for every Logger method.
	   */
	  public static void setMinLogLevel(int level){
		  AppConfig.minLogLevel = level;
	  }
	
}
