/*
 * Sprite drawn from the single "ladder" image; its position setters also move that image, and its
 * size is taken from the image. Rendering draws the image and derives a narrower collision box
 * from where it landed.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class LadderSprite extends AnimatedSprite {

	public ScalableImage ladderImage;
	
	public LadderSprite(int xPos, int yPos)
	{
		// The image is loaded before setX and setY because the overridden setters write into it.
		ladderImage = AppConfig.resourceRepo.getImage("ladder");
		setX(xPos);
		setY(yPos);
		width = ladderImage.getWidth();
		height = ladderImage.getHeight();
	}
	
	public void setX(int xPos)
	{
		super.setX(xPos);
		// Passes this.xPos, as set by the superclass setter, rather than the raw argument.
		ladderImage.setX(this.xPos);
	}
	
	public void setY(int yPos)
	{
		super.setY(yPos);
		ladderImage.setY(this.yPos);
	}
	
	public Rectangle render(Graphics2D g){
		drawRect = ladderImage.render(g);
		
		// Trims 20 from each side and shifts the box up 30; for example, a draw rectangle at (100,
		// 200) sized 80×150 gives a collision box at (120, 170) sized 40×150.
		collisionRect.setBounds(ladderImage.drawRect.x + 20,
		ladderImage.drawRect.y - 30,
		ladderImage.drawRect.width - 40,
		ladderImage.drawRect.height);
		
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
