/*
 * An editable text object that renders its FittedText through a cached image held in TextInst,
 * drawn with an alpha composite. Every change to text, size or color ends in updateTextImage,
 * which flushes the old cache and builds a new one from a TextLabel. Size changes reapply
 * fit-to-area using the box size; stepSize undoes a resize when the text no longer fits. toString
 * appends the escaped text to the base fields, and the script constructor reads it back from the
 * next token.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class TextBox3 extends GraphicObject implements TextInput, Cloneable
{
    // text that can be parsed
    public StringTokenizer textTokenizer = null;
    // text object to render
    private FittedText mTextObject = null;
    // color and cached image of the rendered text
    public TextInst textInst = new TextInst();
    public float imgAlpha = 1.0F;

    /**
     * The base constructor parses the leading fields. init() then runs with those fields, and the
     * text, if a token remains, is unescaped into the text object.
     */
    public TextBox3(String script)
    {
        super(script);
        init();
        if (stk.hasMoreTokens())
        {
            mTextObject.changeText(SceneDecoder.unescape(stk.nextToken()));
        }
        // Converts the 0–255 alpha to the 0–1 composite range; 128 gives about 0.502.
        imgAlpha = objAlpha / 255.0F;
        updateTextImage();
    }

    public TextBox3()
    {
        init();
        updateTextImage();
    }

    /**
     * Snapshots every size and position field before the base resize. If the text no longer fits
     * the new box, all eight are restored and the fit is reapplied at the old size so the cached
     * image matches, and the method returns false.
     */
    public boolean stepSize(int dw, int dh)
    {
        int oldw = width;
        int oldh = height;
        int oldowidth = orgWidth;
        int oldoheight = orgHeight;
        int oldtw = widthC;
        int oldth = heightC;
        int oldx = xPos;
        int oldy = yPos;
        if (super.stepSize(dw, dh))
        {
            if (!enableFitToArea(width, height, true))
            {
                width = oldw;
                height = oldh;
                xPos = oldx;
                yPos = oldy;
                orgWidth = oldowidth;
                orgHeight = oldoheight;
                widthC = oldtw;
                heightC = oldth;
                enableFitToArea(width, height, true);
                return false;
            } else
            {
                return true;
            }
        } else
        {
            return false;
        }
    }

    public void setWidth(int width)
    {
        // Reapplies the fit after resizing; unlike stepSize, this does not roll back when the text
        // stops fitting.
        super.setWidth(width);
        enableFitToArea(this.width, height, true);

    }

    public void setHeight(int height)
    {
        super.setHeight(height);
        enableFitToArea(width, this.height, true);
    }

    public void setColor(int r, int g, int b)
    {
        super.setColor(r, g, b);
        // textInst.color must be set before updateTextImage, because that method copies it back
        // into objColor.
        textInst.color = objColor;
        updateFontColor();
        updateTextImage();
    }

    public void setColor(Color c)
    {
        super.setColor(c);
        textInst.color = objColor;
        updateFontColor();
        updateTextImage();
    }

    /**
     * Only the six listed colors change the font; any other color leaves the current font
     * unchanged.
     */
    private void updateFontColor()
    {
        if (objColor.equals(java.awt.Color.white))
        {
            mTextObject.changeFont(
                AppConfig.resourceRepo.getFont("BigWhiteFont"));
        } else if (objColor.equals(java.awt.Color.gray))
        {
            mTextObject.changeFont(AppConfig.resourceRepo.getFont("BigGrayFont"));
        } else if (objColor.equals(java.awt.Color.black))
        {
            mTextObject.changeFont(
                AppConfig.resourceRepo.getFont("BigBlackFont"));
        } else if (objColor.equals(java.awt.Color.yellow))
        {
            mTextObject.changeFont(
                AppConfig.resourceRepo.getFont("BigYellowFont"));
        } else if (objColor.equals(java.awt.Color.cyan))
        {
            mTextObject.changeFont(
                AppConfig.resourceRepo.getFont(
                    "Molog_Alpha_w_DropShadowFont"));
        } else if (objColor.equals(java.awt.Color.lightGray))
        {
            mTextObject.changeFont(
                AppConfig.resourceRepo.getFont("Molog_Alpha_w_StrokeFont"));
        }
    }

    /**
     * Unlike setColor, this does not change the font; only the stored color and the image are
     * updated.
     */
    public void stepColor(int r, int g, int b)
    {
        super.stepColor(r, g, b);
        textInst.color = objColor;
        updateTextImage();
    }

    public Color getColor()
    {
        // setColor, stepColor and updateTextImage keep this in step with objColor.
        return textInst.color;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        TextBox3 copy = (TextBox3) super.clone();
        // The text object is cloned so that editing the copy's text leaves the original unchanged.
        copy.mTextObject = (FittedText) mTextObject.clone();
        // Give the copy its own color and cached image so redrawing one doesn't flush the other.
        copy.textInst = copy.new TextInst();
        copy.textInst.color = textInst.color;
        copy.textInst.cachedImage = new TextLabel(copy.mTextObject).getCachedImage();
        return copy;
    }

    /*
     * appendToText - appends a character to the current text
     */
    public void appendToText(char next)
    {
        mTextObject.addChar(next);
        updateTextImage();
    }

    public void deleteLastCharacter()
    {
        // Deleting from empty text is a no-op and does not rebuild the image.
        if (mTextObject.length() > 0)
        {
            mTextObject.removeLastChar();
            updateTextImage();
        }
    }

    public String getObjectTypeName()
    {
        return "TEXT2";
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
        return 1271;
    }

    public static TextBox3 getDefault()
    {
        // Builds a script of four numbers, black's RGB value and 255, with no text token, and
        // parses it through the script constructor.
        String str = "100,100,300,100,";
        str += java.awt.Color.black.getRGB() + ",255,";
        return new TextBox3(str);
    }

    public void init()
    {
        // init() runs before any script text is applied, so it starts empty in BigBlackFont.
        // setColor then sets the color, font and image from objColor, and the fit uses the current
        // box size.
        mTextObject =
                new FittedText("", AppConfig.resourceRepo.getFont("BigBlackFont"));
        setColor(objColor);
        enableFitToArea(width, height, true);
    }

    public void updateColor(Color c)
    {
        // Changes objColor only. The next updateTextImage overwrites it with textInst.color, so
        // this alone does not recolor the text.
        objColor = c;
    }

    private void updateTextImage()
    {
        // The old cache is flushed before it is replaced. drawRect is sized to the text here, but
        // render resets it to the box size.
        this.flush();
        drawRect.setBounds(xPos, yPos, mTextObject.getWidth(),
                           mTextObject.getHeight());
        objColor = textInst.color;
        TextLabel lbl = new TextLabel(mTextObject);
        textInst.cachedImage = lbl.getCachedImage();
    }

    public Rectangle render(Graphics2D db)
    {
        // reinit triggers a single rebuild of the cached image before drawing.
        if (reinit)
        {
            reinit = false;
            updateTextImage();
        }
        Composite old = db.getComposite();
        // The composite is swapped only around the image draw and restored afterwards, so the
        // outline and later drawing are not faded.
        db.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                   imgAlpha));
        textInst.cachedImage.draw(db, xPos, yPos);
        drawRect.setBounds(xPos, yPos, width, height);

        db.setComposite(old);
        // An outline marks the box while the scene renderer is not running.
        if (!SceneRenderer.getInstance().running)
        {
            db.setColor(Color.black);
            db.draw3DRect(xPos, yPos, width - 1, height - 1, true);
        }
        Rectangle ret = drawRect.union(getClearRect());
        this.clearRect.setBounds(drawRect);
        return ret;
    }

    public String toString()
    {
        // Syncs objColor from the text color before the base class writes it out.
        objColor = textInst.color;

        StringBuffer result = new StringBuffer(super.toString());
        result.append(",");
        result.append(ScriptExporter.escapeField(mTextObject.toString()));
        return result.toString();
    }

    public String getObjectDisplayName()
    {
        return new StringBuffer("text").append(objectIndex).toString();
    }

    public boolean enableFitToArea(int width, int height, boolean disableScale)
    {
        // The image is rebuilt on every call, and the result reports whether the text fits
        // width×height.
        mTextObject.setDisableAutoScale(disableScale);
        mTextObject.setFitToAreaWidth(width);
        mTextObject.setFitToAreaHeight(height);
        mTextObject.setFitToArea(true);
        updateTextImage();
        return mTextObject.isTextFittingArea();
    }

    public FontKerningTable getFont()
    {
        return mTextObject.getFont();
    }

    public void setAlpha(int a)
    {
        super.setAlpha(a);
        imgAlpha = objAlpha / 255.0F;
    }

    public void stepAlpha(int diff)
    {
        super.stepAlpha(diff);
        imgAlpha = objAlpha / 255.0F;
    }

    public void flush()
    {
        if (textInst.cachedImage != null)
        {
            textInst.cachedImage.flushCache();
        }
    }

    public FittedText getTextObject()
    {
        return mTextObject;
    }

    /**
     * Inner class holding the color and cached image. Each TextBox3 owns one, and clone() gives
     * the copy a new instance.
     */
    public class TextInst
    {
        public Color color;
        //this is the object everyone does a render of
        public ScalableImage cachedImage;
    }
}
