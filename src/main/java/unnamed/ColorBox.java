package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Own class to draw plain colored rectangle as item.
 * 
 */
public class ColorBox extends Item {
    private Color mBGColor;
    /**
     * Constructor
     * @param color - the background color
     */
    public ColorBox(Color color) {
        mBGColor = color;
    }
    /**
     * In this particular class render simply fills the internal
     * rectangle with specified color.
     */
    public Rectangle render(Graphics2D g) {
        g.setColor(mBGColor);
        
        // Filled with a raised 3D edge in the current color.
        g.fill3DRect(xPos, yPos,width,height, true);
        
        drawRect.setBounds(xPos,yPos,width,height);
        // The clear area is set to the filled area, so the next clear covers exactly what was
        // painted.
        getClearRect().setBounds(drawRect);
        return drawRect;
    }

    public Color getBGColor() {
        return mBGColor;
    }
    
    public void setBGColor(Color color) {
        mBGColor = color;
    }
}
