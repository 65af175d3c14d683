/*
 * Drawables that report a bounding rectangle; render returns a Rectangle.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface BoundedRenderable
{
    public Rectangle getBoundingRect() ;
    public Rectangle render( Graphics2D g ) ;
}
