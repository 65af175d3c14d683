package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A TemplateObject is a 2-D object that displays a template image as its image.
 *
 * You create a TemplateObject and set its templateID to change the displayed image
 *
 */
public class TemplateObject extends GraphicObject
{

	private ScalableImage templateImage = null;
	private int templateID = 0;
	public float imgAlpha = 1.0f;


	public TemplateObject()
	{
		super();
	}

	@Override
	public int getObjectEditletsFlags() {
		return 1239;
	}

	@Override
	public String getObjectTypeName()
	{
		return "TEMPLATE";
	}


	/**
	 * The base constructor consumes its own fields from stk, and the template id is the next
	 * token.
	 */
	public TemplateObject(String content)
	{
		super(content);
		setTemplateID(Integer.parseInt(stk.nextToken()));
		// Opacity is scaled from 0..255 to 0..1, e.g. objAlpha 128 gives about 0.50.
		imgAlpha = (float) objAlpha/255.0f;

	}

	/**
	 * imgAlpha is recomputed after every alpha change so that render uses the current value.
	 */
	@Override
	public void setAlpha(int alpha)
	{
		super.setAlpha(alpha);
		imgAlpha = (float) objAlpha/255.0f;
	}

	@Override
	public void stepAlpha(int delta)
	{
		super.stepAlpha(delta);
		imgAlpha = (float) objAlpha/255.0f;
		
	}


	/**
	 * Draws with SRC_OVER at imgAlpha, then restores the previous composite so that later drawing
	 * is unaffected.
	 */
	@Override
	public Rectangle render(Graphics2D g2)
	{
		// save the composite
		Composite oldComp = g2.getComposite();

		// create the new composite
		Composite myComp = java.awt.AlphaComposite.getInstance(AlphaComposite.SRC_OVER, imgAlpha);

		// set the new composite
		g2.setComposite(myComp);

		drawRect = templateImage.draw(g2, xPos, yPos, width, height);

		// now restore what you were just fiddling with
		g2.setComposite(oldComp);


		// The union with the previous area is taken before clearRect is overwritten, so both the
		// old and new areas get repainted.
		Rectangle newRect = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return newRect;
	}

	/**
	 * The template id follows the base fields, where the content constructor reads it.
	 */
	@Override
	public String toString()
	{
		StringBuffer bf = new StringBuffer(super.toString());
		bf.append( "," );
		bf.append(templateID);
		return bf.toString();
	}

	/**
	 * Get a default TemplateObject sized to its template image.
	 * @param templateID The unique identifier of the image to use.
	 * @return the requested object
	 */
	public static TemplateObject getDefault(int templateID)
	{
		// setTemplateID must come first, because it loads the image used for sizing.
		TemplateObject obj = new TemplateObject();
		obj.setTemplateID(templateID);
		obj.width = obj.templateImage.getWidth();
		obj.height = obj.templateImage.getHeight();
		return obj;
	}

	/**
	 * Set the image of this template.
	 *
	 * @param templateID the ID of the template to contain in this image
	 */
	public final void setTemplateID(int templateID)
	{
		// The image is reloaded on every call.
		this.templateID = templateID;
		this.templateImage = ContentLoader.getStillImageFrame(this.templateID);
	}

	@Override
	public String getObjectDisplayName()
	{
		return "img" + objectIndex;
	}

}
