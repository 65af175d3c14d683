/*
 * An editable text graphic. The text lives in a FittedText, and updateTextImage renders it into a
 * cached image each time the text, colour or fit settings change. render draws that image with the
 * object's alpha, scaled by fontSize as a percentage, and fontSize also serves as the object's
 * width. The colour is kept in textInst. setColor also picks a font when the colour exactly
 * matches one of six preset colours. The definition string adds fontSize and the escaped text
 * after the base fields.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class TextObject2 extends GraphicObject implements TextInput, Cloneable
{
	public StringTokenizer textTokenizer = null;
	public int fontSize = 100;
	private FittedText mTextObject = null;
	public boolean fitToArea = false;
	/**
	 * Pairs the current colour with the image rendered for it. clone gives each copy its own
	 * instance.
	 */
	public class TextInstance
	{
		public Color color = null;
		public ScalableImage cachedImage = null;
	}
	public float imgAlpha = 1.0f;
	public TextInstance textInst = new TextInstance();
	/**
	 * Grows or shrinks the text by about percent pixels of image width and keeps it centred. For
	 * example, image width 100 and fontSize 100 with percent 50 gives ratio 1.5 and fontSize 150.
	 * orgWidth ends as 100 - 150 = -50, so the object moves by -25 to stay centred. The method
	 * refuses, returning false, when the width would drop below 1.
	 */
	public boolean stepSize(int percent, int maxMB)
	{
        if(textInst.cachedImage.getWidth() + percent < 1)
            return false;
        orgWidth = textInst.cachedImage.getWidth();
        float ratio = (float)(orgWidth + percent) / (float)orgWidth ;
        orgWidth = (int)((float)fontSize / 100f * (float)textInst.cachedImage.getWidth());
        orgHeight = (int)((float)fontSize / 100f * (float)textInst.cachedImage.getHeight());

        // Rounding up when growing and down when shrinking keeps fontSize from falling back to its
        // old value through truncation.
        if(percent > 0)
        	fontSize = (int)Math.ceil(ratio * (float)fontSize);
        else
        	fontSize = (int)Math.floor(ratio * (float)fontSize);
        
        orgWidth -= (int)((float)fontSize / 100f * (float)textInst.cachedImage.getWidth());
        orgHeight -= (int)((float)fontSize / 100f * (float)textInst.cachedImage.getHeight());

        stepPosition(orgWidth / 2, orgHeight / 2);
        
        return true;
	}

	public void setColor(int r, int g, int b)
	{
		// The base colour is copied into textInst before the font switch and redraw, because
		// updateTextImage resets objColor from textInst.
		super.setColor(r, g, b);
		textInst.color = this.objColor;
		updateFontColor();
		updateTextImage();
	}
	public void setColor(Color c)
	{
		super.setColor(c);
		textInst.color = this.objColor;
		updateFontColor();
		updateTextImage();
	}
	private void updateFontColor()
	{
		// Only these six exact colours change the font; any other colour keeps the current font.
		if(objColor.equals(Color.white))
			mTextObject.changeFont(AppConfig.resourceRepo.getFont("BigWhiteFont"));
		else if(objColor.equals(Color.gray))
			mTextObject.changeFont(AppConfig.resourceRepo.getFont("BigGrayFont"));
		else if(objColor.equals(Color.black))
			mTextObject.changeFont(AppConfig.resourceRepo.getFont("BigBlackFont"));
		else if(objColor.equals(Color.yellow))
			mTextObject.changeFont(AppConfig.resourceRepo.getFont("BigYellowFont"));
		else if(objColor.equals(Color.cyan))
			mTextObject.changeFont(AppConfig.resourceRepo.getFont("Molog_Alpha_w_DropShadowFont"));
		else if(objColor.equals(Color.lightGray))
			mTextObject.changeFont(AppConfig.resourceRepo.getFont("Molog_Alpha_w_StrokeFont"));
	}
	public void stepColor(int percentR, int percentG, int percentB)
	{
		// Stepping the colour redraws the text but never changes the font.
		super.stepColor(percentR, percentG, percentB);
		textInst.color = this.objColor;
		updateTextImage();
	}
	public Color getColor()
	{
		return textInst.color;
	}
	public Object clone() throws CloneNotSupportedException
	{
		TextObject2 cloned =(TextObject2)super.clone();
		// The text object is deep-copied, and a new inner TextInstance is built through cloned.new
		// so it belongs to the copy. Its image is rendered again from the copied text.
		cloned.mTextObject = (FittedText)mTextObject.clone();
		cloned.textInst = cloned.new TextInstance();
		cloned.textInst.color = textInst.color;
		cloned.textInst.cachedImage = new TextLabel(cloned.mTextObject).getCachedImage();
		return cloned;
	}

	public void appendToText(char c)
	{
		mTextObject.addChar(c);
		updateTextImage();
	}
	public void deleteLastCharacter()
	{
		if(mTextObject.length()>0)
		{
			mTextObject.removeLastChar();
			updateTextImage();
		}
	}
	public String getObjectTypeName()
	{
		return "TEXT";
	}

	public void appendToText(String text)
	{
		mTextObject.appendText(text);
		updateTextImage();
	}
	public void clearText()
	{
		mTextObject.changeText("");
		updateTextImage();
	}
	public String getText()
	{
		return mTextObject.toString();
	}
	public void setText(String text)
	{
		mTextObject.changeText(text);
		updateTextImage();
	}

	public int getObjectEditletsFlags()
	{	
		return 1267;
	}
	
	public TextObject2(boolean fit)
	{
		super();
		fitToArea = fit;
		init();
		updateTextImage();
	}
	public TextObject2(String objDef)
	{
		super(objDef);
		// After the base fields come fontSize and then optional escaped text. objAlpha 255 maps to
		// an image alpha of 1.0.
		fontSize = Integer.parseInt(stk.nextToken());
		init();
		if(stk.hasMoreTokens())
			mTextObject.changeText(SceneDecoder.unescape(stk.nextToken()));
		imgAlpha = (float)(objAlpha) / 255.0f;
		updateTextImage();
	}
	public static TextObject2 getDefault()
	{
		return new TextObject2("100,100,100,100,"+Color.black.getRGB()+",255,100,");
	}
	public void init()
	{
		
		// Starts with empty text in the black font. setColor then applies the object's colour,
		// which chooses the font and renders the first image.
		mTextObject = new FittedText("", AppConfig.resourceRepo.getFont("BigBlackFont"));
		this.setColor(this.objColor);
	}
	/**
	 * Sets the colour only, with no font change and no redraw.
	 */
	public void updateColor(Color c)
	{
		objColor = c;
		if(textInst != null)
			textInst.color = c;
	}
	private void updateTextImage()
	{
		// The old cache is released first. drawRect holds the unscaled text size until render
		// replaces it with the drawn area.
		flush();
		drawRect.setBounds(xPos, yPos, mTextObject.getWidth(), mTextObject.getHeight());
		objColor = textInst.color;
		
		TextLabel buff = new TextLabel(mTextObject);
		textInst.cachedImage = buff.getCachedImage(); 

	}

	public Rectangle render(Graphics2D g2d)
	{
		// A reinit flag forces a rebuild of the image before drawing.
		if(this.reinit)
		{
			this.reinit = false;
			updateTextImage();
		}

		Composite composite = g2d.getComposite();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, imgAlpha));
		// fontSize is a percentage, so 150 draws the cached image at 1.5x.
		drawRect = textInst.cachedImage.draw(g2d, xPos, yPos, (float)fontSize / (float)100);
		g2d.setComposite(composite);

		// Joining with the previous clear area repaints where the text used to be; clearRect then
		// stores this frame's area.
		Rectangle r = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		
		return r;
	}
	public String toString()
	{
		// objColor is synced first so the base class writes out the colour held in textInst.
		objColor = textInst.color;
		StringBuffer defBuf = new StringBuffer(super.toString());
		defBuf.append(",");
		defBuf.append(fontSize);
		defBuf.append(",");
		defBuf.append(ScriptExporter.escapeField(mTextObject.toString()));
		return defBuf.toString();
	}

	@Override
	public String getObjectDisplayName()
	{
		return new StringBuffer("text").append(objectIndex).toString();
	}
 
	/**
	 * fontSize goes back to 100 so the fitted size is not scaled again. The result reports whether
	 * the text fits the given area.
	 */
	public boolean enableFitToArea(int fitWidth, int fitHeight, boolean disableAutoScale)
	{
		fitToArea = true;
		fontSize = 100;
		mTextObject.setDisableAutoScale(disableAutoScale);
		mTextObject.setFitToAreaWidth(fitWidth);
		mTextObject.setFitToAreaHeight(fitHeight);
		mTextObject.setFitToArea(true);
		updateTextImage();
		return mTextObject.isTextFittingArea() ;
	}

	public int getFitToAreaWidth()
	{
		return mTextObject.getFitToAreaWidth();
	}

	public int getFitToAreaHeight()
	{
		return mTextObject.getFitToAreaHeight();
	}

	public FontKerningTable getFont()
	{
		return mTextObject.getFont();
	}

	/**
	 * Nothing is redrawn here; the change shows at the next text or colour update.
	 */
	public void disableFitToArea()
	{
		fitToArea = false;
		mTextObject.setFitToArea(false);
	}

	/**
	 * This returns the scale percentage, not a pixel width.
	 */
	public int getWidth()
	{
		return fontSize;
	}
	public void setWidth(int width)
	{
		this.fontSize = width  ;
	}
	
	public void setAlpha(int a)
	{
		super.setAlpha(a);
		// objAlpha runs from 0 to 255 and maps to 0.0..1.0 for the composite in render.
		imgAlpha = (float)(objAlpha) / 255.0f ;
	}

	public void stepAlpha(int alpha)
	{
		super.stepAlpha(alpha);
		imgAlpha = (float)(objAlpha) / 255.0f ;
	}

	public void flush()
	{
		if(textInst.cachedImage != null)
			textInst.cachedImage.flushCache();
	}

	public FittedText getTextObject()
	{
		return mTextObject;
	}
	public int getTextWidth()
	{
		return this.mTextObject.getWidth();
	}
	public int getTextHeight()
	{
		return this.mTextObject.getHeight();
	}
}
