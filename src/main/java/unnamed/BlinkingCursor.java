/*
 * Draws a black I-beam cursor and blinks it: each 9020 notification either renders it to the
 * buffer or clears its area, then schedules the next 9020. When the cursor is hidden and already
 * cleared, no new 9020 is scheduled, so the blinking stops.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class BlinkingCursor extends Item implements NotificationListener {

  private SceneRenderer mRenderer;

  public BlinkingCursor() {
    mRenderer = SceneRenderer.getInstance();
    isCleared = true;
    width = 7;
    height = 50;
  }

  public Rectangle render(Graphics2D g) {
    g.setColor(Color.black);
    g.drawRect(xPos,    yPos, width, 1);
    g.drawRect(xPos+3,  yPos, 1, height);
    g.drawRect(xPos, yPos+height-1, width, 1);
    // Graphics.drawRect outlines cover width+1 by height+1 pixels, so the bounds here are 8 by 51.
    drawRect.setBounds(xPos, yPos, width+1, height+1);
    getClearRect().setBounds(drawRect); 
    return drawRect;
  }

  public int[] listeningOn() {
    int[] answer = { 9020 };
    return answer;
  }

  synchronized public boolean receive(int simpleNotification, Object complexNotification) {
    if(isVisible || !isCleared) {
      if(isCleared) {
        mRenderer.renderToBuffer(this);
        isCleared = false; 
      }
      else {
        mRenderer.renderClearRect(this);
        isCleared = true;
      }
      // schedules the next blink
      NotificationTimer.scheduleNotification(5, 9020, null);
    }
    return true;
  }
}
