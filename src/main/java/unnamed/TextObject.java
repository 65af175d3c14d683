package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** encapsulates font and kerning information for strings */
public class TextObject extends Drawable
{
    /** text that is displayed */
    private String mText = null;



    /** creates a text object.
     * @param text - the text that is to be displayed
     * @param font - the font that is to be used to display the text
     */
    public TextObject(String text, FontKerningTable font)
    {
        mFont = font;
        mText = text;
        // refillChildren reads both mText and mFont, so they must be assigned before it runs.
        refillChildren();
    }


    /** returns the text that is displayed
     */
    public String getText()
    {
        return mText;
    }



    /** overriding the renderable methods */
    public Rectangle render(Graphics2D g)
    {
        draw(g, xPos, yPos);
        return getRectangle();
    }



    /** overriding the drawable methods */
    public void draw(Graphics2D g, int x, int y)
    {
        draw(g, x, y, 1f);
    }

    public void draw(Graphics2D g, int x, int y, float scale)
    {
        TextGlyph prevGlyph = null;
        TextGlyph currGlyph = null;

        this.scale = scale;

        /*
         * the drawRect that our renderer needs
         */
        drawRect.x = x;
        drawRect.y = y;

        /*
         * draw each TextGlyph, set off by kerning
         */
        for(int ndx = 0; ndx < size(); ndx++)
        {
            currGlyph = (TextGlyph) getChild(ndx);

            if(prevGlyph != null)
            {
                // Kerning is only added between a pair of glyphs, so the first glyph starts
                // exactly at x.
                x += toScale(mFont.getKerning(prevGlyph.getChar(), currGlyph.getChar()));
            }

            // Each glyph is shifted vertically by the scaled separator code of its own character.
            currGlyph.draw(g, x, y + toScale(FontKerningTable.getSeparatorCode(currGlyph.getChar())), this.scale);

            // The next glyph starts after this glyph's advance.
            x += advanceX(currGlyph);

            prevGlyph = currGlyph;
        }
    }



    public Rectangle getRectangle()
    {
        int width = 0;
        // Starting at -1 means a text with no glyphs yields a rectangle 0 wide and -1 high.
        int height = -1;

        /*
         * walk through all glyphs, find width and maximum height
         */
        {
            TextGlyph currGlyph = null;
            TextGlyph prevGlyph = null;
            int numGlyphs = size();

            for(int ndx = 0; ndx < numGlyphs; ndx++)
            {
                currGlyph = (TextGlyph) getChild(ndx);

                width += currGlyph.getWidth();

                if (prevGlyph != null)
                {
                    width += toScale(mFont.getKerning(prevGlyph.getChar(), currGlyph.getChar()));
                }

                if(currGlyph.getHeight() > height)
                {
                    height = currGlyph.getHeight();
                }

                prevGlyph = currGlyph;
            }

            if (drawRect == null)
            {
                drawRect = new Rectangle(0, 0, width, height);
            }
            else
            {
                drawRect.width = width;
                drawRect.height = height;
            }
        }

        return drawRect;
    }

    public void changeFont(FontKerningTable font)
    {
        mFont = font;
        // The glyphs are rebuilt so they come from the new font.
        refillChildren();
    }

    private void refillChildren()
    {
        char c;
        // Clearing first keeps a font change from appending a second set of glyphs.
        Children.clear();

        for(int ndx = 0; ndx < mText.length(); ndx++)
        {
            c = mText.charAt(ndx);
            add(mFont.glyphFor(c));
        }
    }
}
