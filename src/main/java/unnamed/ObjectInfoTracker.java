/*
 * Singleton overlay item at a fixed screen spot. It shows the attached GraphicObject's name,
 * position, size, RGB color and opacity on a scaled button image, rebuilds the label on every
 * render and draws nothing while no object is set.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public final class ObjectInfoTracker extends Item
{
	private static ObjectInfoTracker objTracker = null;

	private GraphicObject obj = null;
	private ScalableImage tracker;

	private ObjectInfoTracker ()
	{
		super();
		xPos = 1500;
		yPos = 100;
		width = 200;
		height = 300;
	}

	public static ObjectInfoTracker getInstance ()
	{
		if (objTracker == null)
		{
			objTracker = new ObjectInfoTracker();
		}
		return objTracker;
	}

	public void setObject (GraphicObject obj)
	{
		this.obj = obj;
	}

	public Rectangle render (Graphics2D g)
	{
		if (obj == null)
		{
			return null;
		}

		// Opacity is alpha*100/255 in integer math: alpha 128 gives 12800/255 = 50, shown as
		// "50%".
		tracker = new LayeredImage(new ScaledSprite(
				AppConfig.resourceRepo.getImage("Button_N"), 1.7f, 1.3f)).addCenteredLayer(
				new TextLabel(new StringBuffer().append(obj.getDisplayName())
						.append("\npos : ").append(obj.getX()).append(",").append(obj.getY())
						.append("\nsize : ").append(obj.getWidth()).append(",").append(obj.getHeight())
						.append("\ncolor : ").append(obj.getColor().getRed()).append(",")
						.append(obj.getColor().getGreen()).append(",")
						.append(obj.getColor().getBlue())
						.append("\nopacity : ").append(obj.getAlpha() * 100 / 255).append("%").toString(),
						AppConfig.resourceRepo.getFont("SmallWhiteFont")), 15, 0.8f);

		tracker.setX(xPos);
		tracker.setY(yPos);

		drawRect = tracker.render(g);
		// Returns the new area joined with the previous clear rectangle so both get repainted,
		// then records the new area for the next call.
		Rectangle clrect = drawRect.union(getClearRect());

		clearRect.setBounds(drawRect);

		return clrect;
	}
}
