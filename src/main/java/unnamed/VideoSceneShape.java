/*
 * Represents the background video on screen. Its position and size are mirrored into sceneRect,
 * and render and refresh hand that rectangle to the MoviePlayer singleton instead of drawing
 * anything. Every setter and step method updates the fields and sceneRect together, so the two
 * stay equal.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * This is a graphic object used to adjust the background video. It allows the
 * user to move/resize the bg video.
 */
public class VideoSceneShape extends GraphicObject
{

	public VideoSceneShape(String param)
	{
		super(param);
		// initScene copies the position and size as they stand at that point, so it runs after
		// they are set.
		initScene();
	}

	public VideoSceneShape()
	{
		xPos = 0;
		yPos = 0;
		width = BluRayApp.getScreenWidth();
		height = BluRayApp.getScreenHeight();
		initScene();
	}

	public Rectangle sceneRect;
	public MoviePlayer player = null;

	private void initScene()
	{
		player = MoviePlayer.getInstance();
		sceneRect = new Rectangle(xPos, yPos, width, height);
	}

	public String getHelpMessage()
	{
		return "Move or change the size of the background video";
	}

	public void setHeight(int height)
	{
		this.height = height;
		sceneRect.height = this.height;
	}

	public void setWidth(int width)
	{
		this.width = width;
		sceneRect.width = this.width;
	}

	public void setX(int x)
	{
		this.xPos = x;
		sceneRect.x = this.xPos;
	}

	public void setY(int y)
	{
		this.yPos = y;
		sceneRect.y = this.yPos;
	}

	public int getObjectEditletsFlags()
	{
		return 131;
	}

	public String getObjectTypeName()
	{
		return "VIDEO";
	}

	public Rectangle render(Graphics2D g)
	{
		player.setVideoSize(sceneRect);
		return null;
	}

	public Object clone() throws CloneNotSupportedException
	{
		Object o = super.clone();
		// give the copy its own rectangle instead of sharing this one
		((VideoSceneShape) o).sceneRect = new Rectangle(
				((VideoSceneShape) o).sceneRect);
		return o;
	}

	public boolean stepSize(int direction, int dimension)
	{
		// Only widths 480, 960 and 1920 are stepped, each paired with height 270, 540 or 1080. The
		// sign of direction picks larger or smaller, and true means the size changed.
		switch (width)
		{
			case 480:
				if (direction > 0)
				{
					// Growing keeps the right edge within 1920: at xPos 1200, 1200+960 exceeds
					// 1920, so xPos becomes 960.
					if (xPos + 960 > 1920)
					{
						xPos = 960;
						sceneRect.x = xPos;
					}
					if (yPos + 540 > 1080)
					{
						yPos = 540;
						sceneRect.y = yPos;
					}
					width = 960;
					height = 540;
					sceneRect.width = width;
					sceneRect.height = height;
					return true;
				}
				break;
			case 960:
				if (direction < 0)
				{
					width = 480;
					height = 270;
					sceneRect.width = width;
					sceneRect.height = height;
					return true;
				}
				else if (direction > 0)
				{
					// The largest size always starts at the origin.
					if (xPos != 0)
					{
						xPos = 0;
						sceneRect.x = xPos;
					}
					if (yPos != 0)
					{
						yPos = 0;
						sceneRect.y = yPos;
					}
					width = 1920;
					height = 1080;
					sceneRect.width = width;
					sceneRect.height = height;
					return true;
				}
				break;
			case 1920:
				if (direction < 0)
				{
					width = 960;
					height = 540;
					sceneRect.width = width;
					sceneRect.height = height;
					return true;
				}
				break;
			default:
				Logger.log("Unsupported resolution width:"+width);
				break;
		}
		return false;
	}

	public void stepPosition(int dx, int dy)
	{
		xPos += dx;
		yPos += dy;
		// Right and bottom edges are clamped before left and top, so an oversized shape still ends
		// at 0. For example, with screen width 1920 and width 960, xPos 1000 plus dx 20 overflows
		// and becomes 960.
		if (xPos + width > BluRayApp.screenBounds.width)
			xPos = BluRayApp.screenBounds.width - width;

		if (yPos + height > BluRayApp.screenBounds.height)
			yPos = BluRayApp.screenBounds.height - height;

		if (xPos < 0)
			xPos = 0;
		if (yPos < 0)
			yPos = 0;
		sceneRect.x = xPos;
		sceneRect.y = yPos;

	}

	public static void resetScene()
	{
		// The player is set to the main scene component's bounds only when not running on the PC.
		if (!AppConfig.isOnPC)
			MoviePlayer.getInstance().setVideoSize(
					((Component) BluRayApp.mainScene).getBounds());

	}

	public Rectangle renderBase(Graphics2D g)
	{
		return null;
	}

	public void refresh()
	{
		player.setVideoSize(sceneRect);
	}

	public String getObjectDisplayName()
	{
		return "video appearance";
	}
}
