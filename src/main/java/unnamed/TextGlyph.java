/*
 * Drawable for one character of a kerning-table font. The constructors pick the character's image
 * region, and drawing paints that region at a position that is also stored. Space and newline get
 * synthetic regions, and a region with zero width or zero height draws nothing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TextGlyph extends Drawable
{

	private char mChar;
	private ScalableImage mRegion;
	
	/**
	 * Hides Drawable's mFont, so the inherited getFont does not return the font passed in here.
	 */
	private FontKerningTable mFont = null;
	
	public TextGlyph( char c, int xPos, int yPos, FontKerningTable font)
	{
		super();
		this.xPos = xPos;
		this.yPos = yPos;
		mChar = c;
		this.mFont = font;
		
		initRegion();
	}
	
	public String toString()
	{
		return String.valueOf(mChar);
	}
	
	public int getHeight()
	{
		// A space reports the height of the font's 'x' sprite instead of its own region's height.
		if(mChar == ' ')
		{
			int index = mFont.indexOfChar('x');
			return mFont.sprites[index].getHeight();
		}
		else
		{
			return super.getHeight();
		}
	}
	
	
	public TextGlyph( char c, FontKerningTable font)
	{
		super();
		this.mFont = font;
		
		xPos = 0;
		yPos = 0;
		mChar = c;
		
		initRegion();
	}
	
	private void initRegion() 
	{	
		if(mChar == ' ')
		{
			mRegion = new ScalableImage(image, 0,0, mFont.frameCount,0);
		}
		
		else if(mChar == '\n')
		{
			// A newline takes only the height of the font's 'x' sprite into a new region.
			int index = mFont.indexOfChar('x');			
			mRegion = mFont.sprites[index];
			mRegion = new ScalableImage(image, 0,0, 0,mRegion.getHeight());
		}
		else
		{
			int index = mFont.indexOfChar(mChar);		
			mRegion = mFont.sprites[index];
		}
		
	}
	
	public Rectangle getRectangle()
	{
		return mRegion.getImageRectangle();
	}
	
	public Rectangle render(Graphics2D g)
	{
		draw(g, xPos, yPos, 1.0f);
		return getRectangle();
	}
	
	public void draw(Graphics2D g, int XPos, int YPos)
	{
		draw(g, XPos, YPos, 1.0f);
	}
	
	public void draw(Graphics2D g, int xPos, int yPos, float alpha)
	{
		// The position is stored even when nothing is drawn.
		this.xPos = xPos;
		this.yPos = yPos;
		
		if(getRegion().getImageWidth() == 0 || getRegion().getImageHeight() == 0)
		{
			return;
		}
		else
		{
		    getRegion().draw(g, xPos, yPos, alpha);
		}
	}
	
	private ScalableImage getRegion() {
		return mRegion;
	}

	public char getChar()
	{
		return mChar;
	}

}
