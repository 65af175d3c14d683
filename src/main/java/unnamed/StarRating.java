/*
 * Draws a five-star rating as one layered image: five empty stars side by side, overlaid with full
 * stars for the whole part and a half star in the next slot, then rendered at the item's position.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class StarRating extends Item {

	final public int spacing = 0;
	public int whole;
	public boolean half;
	
	public static ScalableImage fullStar 	= AppConfig.resourceRepo.getImage("listing_star_S");
	public static ScalableImage halfStar 	= AppConfig.resourceRepo.getImage("listing_star_half_S");
	public static ScalableImage emptyStar 	= AppConfig.resourceRepo.getImage("listing_star_N");
	public LayeredImage control;	
	
	
	public StarRating()
	{
		super();
	}
	
	
	
	/** decimal 0. to 5., larger values are capped at 5 **/
	public StarRating(float rating)
	{
		super();
		
		if(rating > 5f) rating = 5f;
		
		whole = (int)Math.floor(rating);
		int i=0;
		// The half star appears when the fraction rounds up: 3.6 gives whole 3 and half true,
		// while 3.4 gives no half.
		this.half = (Math.round(rating - whole) > 0) ;
		control = new LayeredImage(emptyStar)
		
		.addLayer(emptyStar, (emptyStar.getWidth()+spacing), 0)
		.addLayer(emptyStar, (emptyStar.getWidth()+spacing)*2, 0)
		.addLayer(emptyStar, (emptyStar.getWidth()+spacing)*3, 0)
		.addLayer(emptyStar, (emptyStar.getWidth()+spacing)*4, 0);
		for(i=0; i<whole; i++)
		{
			control.addLayer(fullStar, i*(emptyStar.getWidth()+spacing), 0);
		}
		if(half)
		{
			// After the loop i equals whole, so the half star goes in the slot right after the
			// last full star.
			control.addLayer(halfStar, i*(emptyStar.getWidth()+spacing), 0);
		}
	}
	
	
	public Rectangle render(Graphics2D d)
	{
		
		// Position is copied from the item on every render, so moving the item moves the stars.
		this.control.setX(this.xPos);
		this.control.setY(this.yPos);
		
		return this.control.render(d);
	}
	
	
	public LayeredImage getControl()
	{
		return this.control;
	}
	
}
