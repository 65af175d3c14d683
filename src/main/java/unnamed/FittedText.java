/*
 * Splits a string into TextObject tokens for words, spaces and newlines, and draws them either row
 * by row with explicit newlines (autosize) or wrapped into fitToAreaWidth (fit-to-area). Each text
 * change rebuilds the tokens through initText, which also recomputes fitScale, the shrink factor
 * for fit mode. getAutosizeRectangle records per-line widths that drawAutosize then uses for RIGHT
 * or CENTER alignment, so measuring must come before aligned drawing. When centering in fit mode,
 * getFitToAreaRectangle queues one shift per line and drawToFit consumes them as it wraps, so both
 * must wrap alike.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class FittedText extends Drawable
{
    public static final int RIGHT  = 0;
    public static final int LEFT   = 1;
    public static final int CENTER = 2;
    /**
     * Vertical codes UP and DOWN reuse 0 and 1, and both axes use CENTER (2) for centering, as the
     * xOffset and yOffset switches show.
     */
    public static final int UP     = 0;
    public static final int DOWN   = 1;
    public static final int SPACE  = 1;

    /**
     * Aligns each line within the text block through getLineShift, while drawHorizontalAlign
     * places the whole block inside a rectangle through xOffset.
     */
    private int horizontalAlign = LEFT;
    private int drawHorizontalAlign = CENTER;
    /**
     * Left padding per wrapped line, filled in order by getFitToAreaRectangle when centering and
     * taken from the front by drawToFit, one entry per line.
     */
    private LinkedList centerShifts = new LinkedList();

    /**
     * A token that starts with this marker is drawn without it and begins a paragraph: after a
     * newline it gets one line advance, while an ordinary token gets a second one that leaves a
     * blank line.
     */
    private final String PAR_TAG = "<$$>";

    private int drawVerticalAlign = CENTER;

    /**
     * Unscaled width above which addChar starts a new token before the typed character.
     */
    private static final int NEW_LINE_THRESHOLD = 700;

    public StringBuffer mStringBuffer = null;
    public String buffString = null;

    private int fitToAreaWidth = 0;
    private int fitToAreaHeight = 0;
    private boolean fitToArea = false;

    /**
     * Factor applied to glyph sizes in fit-to-area mode through toFitScale; each text rebuild
     * resets it to 1 before any shrinking.
     */
    private float fitScale = 1.0F;
    /**
     * True by default, which makes updateFitToArea stop right after resetting fitScale to 1.
     */
    public boolean disableAutoScale = true;
    
    /**
     * Unscaled width of each line, in order, from the last getAutosizeRectangle call;
     * mMaxLineWidth holds the widest, with Integer.MIN_VALUE meaning not measured yet.
     */
    private ArrayList mLinesWidthes;
    
    private int mMaxLineWidth;
    
    
    /**
     * Static, so shared by all instances: when DRAW_WITH_CLIP is set, drawToFit draws only lines
     * whose top y lies from TEXT_Y to TEXT_Y + TEXT_HEIGHT - 35.
     */
    public static int TEXT_Y = 0;
    
    public static int TEXT_HEIGHT = 0;
    
     public static boolean DRAW_WITH_CLIP = false; 
    
    
  
    
    /**
     * When set, fit-to-area lines are centered in fitToAreaWidth using centerShifts.
     */
    private boolean centerAutoFitToArea = false;
    
    /**
     * Sets no text, font or line-width list; the text methods read mStringBuffer and
     * mLinesWidthes, so these must be set before use.
     */
    public FittedText()
    {
        super();
    }
    

    public FittedText(String text, FontKerningTable font)
    {
        super();
        
        mLinesWidthes = new ArrayList();
        
        this.image = null;
        mFont = font;
        mStringBuffer = new StringBuffer(text);
        initText();
        // Set after initText, marking line widths as not measured until getAutosizeRectangle runs.
        mMaxLineWidth = Integer.MIN_VALUE;
    }

    public void changeText(String text)
    {
       changeText(text, false);
    }

    /**
     * Masking writes one asterisk per character, newlines included, so a two-line text such as ab,
     * newline, cd becomes five asterisks on one line.
     */
    public void changeText(String text, boolean replaceWithAsterisk)
    {
       if (replaceWithAsterisk)
       {
           mStringBuffer = new StringBuffer();
           int l = text.length();
           for (int i = 0; i < l; i++)
        	   mStringBuffer.append("*");
       }
       else
    	   mStringBuffer = new StringBuffer(text);
       
       initText();
    }

    public int length()
    {
        return mStringBuffer.length();
    }
    
    
    /**
     * Needs at least one glyph. If the last token is wider than 700 unscaled units, a space goes
     * in first, so the new character begins a separate token that fit mode can wrap.
     */
    public void addChar(char c)
    {
    	if( ((TextObject)getChild( Children.size() - 1 )).getWidth() > NEW_LINE_THRESHOLD)
    		mStringBuffer.append(' ');
    		
    	mStringBuffer.append(c);

    	initText();
    }
    
    
    public void appendText(String text)
    {
        mStringBuffer.append(text);
        initText();
    }




    /**
     * Needs a non-empty buffer. Trailing spaces left after the deletion are removed too, so "ab
     * c" becomes "ab".
     */
    public void removeLastChar()
    {
        mStringBuffer.deleteCharAt(mStringBuffer.length()-1);

        while (mStringBuffer.length() > 0 && mStringBuffer.charAt(mStringBuffer.length()-1) == ' ')
        {
            mStringBuffer.deleteCharAt(mStringBuffer.length()-1);
        }
        
        initText();
    }


    /**
     * count must lie between 0 and the text length; for example "hello", 2 and "p!" give "help!".
     */
    public void replaceAtEnd(int count, String _text)
    {
        mStringBuffer.delete( mStringBuffer.length() - count, mStringBuffer.length());
        mStringBuffer.append(_text);
        initText();
    }



    /**
     * Rebuilds every glyph from the buffer; each text change calls it.
     */
    private final void initText()
    {
    	Children.clear();
        // Clearing drawRect makes the next getFitToAreaRectangle measure the new glyphs instead of
        // returning its earlier result.
        drawRect  = null;

        // Delimiters are returned as tokens, so the text hi there, newline, you yields five
        // tokens: hi, a space, there, the newline and you, each its own TextObject.
        StringTokenizer st = new StringTokenizer(mStringBuffer.toString()," \n",true);
        
        while(st.hasMoreTokens())
        {
            add( new TextObject(st.nextToken(), mFont));
            
        }

    	updateFitToArea();
        
        // Cached copy returned by toString.
        buffString = mStringBuffer.toString();
        
    }



    /**
     * Draws at the stored position and scale and returns the bounds the draw pass left in
     * drawRect.
     */
    public Rectangle render(Graphics2D g2d)
    {
        if (fitToArea)
            drawToFit(g2d, xPos, yPos, scale);
        else
            draw(g2d, xPos, yPos, scale);


        getClearRect();

        return drawRect;
    }

    public void draw(Graphics2D g2d, int xPos, int yPos)
    {
        draw(g2d, xPos, yPos, 1.0F);
    }

    public void draw(Graphics2D g2d, int xPos, int yPos, float scale)
    {
        if (fitToArea) drawToFit(g2d, xPos, yPos, scale);
        else drawAutosize(g2d, xPos, yPos, scale);
    }

    /**
     * Lays tokens left to right and starts a new row at each newline token, which is measured but
     * never drawn; the resulting bounds go into drawRect in scaled units.
     */
    private void drawAutosize(Graphics2D g2d, int xPos, int yPos, float scale)
    {
        this.scale    = scale;
        this.xPos     = xPos;
        this.yPos     = yPos;

        int oldWidth  = 0;
        int oldHeight = 0;
        int height    = 0;
        int width     = 0;
        int xOffset   = 0;
        int yOffset   = 0;
        TextObject lastAddedChild = null;
        
        int currentLineNumber = 0;
        
        // Horizontal alignment only applies once getAutosizeRectangle has filled mLinesWidthes;
        // otherwise every line starts at 0.
        int lineShift = getLineShift(xOffset, currentLineNumber);
        
        for(int i = 0; i < Children.size(); i++ )
        {
            TextObject child = (TextObject)Children.get(i);
            width  = toScale(child.getWidth());
            height = toScale(child.getHeight());
            oldWidth  = Math.max(oldWidth, width);
            oldHeight = Math.max(oldHeight, height);
            
            if(child.getText().equals("\n"))
            {
                yOffset = yOffset + height;
                xOffset = 0;
                // Example: with 20-pixel glyphs, the first newline moves yOffset to 20 and raises
                // the height to 40, covering both rows.
                oldHeight = Math.max(yOffset + height, oldHeight);

                currentLineNumber++;
                
                lineShift = getLineShift(xOffset, currentLineNumber);
            }
            else
            {
                child.draw(g2d, this.xPos + textXOffset(child.getWidth()) + lineShift, this.yPos + yOffset, scale);
                // Advance the pen by the scaled width; the start offset from getLineShift is in
                // unscaled units.
                lineShift = lineShift + width;
                oldWidth = Math.max(lineShift, oldWidth);
            }
        }

        drawRect = new Rectangle(this.xPos, this.yPos, oldWidth, oldHeight);
    }
    
    private  int getLineShift(int xOffset, int currentLineNumber)
    {
    	int lineShift = xOffset;
    	if( currentLineNumber < mLinesWidthes.size() )
        {
        	if( horizontalAlign == RIGHT )
        		lineShift = mMaxLineWidth - ((Integer)(mLinesWidthes.get(currentLineNumber))).intValue();
        	else if(  horizontalAlign == CENTER )
        		lineShift = (mMaxLineWidth - ((Integer)(mLinesWidthes.get(currentLineNumber))).intValue() ) / 2;
        }
    	
    	return lineShift;
    }

    public void draw(Graphics2D g2d, Rectangle rect, int drawHorizontalAlign, int drawVerticalAlign)
    {
        draw(g2d, rect, drawHorizontalAlign, drawVerticalAlign, 1.0F);
    }

    /**
     * The stored width and height grow to at least the text size, so a rectangle smaller than the
     * text yields offset 0. Example: rectangle width 200, text width 120 and CENTER give an x
     * offset of 40.
     */
    public void draw(Graphics2D g2d, Rectangle rect, int drawHorizontalAlign, int drawVerticalAlign, float scale)
    {
        this.scale = scale;
        xPos = rect.x;
        yPos = rect.y;

        int width  = getWidth();
        int height = getHeight();

        this.width = (rect.width >= width ? rect.width : width);
        this.height = (rect.height >= height ? rect.height : height);

        this.drawHorizontalAlign = drawHorizontalAlign;
        this.drawVerticalAlign   = drawVerticalAlign;

        draw(g2d, xPos + xOffset(), yPos + yOffset(), scale);
    } 

    public void draw(Graphics2D g2d, Rectangle rect)
    {
        draw(g2d, rect, 1.0F);
    }

    public void draw(Graphics2D g2d, Rectangle rect, float scale)
    {
        draw(g2d, rect, CENTER, CENTER, scale);
    }
    
    
    /**
     * Both measurements leave their result in drawRect, which is returned.
     */
    public Rectangle getRectangle()
    {
    	if (fitToArea)
         getFitToAreaRectangle();
        else
         getAutosizeRectangle();
    	 return drawRect;
    }
    
    /**
     * Measures in unscaled glyph units and records each line width; a newline closes a line, and
     * the last line is recorded after the loop, so there is always one entry more than there are
     * newlines. Example: ab, newline, cde with 10-unit glyphs gives widths 20 and 30, maximum 30.
     */
    private void getAutosizeRectangle()
    {
       
        int width   = 0;
        int height  = 0;
        int xOffset = 0;
        int yOffset = 0;
        TextObject lastAddedChild = null;
        mLinesWidthes.clear();
        mMaxLineWidth = Integer.MIN_VALUE;

        for(int i = 0; i < Children.size(); i++)
        {
            TextObject child = (TextObject)Children.get(i);
            
            int sprWidth  = child.getWidth();
            int sprHeight = child.getHeight();
            width  = Math.max(width, sprWidth);
            height = Math.max(height, sprHeight);
            
            if(child.getText().equals("\n"))
            {
                yOffset  = yOffset + sprHeight;
                height   = Math.max(yOffset + sprHeight, height);
                Integer wd = new Integer(xOffset);
                if( xOffset > mMaxLineWidth)
                {
                	mMaxLineWidth = xOffset;
                }
                mLinesWidthes.add( wd );
                xOffset  = 0;
            }
            else
            {
                xOffset  = xOffset + sprWidth;
                width    = Math.max(xOffset, width);
            }
        }
        Integer wd = new Integer(xOffset);
        if( xOffset > mMaxLineWidth)
        {
        	mMaxLineWidth = xOffset;
        }
        mLinesWidthes.add( wd );
        drawRect = new Rectangle(xPos, yPos, width, height);
    }

    /**
     * Runs only when drawRect is null, that is after initText or when drawToFit clears it;
     * otherwise the earlier result stands.
     */
    public void getFitToAreaRectangle()
    {
        if (drawRect != null) return;

        drawRect = new Rectangle(xPos, yPos, 0, 0);

        int lineXOffset = 0;
        int lineYOffset = 0;
        int lineWidth   = 0; 
        TextObject lastChild = null;

        this.centerShifts.clear();

        boolean endOfLast = false;

        for (int i = 0; i < Children.size(); i++)
        {
            TextObject child = (TextObject)Children.get(i);

            boolean par = false;

            if( child.getText().indexOf(PAR_TAG) == 0)
            {
                String str = child.getText();
                child = new TextObject( str.substring(PAR_TAG.length(), str.length() ) , child.getFont() );
                par = true;
            }


            int sprHeight = (int)( toFitScale(child.getHeight()) * scale);

            drawRect.height = Math.max(sprHeight, drawRect.height);
            // Wrap when the token would pass fitToAreaWidth in fit-scaled units, or on a newline.
            if(lineWidth + toFitScale(child.getWidth()) > fitToAreaWidth || child.getText().equals("\n"))
            {
                // A space or tab that would start a wrapped line is skipped entirely, without a
                // line advance.
                if ( child.getText().equals(" ") || child.getText().equals("\t") ) continue;

                // A word wider than the whole area is split in Children itself: the prefix before
                // the first overflowing character stays at i, and the rest is inserted at i + 1 to
                // be checked, and split again if needed, on the next pass. Example: area 50 with
                // 10-unit characters turns abcdefgh into abcde and fgh.
                if(toFitScale(child.getWidth()) > fitToAreaWidth)
                {
                    lineWidth = 0;
                    String padstr = "";

                    String str = child.getText();
                    // Split a word that is wider than the area at the first character that overflows
                    for(int j = 0; j < str.length(); j++)
                    {
                        padstr += str.charAt(j);
                        TextObject child1 = new TextObject(padstr, child.getFont());
                        if((lineWidth + toFitScale(child1.getWidth())) > fitToAreaWidth)
                        {
                            TextObject child2 = new TextObject(str.substring(0, j), child.getFont());
                            child = child2;

                            Children.remove(i);
                            Children.add(i, child);
                            Children.add(i + 1, new TextObject(str.substring(j, str.length()), child.getFont()));
                            break;
                        }
                    }
                }

                // Line advance is the scaled glyph height plus the font's currentSprite value
                // times fitScale and scale.
                lineYOffset = lineYOffset + sprHeight + (int)(getFont().currentSprite * fitScale * scale);
                drawRect.height = Math.max(lineYOffset + sprHeight, drawRect.height);
                lineXOffset = 0;
                
                // Record the finished line's padding; area 100 and line width 60 give a shift of
                // 20.
                if (centerAutoFitToArea) centerShifts.add(new Integer ( (fitToAreaWidth - lineWidth) / 2 ));
                
                lineWidth = 0; 
            }

            // A newline followed by a token without PAR_TAG advances one line more here, leaving
            // an empty line.
            if (!par && endOfLast)
            {
                lineYOffset = lineYOffset + sprHeight + (int)(getFont().currentSprite * fitScale * scale);
                drawRect.height = Math.max(lineYOffset + sprHeight, drawRect.height);
            }

            int sprWidth  = (int)(toFitScale(child.getWidth()) * scale);
            drawRect.width = Math.max(sprWidth, drawRect.width);

            if (!child.getText().equals("\n"))
            {
                endOfLast = false;
                lineXOffset = lineXOffset + sprWidth;
                drawRect.width = Math.max(lineXOffset, drawRect.width);
                lineWidth   = lineWidth + toFitScale(child.getWidth());
            }
            else endOfLast = true;
        }
        // The last line gets its shift here, and the centered block is reported as the full area
        // width.
        if (centerAutoFitToArea)
        {
          centerShifts.add(new Integer ( (fitToAreaWidth - lineWidth) / 2 ));
          drawRect.width = fitToAreaWidth; 
        }
    }

    /**
     * Wraps with the same rules as getFitToAreaRectangle so that its queued shifts match the drawn
     * lines, but does not split words; a word is split only if a measurement ran since the last
     * text change.
     */
    public void drawToFit(Graphics2D g2d, int xPos, int yPos, float scale)
    {
        this.scale = scale;
        this.xPos  = xPos;
        this.yPos  = yPos;
        drawRect = null;
        int lineYOffset = 0;
        int lineXOffset = 0;
        int lineWidth   = 0;
        TextObject lastDrawedchild = null;
        
        int centerShift = 0;
        
 
        
        if (centerAutoFitToArea)
        {
        	// drawRect was cleared just above, so this call measures afresh and refills
        	// centerShifts; the first entry is for the first line.
        	getFitToAreaRectangle();
        	
        	if (centerShifts.size() > 0)
        	{
        	centerShift  = ((Integer)centerShifts.removeFirst()).intValue();
        	}
        }
        // Bounds are rebuilt by this drawing pass, replacing the ones from measurement.
        drawRect = new Rectangle(this.xPos, this.yPos, 0, 0);
        boolean endOfLast = false;



        for (int i = 0; i < Children.size(); i++)
        {
            TextObject child = (TextObject)Children.get(i);

            boolean par = false;

            if( child.getText().indexOf(PAR_TAG) == 0)
            {
               String str = child.getText();
               child = new TextObject( str.substring( PAR_TAG.length(), str.length() ) , child.getFont() );
               par = true;
            }


            int sprHeight = (int)(toFitScale(child.getHeight()) * this.scale);
            drawRect.height = Math.max(sprHeight, drawRect.height);
            if(lineWidth + toFitScale(child.getWidth()) > fitToAreaWidth || child.getText().equals("\n"))
            {
                if ( child.getText().equals(" ") || child.getText().equals("\t") ) continue;


                lineYOffset = lineYOffset + sprHeight + (int)(getFont().currentSprite * fitScale * this.scale);
                drawRect.height = Math.max(lineYOffset + sprHeight, drawRect.height);
                lineXOffset = 0;
                lineWidth = 0;
                
                if (centerAutoFitToArea && centerShifts.size() > 0)
                {
                	// Each wrap takes the next line's shift; when centering is off or the queue is
                	// empty, the line gets no shift.
                	centerShift  = ((Integer)centerShifts.removeFirst()).intValue();
                }
                else 
                {
                	centerShift = 0;
                }
            }

            if (!par && endOfLast)
            {
               lineYOffset = lineYOffset + sprHeight + (int)(getFont().currentSprite * fitScale * this.scale);
               drawRect.height = Math.max(lineYOffset + sprHeight, drawRect.height);
            }

            int sprWidth  = (int)(toFitScale(child.getWidth()) * this.scale);
            drawRect.width = Math.max(sprWidth, drawRect.width);
            
            if (!child.getText().equals("\n"))
            {
                endOfLast = false;
                
                if (DRAW_WITH_CLIP)
                {
                	if (yPos + lineYOffset >= TEXT_Y  && yPos + lineYOffset <= TEXT_Y + TEXT_HEIGHT - 35 ) 
                    {
                       child.draw(g2d, xPos + textXOffset(child.getWidth()) + lineXOffset + centerShift, yPos + lineYOffset, this.scale * fitScale);
                    }
                }
                else
                {
                   child.draw(g2d, xPos + textXOffset(child.getWidth()) + lineXOffset + centerShift, yPos + lineYOffset, this.scale * fitScale);
                }
                
                lineXOffset = lineXOffset + sprWidth;
                drawRect.width = Math.max(lineXOffset, drawRect.width);
                lineWidth = lineWidth + toFitScale(child.getWidth());
            }
            else
            {
                endOfLast = true;
            }
        }
    }


    public boolean isCenterAutoFitToArea()
    {
    	return centerAutoFitToArea;
    }

    public void setCenterAutoFitToArea(boolean centerAutoFitToArea)
    {
    	this.centerAutoFitToArea = centerAutoFitToArea;
    }
    
    private int textXOffset(int width)
    {
    	int result = 0;
        return result;
    }

    private int xOffset()
    {
        switch (drawHorizontalAlign)
        {
            // Uses the width stored by draw with a rectangle; LEFT, or any other code, gives 0.
            case RIGHT:  return width - getWidth();
            case CENTER: return (width - getWidth()) / 2;
            default:     return 0;
        }
    }

    private int yOffset()
    {
        switch (drawVerticalAlign)
        {
            // DOWN puts the text at the bottom, CENTER in the middle, and UP or any other code at
            // the top.
            case DOWN  :  return height - getHeight();
            case CENTER:  return (height - getHeight()) / 2; 
            default    :  return 0;
        }
    }

    /**
     * Counts newline tokens plus one, so empty text still reports one line.
     */
    public int getLinesCount()
    {
        Iterator i = Children.iterator();
        int linesCount = 1;

        while (i.hasNext())
        {
            TextObject child = (TextObject)i.next();
            if(child.getText().equals("\n")) linesCount++;
        }
        return linesCount;
    }


    public void changeFont(FontKerningTable font)
    {
        // An equal font returns at once; otherwise the glyphs are updated, then all are rebuilt
        // from the text with the new font by initText.
        if (font.equals(mFont)) return;
        {
            mFont = font;
            
            for(int i=0; i<size(); ++i)
            {
                TextObject tob = (TextObject)getChild(i);
                tob.changeFont(font);
            }
            initText();
        }
    }

    public String toString()
    {
        return buffString;
    }

    public Object clone() throws CloneNotSupportedException
    {
        FittedText obj = (FittedText)super.clone();
        // The clone gets its own buffer and glyphs, so editing its text leaves this object's text
        // unchanged.
        obj.mStringBuffer = new StringBuffer(mStringBuffer.toString());
        obj.initText();
        // initText reset fitScale, so the source's value is copied back afterwards.
        obj.fitScale = fitScale;
        return obj;
    }



    public int getFitToAreaHeight() {
        return fitToAreaHeight;
    }

    public void setFitToAreaHeight(int fitToAreaHeight) {
        this.fitToAreaHeight = fitToAreaHeight;
    }

    public int getFitToAreaWidth() {
        return fitToAreaWidth;
    }

    public void setFitToAreaWidth(int fitToAreaWidth)
    {
        this.fitToAreaWidth = fitToAreaWidth;
    }

    public boolean isFitToArea()
    {
        return fitToArea;
    }

    public void setFitToArea(boolean fitToArea)
    {
        this.fitToArea = fitToArea;
        updateFitToArea();

        // After recomputing, a scale below 1 is capped at 0.8: 0.9 becomes 0.8 and 0.6 stays.
        if(this.fitScale != 1.0)
        {
            this.fitScale = Math.min(this.fitScale, 0.8f);
        }
    }

    /**
     * Applies the same checks as updateFitToArea at the current fitScale without changing it.
     * Example: area height 50 and 20-unit glyphs allow two lines; the second wrap puts yOffset at
     * 40, and 40 + 20 exceeds 50.
     */
    public boolean isTextFittingArea()
    {
        TextObject lastChild = null;
        int width   = 0;
        int height  = 0;
        int xOffset = 0;
        int yOffset = 0;


        for(int i = 0; i < Children.size(); i++)
        {
            TextObject child = (TextObject)Children.get(i);

            if(toFitScale(child.getWidth()) > fitToAreaWidth)
            {
            	return false;
            }
            else if(toFitScale(child.getHeight()) > fitToAreaHeight)
            {
            	return false;
            }
            else if(xOffset + toFitScale(child.getWidth()) > fitToAreaWidth || child.getText().equals("\n"))
            {

                yOffset = yOffset + toFitScale(child.getHeight());
                xOffset  = 0;

                if(yOffset + toFitScale(child.getHeight()) > fitToAreaHeight)
                {
                	return false;
                }
            }

            if (!child.getText().equals("\n"))
            {
                xOffset = xOffset + toFitScale(child.getWidth());
        	}
        }
        return true;
    }

    /**
     * Resets fitScale to 1, then, unless disableAutoScale is set, tests the layout pass by pass: a
     * glyph too wide or too tall for the area, or a wrap whose next line would pass
     * fitToAreaHeight, lowers fitScale by 0.1 and restarts from the first glyph.
     */
    public final void updateFitToArea()
    {
    	this.fitScale = 1.0f;
    	if(disableAutoScale)
    	{
    		return;
    	}
    	
         



    	 TextObject lastChild = null;
        int width   = 0;
        int height  = 0;
        int xOffset = 0;
        int yOffset = 0;

        
        // Shrink fitScale in 0.1 steps until every line fits the area
        loop:
        {
        	while(true)
        	{
        		xOffset = 0;
        		yOffset = 0;
        		
        		// Empty text keeps scale 1.
        		if( Children.size() < 1 )
        		{
        			break loop;
        		}
        		
        		for(int i = 0; i < Children.size(); i++)
        		{
        			
        			TextObject child = (TextObject)Children.get(i);
        			
        			
        			
        			if(toFitScale(child.getWidth()) > fitToAreaWidth)
        			{
        				fitScale -= 0.1;
        				
        				
        				// Stops with 0.1 as the floor once the scale would reach zero or below.
        				if(fitScale <= 0)
        				{
        					
        					fitScale = 0.1f;
        					break loop;
        				}
        				
        				break;
        			}
        			else if(toFitScale(child.getHeight()) > fitToAreaHeight)
        			{
        				fitScale -= 0.1;
        				
        				if(fitScale <= 0)
        				{
        					fitScale = 0.1f;
        					break loop;
        				}
        				
        				break;
        			}
        			else if(xOffset + toFitScale(child.getWidth()) > fitToAreaWidth || child.getText().equals("\n"))
        			{
        				
        				yOffset = yOffset + toFitScale(child.getHeight());
        				xOffset  = 0;
        				
        				if(yOffset + toFitScale(child.getHeight()) > fitToAreaHeight)
        				{
        					fitScale -= 0.1;
        					
        					if(fitScale <= 0)
        					{
        						fitScale = 0.1f;
        						break loop;
        					}
        					
        					break;
        				}
        			}
        			
        			
        			if (!child.getText().equals("\n"))
        			{
        				xOffset = xOffset + toFitScale( child.getWidth() );
        			}
        			
        			// Reaching the last glyph without a failure accepts the current scale.
        			if (i == Children.size() - 1)
        			{
        				break loop;
        			}
        		} 
        	}
        }
    }
    
    public StringBuffer getStringBuffer()
    {
    	return mStringBuffer;
    }

    /**
     * Scaled by the scale of the last draw call; getOriginalWidth gives the unscaled value.
     */
    public int getWidth()
    {
        return (int)(super.getWidth() * scale);
    }
    
    public int getOriginalWidth()
    {
    	return super.getWidth();
    }

    public int getHeight()
    {
        return (int)(super.getHeight() * scale);
    }
    
    public int getOriginalHeight()
    {
    	return super.getHeight();
    }
    
    
    /**
     * Truncates toward zero: 25 at fitScale 0.9 gives 22.
     */
    public int toFitScale( int value )
    {
    	return (int)(value * fitScale);
    }

	public boolean isDisableAutoScale() {
		return disableAutoScale;
	}

	public void setDisableAutoScale(boolean disableAutoScale) {
		this.disableAutoScale = disableAutoScale;
	}
	
	 /**
	  * If the text is wider than width, tries prefixes starting at length medium (cut to the text
	  * length) and shortening by one character until one fits or a single character remains, then
	  * appends add. Example: Hello world with medium 8 tries Hello wo, then Hello w, and so on.
	  */
	 public void trimToWidth(int width, int medium, String add)
	    {
	        String text = this.mStringBuffer.toString();
	        String original = text;
	        int beginIndex = 0;
	        int endIndex = medium;
	        if(getWidth() > width)
	        {
	            String trimmed;
	            do
	            {
	                if(endIndex > text.length())
	                    endIndex = text.length();
	                trimmed = text.substring(beginIndex, endIndex);
	                changeText(trimmed);
	            } while(getWidth() > width && --endIndex > 0);
	            changeText(trimmed + add);
	        }
	    }
	 
	 public int getHorizontalAlign() {
	        return horizontalAlign;
	    }

	    /**
	     * RIGHT and CENTER take effect in drawAutosize only after getAutosizeRectangle has
	     * measured the lines.
	     */
	    public void setHorizontalAlign(int horizontalAlign) {
	        this.horizontalAlign = horizontalAlign;
	    }
}
