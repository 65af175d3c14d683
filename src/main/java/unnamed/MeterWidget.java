package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A progress meter widget that shows a percentage.
 * 
 * Draws the empty meter image ("meterEmpty"), then the full meter image
 * ("meterFull") clipped from the left to the current "percent" of its width.
 * 
 * @see unnamed.GraphicObject
 */
public class MeterWidget extends AnimatedSprite {

	public ScalableImage meterEmpty = AppConfig.resourceRepo.getImage("munchy_meter_empty");
	public ScalableImage meterFull = AppConfig.resourceRepo.getImage("munchy_meter_full");
	
	public float percent = 0;

	/**
	 * Sets the new X position for this widget and both meter images.
	 * @param x The new X position
	 */
	public void setX(int x)
	{
		super.setX(x);
		meterEmpty.setX(xPos);
		meterFull.setX(xPos);
	}
	
	/**
	 * Sets the new Y position for this widget and both meter images.
	 * @param y The new Y position
	 */
	public void setY(int y)
	{
		super.setY(y);
		meterEmpty.setY(yPos);
		meterFull.setY(yPos);
	}
	
	/**
	 * Increments the position in discrete steps and moves both meter
	 * images along.
	 * 
     * @param dX The number of discrete units to step the object along the
     * 			 X axis.
     * @param dY The number of discrete units to step the object along the 
     * 			 Y axis.
	 */
	public void stepPosition(int dX, int dY)
	{
		super.stepPosition(dX, dY);
		setX(xPos);
		setY(yPos);
	}
	
	
	/**
	 * Returns the current percentage shown by this meter.
	 * @return The current percentage, between [0.0f,1.0f]
	 */
	public float getPercent() {
		return percent;
	}

	
	/**
	 * Sets the percentage by which this meter is full. This value will be clamped to
	 * the range [0.0f,1.0f].
	 * 
	 * @param perc The new percentage of this meter, in the range [0.0f,1.0f]
	 */
	public void setPercent(float perc) {
		if ( perc > 1.0f )
			percent = 1.0f;
		else if ( perc < 0.0f ) 
			percent = 0.0f;
		else
			percent = perc;
	}

	
	/**
	 * Changes the percentage by which this meter is full, clamped to the
	 * range [0.0f,1.0f].
	 * 
	 * @param deltaPercent The amount to add to the meter's percentage.
	 */
	public void incrementPercent(float deltaPercent) {
		setPercent(percent+deltaPercent);
	}

	/**
	 * Renders the meter: the "meterEmpty" image, with the "meterFull" image
	 * drawn over it, clipped to the current percentage of its width.
	 * 
	 * @param g The graphics context to be used for rendering.
	 * 
	 * @return This GraphicObject's visible area.
	 */
	public Rectangle render(Graphics2D g) 
	{
		drawRect = meterEmpty.render(g);
	
		if ( percent > 0 ) {
			Shape oldClip = g.getClip();
			g.setClip(drawRect.x, drawRect.y, 
				(int)(((float)drawRect.width * percent)), drawRect.height);
			
			meterFull.render(g);
			g.setClip(oldClip);
		}
		
		return drawRect;
	}

	public String getObjectDisplayName() {
	    return null;
	}

	public int getObjectEditletsFlags() {
        return 0;
	}

	public String getObjectTypeName() {
	    return null;
	}

}
