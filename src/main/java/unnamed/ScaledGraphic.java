/*
 * A ScalableImage that paints nothing: each draw variant either has an empty body or only returns
 * a Rectangle computed from its arguments and the stored width and height. Callers therefore get
 * layout sizes without any drawing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ScaledGraphic extends ScalableImage
{
    public ScaledGraphic()
    {
        
    }
    /**
     * The stored size feeds the scaled draw variants, getWidth, getHeight and getImageRectangle.
     */
    public ScaledGraphic(int width, int height){
    	this.width=width;
    	this.height = height;
    	
    }
    public void draw( Graphics2D g, int x, int y )
    {
    
    }
    public Rectangle draw( Graphics2D g, int x, int y, int xSpaceAvailable, int ySpaceAvailable )
    {
    	// Returns the whole available area at x, y, whatever the stored size.
    	return new Rectangle(x, y, xSpaceAvailable, ySpaceAvailable); 
    }
    public void draw( Graphics2D g, int x, int y, int refWidth, int refHeight, int avX, int avY, int avWidth, int avHeight )
    {
    
    }
    public Rectangle draw( Graphics2D g, int xStart, int yStart, float scaleFactor )
    {
    	
    	// The int casts truncate: width 100 at scale 0.333 gives 33.
    	return new Rectangle(xStart, yStart, (int)(width*scaleFactor), (int)(height*scaleFactor)); 
    }
    public Rectangle draw( Graphics2D g, int xStart, int yStart, float scaleFactorX, float scaleFactorY )
    {
    	return new Rectangle(xStart, yStart, (int)(width*scaleFactorX),(int)(height*scaleFactorY)); 
    }
    public void draw( Graphics2D g, int x, int y, int refWidth, int refHeight, float scaleFactor )
    {
    
    }
    public void draw( Graphics2D g, int x, int y, int refWidth, int refHeight, int avX, int avY, int avWidth, int avHeight, float scaleFactor )
    {
    
    }
    public void draw( Graphics2D g, int x, int y, int refWidth, int refHeight, int avX, int avY, int avWidth, int avHeight, float scaleFactor, boolean shouldFlush )
    {
    
    }
    public void drawNoScale( Graphics2D g, int x, int y, int refWidth, int refHeight, int specificX, int specificY, int specificWidth, int specificHeight )
    {
    
    }
    public void drawSpecificRect( Graphics2D g, int x, int y, int refWidth, int refHeight, int specificX, int specificY, int specificWidth, int specificHeight, float scaleFactor )
    {
    
    }
    
    public int getHeight()
    {    
    	return height;
    }
    public int getWidth(){
    	return width;
    }
    
    public Rectangle getImageRectangle()
    {
        return new Rectangle( getX() , getY() , getWidth() , getHeight() ) ;
    }
    
    
}
