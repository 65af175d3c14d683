/*
 * Draws a vertical time cursor whose horizontal offset is the time since its start time divided by
 * the Timeline's time step. In edit mode it listens for keys: left and right move the time by
 * 500,000,000 units. When the cursor passes either edge, the Timeline's start scrolls; otherwise
 * only the cursor is redrawn. On each scroll the start time is set on both this cursor and the
 * Timeline.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class TimeCursor extends NavigableControl implements NotificationListener  
{

  //Position of the Cursor in Time
  private Long currentTime;
  private long startTime;
  private NotificationController notificationController;
  
  //Step size in pixel per frame
  public int step;
  /**
   * Set by setIsDoubleBuffered and also turned on when a left-key move scrolls the Timeline.
   */
  private boolean doubleBuffered = false;
 
    public TimeCursor()
    {
        super();
        notificationController = NotificationController.getInstance();
          mBGImage= new SliceStrip(true).
                addSlice(AppConfig.resourceRepo.getImage("Cursor_Up"), 1).
                addSlice(new ShiftedDrawable(AppConfig.resourceRepo.getImage("Cursor_Middle"),
                                                                                                9,0), 14);
           // Now calculate the height and width
           NullGraphics2D ng2d = new NullGraphics2D();
           mBGImage.draw(ng2d, 0, 0);
           height = mBGImage.getHeight();
           width = mBGImage.getWidth();
           step = 0;
    }
    
    public void setIsDoubleBuffered(boolean db){
        doubleBuffered = db; 
   }

    public boolean isDoubleBuffered()
    {
        return doubleBuffered;
    }
    

    public Rectangle render(Graphics2D g2d)
    {
        Composite uicomposite = g2d.getComposite();
        // Set the drawing composite to pure alpha overwrite
        g2d.setComposite(AlphaComposite.SrcOver);
        Color uiColor = g2d.getColor();
          // Example: currentTime - startTime = 6,000,000 with a time step of 500,000 gives step
          // 12, so the image's left edge sits at xPos + 2.
          step = (int)((currentTime - startTime) / Timeline.getInstance().getTimeStep());

              drawRect.setBounds(xPos + step -10, yPos - 15,width,263);
              getClearRect();
              // The clear rectangle still holds the previous position here, so that old area is
              // marked dirty before drawRect is copied into it below.
              SceneRenderer.getInstance().onRectDirty(this.clearRect);

              // The clip is 10 pixels wider than drawRect.
              g2d.setClip(xPos + step -10, yPos - 15,width + 10,263);
              mBGImage.draw(g2d, xPos + step - 10, yPos - 15);
              // erased before the next draw
              getClearRect().setBounds(drawRect);
        
          
          g2d.setColor(uiColor);
          g2d.setClip(null);
          g2d.setComposite(uicomposite);
          return drawRect;
       }



    public Long getCurrentTime()
    {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime)
    {
    	// Clamps to the start time: with a start of 1000, a value of 400 is stored as 1000.
    	if(currentTime < startTime)
    		currentTime = new Long(startTime);
        this.currentTime = currentTime;
    }

    public long getStartTime()
    {
        return startTime;
    }

    /**
     * @param lowerBound
     */
    public void setStartTime(long lowerBound)
    {
        startTime = lowerBound;
    }

    public void activateEditMode(boolean mode)
    {
    	if(mode) 
        	notificationController.registerListener(this);
    	else
    		notificationController.unregisterListener(this);
    }
    
    public boolean receive(int reason, Object arg)
    {
        switch( reason )
        {
            case KeyEvent.VK_LEFT :
            {
            	// Never goes below 0; if it falls before the Timeline's start, the Timeline and
            	// this cursor both start at the new time, so the cursor sits at offset 0.
            	currentTime = new Long(currentTime.longValue() - 500000000);
            	if(currentTime < 0)
            		currentTime = new Long(0);
            	if (currentTime < Timeline.getInstance().getStartTime())
                {
            		SceneRenderer.getInstance().onUpdate();
            		Timeline.getInstance().setStartTime(currentTime);
                    startTime = currentTime;
                    notificationController.dispatchEvent(1507, null);
                    doubleBuffered = true;
                    
                }
            	else {
            		
            		SceneRenderer.getInstance().onUpdate();
            		SceneRenderer.getInstance().onBeforeRender(this);
            		SceneRenderer.getInstance().onFrameEnd();
            		
            	}
            	
            	break;
            }
            
            case KeyEvent.VK_RIGHT :
            {
            	Long oldTime = currentTime;
            	currentTime = new Long(currentTime.longValue() + 500000000);
            	// Capped at MoviePlayer.mediaTime.
            	if(currentTime > MoviePlayer.mediaTime)
            		currentTime = new Long(MoviePlayer.mediaTime.longValue());
            	long dist = currentTime - startTime;
            	// Beyond 1250 time steps from the start, the view scrolls by the actual move,
            	// which is less than 500,000,000 when the cap applied; for example, moving from
            	// 100 to a cap of 300 shifts the start by 200.
            	if (dist > 1250L * Timeline.getInstance().getTimeStep())
                {
                	SceneRenderer.getInstance().onUpdate();
            		long delta = currentTime - oldTime;
					
					startTime+=delta;
                    Timeline.getInstance().setStartTime(startTime);
                    notificationController.dispatchEvent(1507, null);
                }
            	else {
            		SceneRenderer.getInstance().onUpdate();
            		SceneRenderer.getInstance().onBeforeRender(this);
            		SceneRenderer.getInstance().onFrameEnd();
            		               	 	
            	}
            	break;
            }
            // Keys L and 403 turn slider mode off and stop this cursor listening. Only these
            // return true.
            case KeyEvent.VK_L :
            case 403 :
            {
            	Timeline.getInstance().activateSliderMode(false);
            	notificationController.unregisterListener(this);
            	return true;
            }
			// Opens the time menu for the selected keyframe of the Timeline's selected entry,
			// returning false like the arrow keys.
			case KeyEvent.VK_ENTER :
			{
				KeyframeMenuController.getInstance().showTimeMenu(
						Timeline.getInstance().getSelectedEntry().getSelectedKeyframe());
				break;
	            }

        }
        return false;
    }
    /**
     * The key codes that receive handles.
     */
    public int[] listeningOn() {
        return new int[]{ KeyEvent.VK_LEFT,KeyEvent.VK_RIGHT, 403, KeyEvent.VK_L,KeyEvent.VK_ENTER
        };
    }
}
