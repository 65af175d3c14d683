/*
 * Wraps a ScalableImage and forwards every drawing call to it with a fixed offset added. Overloads
 * that take only a destination add xShift and yShift to x and y. Overloads that take a source
 * rectangle add the offset to sx and sy instead, which shifts the part of the image that is
 * sampled while the destination stays fixed. Size queries pass straight through to the wrapped
 * image.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ShiftedDrawable extends ScalableImage {
    
    /**
     * Offsets are in pixels. For example, with xShift 5 and yShift -3, draw(g, 10, 20) becomes
     * original.draw(g, 15, 17).
     */
    public int xShift;
    public int yShift;
    /**
     * Every method reads this field, so it must be non-null before any call.
     */
    public ScalableImage original;
    
    /**
     * Leaves original null, so it must be assigned before any draw or size call.
     */
    public ShiftedDrawable() {
    }
    
    public ShiftedDrawable(ScalableImage original, int x, int y) {
        this.original = original;    
        xShift = x;
        yShift = y;
    }

    public void draw(Graphics2D g, int x, int y) {
        original.draw(g, x + xShift, y + yShift);   
    }

    public Rectangle draw(Graphics2D g, int x, int y, int poly_Width, int poly_Height) {
        return original.draw(g, x + xShift, y + yShift, poly_Width, poly_Height);
    }
    
    /**
     * The destination is not shifted. With xShift 5, a source rectangle starting at sx 0 is read
     * from sx 5.
     */
    public void draw(Graphics2D g, int x, int y, int poly_Width, int poly_Height,
			int sx, int sy, int sw, int sh) {
    	original.draw(g, x, y, poly_Width, poly_Height, sx + xShift, sy + yShift, sw, sh);
	}

	public Rectangle draw(Graphics2D g, int x, int y, float alpha) {
           return original.draw(g, x + xShift, y + yShift, alpha);
    }
       
    public Rectangle draw(Graphics2D g, int x, int y, float rotateAngle, float alpha) {
        return original.draw(g, x + xShift, y + yShift, rotateAngle, alpha);
    }
    
    public void draw(Graphics2D g, int x, int y, int poly_Width, int poly_Height, float alpha) {
        original.draw(g, x + xShift, y + yShift, poly_Width, poly_Height, alpha);                      
    }

    public void draw(Graphics2D g, int x, int y, int poly_Width, int poly_Height,
			int sx, int sy, int sw, int sh, float alpha) {
    	original.draw(g, x, y, poly_Width, poly_Height, sx + xShift, sy + yShift, sw, sh, alpha);      
	}
    
    public void draw(Graphics2D g, int x, int y, int poly_Width, int poly_Height,
			int sx, int sy, int sw, int sh, float alpha, boolean poly) {
       original.draw(g, x, y, poly_Width, poly_Height, sx + xShift, sy + yShift, sw, sh, alpha,poly);           
	}
    
    /**
     * Shifts the source rectangle the same way as the other source-rectangle overloads.
     */
    public void drawNoScale(Graphics2D g, int x, int y, int poly_Width, int poly_Height,
            int sx, int sy, int sw, int sh) {
        original.drawNoScale(g, x, y, poly_Width, poly_Height, sx + xShift, sy + yShift, sw, sh);               
    }
    
	public void drawSpecificRect(Graphics2D g, int x, int y,
			int poly_Width, int poly_Height, int sx, int sy, int sw, int sh,
			float alpha) {
		original.drawSpecificRect(g, x, y, poly_Width, poly_Height, sx + xShift, sy + yShift, sw, sh, alpha); 									
		
	}

    public int getHeight() {        
        return original.getHeight();
    }

    public int getWidth() {
        return original.getWidth();
    }
    
    /**
     * Uses the wrapped image's own position and size; the shift is not included.
     */
    public Rectangle getImageRectangle() {
        return new Rectangle(original.getX(), original.getY(), 
                original.getWidth(), original.getHeight());
    }
}
