/*
 * Adapts a FittedText to the ScalableImage interface. Each draw overload forwards to the text's
 * draw with one position pair and an optional scale, ignoring the other rectangle arguments, and
 * size and position come from the text. The label holds its FittedText by reference, so
 * setText(String) changes that object in place.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TextLabel extends ScalableImage
{
	/**
	 * This initializer runs before every constructor body, so AppConfig.resourceRepo must be set
	 * before any TextLabel is created.
	 */
	private FittedText text = new FittedText("", AppConfig.resourceRepo.getFont("BigWhiteFont"));

	public TextLabel ()
	{
	}

	public TextLabel (String s)
	{
		this.text = new FittedText(s, AppConfig.resourceRepo.getFont("BigWhiteFont"));
	}

	public TextLabel (String s, FontKerningTable kerningtable)
	{
		this.text = new FittedText(s, kerningtable);
	}

	/**
	 * A null argument leaves the default empty text in place; setText(FittedText) follows the same
	 * rule.
	 */
	public TextLabel (FittedText fittedtext)
	{
		if (fittedtext != null)
		{
			this.text = fittedtext;
		}
	}

	public void setText (FittedText fittedtext)
	{
		if (fittedtext != null)
		{
			this.text = fittedtext;
		}
	}

	public void setText (String s)
	{
		this.text.changeText(s);
	}

	public Rectangle draw (Graphics2D graphics2d, int i, int k, float f)
	{
		this.text.draw(graphics2d, i, k, f);
		return this.text.drawRect;
	}

	public void draw (Graphics2D graphics2d, int i, int j, int k, int l, float f)
	{
		this.text.draw(graphics2d, i, j, f);
	}

	/**
	 * Only i1 and j1 position the text here.
	 */
	public void draw (Graphics2D graphics2d, int i, int j, int k, int l, int i1, int j1, int k1, int l1, float f, boolean flag)
	{
		this.text.draw(graphics2d, i1, j1, f);
	}

	public void draw (Graphics2D graphics2d, int i, int j, int k, int l, int i1, int j1, int k1, int l1, float f)
	{
		this.text.draw(graphics2d, i1, j1, f);
	}

	public void draw (Graphics2D graphics2d, int i, int j, int k, int l, int i1, int j1, int k1, int l1)
	{
		this.text.draw(graphics2d, i1, j1);
	}

	public Rectangle draw (Graphics2D graphics2d, int i, int j, int k, int l)
	{
		// Scales the text to fit width k: an original width of 200 and k = 100 give a scale of
		// 0.5. A zero original width makes the float division give infinity or NaN rather than
		// throw.
		this.text.draw(graphics2d, i, j, (float)k / (float)this.text.getOriginalWidth());
		return this.text.drawRect;
	}

	public void draw (Graphics2D graphics2d, int i, int j)
	{
		this.text.draw(graphics2d, i, j);
	}

	public void drawNoScale (Graphics2D graphics2d, int i, int j, int k, int l, int i1, int j1, int k1, int l1)
	{
		this.text.draw(graphics2d, i1, j1);
	}

	public void drawSpecificRect (Graphics2D graphics2d, int i, int j, int k, int l, int i1, int j1, int k1, int l1, float f)
	{
		this.text.draw(graphics2d, i1, j1, f);
	}

	public int getHeight ()
	{
		return this.text.getOriginalHeight();
	}

	public Rectangle getImageRectangle ()
	{
		return this.text.getRectangle();
	}

	public int getWidth ()
	{
		return this.text.getOriginalWidth();
	}

	public int getX ()
	{
		return this.text.getX();
	}

	public int getY ()
	{
		return this.text.getY();
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public TextLabel trimToWidth (int i, int j, String s)
	{
		this.text.trimToWidth(i, j, s);
		return this;
	}

	public FittedText getText()
	{
		return text;
	}
}
