package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Interface to declare the render method
 */
public interface Renderer {
  /**
   * 
   * @param elapsedTimeMillis
   * @param graphics2D
   */
  public ArrayList render(long elapsedTimeMillis, Graphics2D graphics2D);
}
