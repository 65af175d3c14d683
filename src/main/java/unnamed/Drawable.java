/*
 * Base for drawable items that hold a list of child drawables, a scale factor, an image and a
 * kerning-table font. Size and position all come from the subclass's getRectangle. advanceX and
 * advanceY turn another drawable's width or height into a step scaled by this object's own scale.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class Drawable extends Item {

    public float scale = 1.0F;

    public ArrayList Children;
    
    public Image image;
    
    public abstract void draw(Graphics2D g, int XPos, int YPos);
    public abstract void draw(Graphics2D g, int XPos, int YPos, float alpha);
    
    public abstract Rectangle getRectangle();
    
    /**
     * Uses the argument's unscaled width with this drawable's scale; for example, width 40 at
     * scale 1.5 gives 60.
     */
    public int advanceX(Drawable d) {

        return toScale(d.getWidth()); 
    }
    
    public int advanceY(Drawable d) {
        
        return toScale(d.getHeight());
    }
    
    /**
     * TextGlyph declares its own private mFont, which hides this field.
     */
    public FontKerningTable mFont;
    
    public Drawable() {
        
        Children = new ArrayList();
        drawRect = null;
    }
    
    public void add(Drawable child) {
        Children.add(child);
    }
    
    public Drawable getChild(int index) {
        
        return (Drawable) Children.get(index);
    }

    public ArrayList getChildren() {
        
        return Children;
    }
    
    public int size() {
        
        return Children.size();
    }
    
    public int getWidth()
    {
        return getRectangle().width;
    }
    
    public int getHeight()
    {
        return getRectangle().height;
    }
    
    
    public int getX()
    {
        return getRectangle().x;
    }
    
    public int getY() {
        
        return getRectangle().y;
    }
    
    public FontKerningTable getFont() {
        
        return mFont;
    }
    
    /**
     * The cast truncates toward zero, so 7 at scale 0.5 gives 3.
     */
    public int toScale(int length) {
        
        return (int)(length * scale);
    }
    
    @Override
	public Object clone() throws CloneNotSupportedException {

		// The copy gets its own children list holding the same child objects. Adding or removing
		// children on one object leaves the other's list alone, but the children themselves stay
		// shared.
		Drawable copy = (Drawable) super.clone();

		copy.Children = new ArrayList<Drawable>(Children); 

		return copy;
	}
	
	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
