/*
 * Shows one of six preset building images as a positioned sprite. The constructor looks up the
 * image for a type code. The overridden setX, setY and stepPosition then copy the sprite's
 * position onto that image, and render draws through it.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.security.InvalidParameterException;

public class BuildingObject extends AnimatedSprite
{
	public static final int BUNKER = 0;
	public static final int CABIN = 1;
	public static final int DIVE_BAR = 2;
	public static final int POLICE = 3;
	public static final int THUG_LIFE = 4;
	public static final int LAUGH = 5;
	public ScalableImage image;
	public Rectangle retRect;
	
	public BuildingObject(int buildingType, int x, int y)
	{
		// The image must be chosen before setX and setY run, because both write to it. Codes
		// outside 0 to 5 throw InvalidParameterException before any position is set.
		switch(buildingType)
		{
		case BUNKER:
			image = AppConfig.resourceRepo.getImage("BUNKER");
			break;
		case CABIN:
			image = AppConfig.resourceRepo.getImage("CABIN");
			break;
		case DIVE_BAR:
			image = AppConfig.resourceRepo.getImage("DIVE_BAR");
			break;
		case POLICE:
			image = AppConfig.resourceRepo.getImage("POLICE");
			break;
		case THUG_LIFE:
			image = AppConfig.resourceRepo.getImage("THUG_LIFE");
			break;
		case LAUGH:
			image = AppConfig.resourceRepo.getImage("420LAUGH");
			break;
		default:
			throw new InvalidParameterException();
		}
		this.setX(x);
		this.setY(y);
		this.width = image.getWidth();
		this.height = image.getHeight();
	}
	
	public void setX(int x)
	{
		super.setX(x);
		image.setX(xPos);
	}
	public void setY(int y)
	{
		super.setY(y);
		image.setY(yPos);
	}
	public void stepPosition(int x, int y)
	{
		super.stepPosition(x, y);
		image.setX(xPos);
		image.setY(yPos);
	}
	
	public Rectangle render(Graphics2D gfx)
	{
		isCleared = false;
		// The image's draw and clear rectangles are copied so the sprite's redraw bookkeeping
		// matches the area that was actually drawn.
		retRect = image.render(gfx);
		drawRect = image.drawRect;
		clearRect = image.clearRect;
		return retRect;
	}
	
	public String getObjectTypeName()
	{
        return null; 
	}

	public String getObjectDisplayName()
	{
		return null;
	}

	public int getObjectEditletsFlags()
	{
		return 0;
	}
}
