package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Base of everything drawn on the scene: its position and size, the area it last drew
 * (drawRect) and the area that must be erased before it is drawn again (clearRect).
 * Subclasses implement render, which returns the area it touched.
 */
public abstract class Item implements Cloneable, BoundedRenderable {
	public int xPos, yPos, width, height;
	public Rectangle drawRect = new Rectangle();
	public Rectangle clearRect = new Rectangle(0, 0, -1, -1);
	public boolean isCleared, isVisible = true, isSelected;

	public abstract Rectangle render(Graphics2D g);

	/**
	 * Erases the last drawn area on the given graphics and returns it.
	 */
	public Rectangle clear(Graphics2D g) {
		Rectangle r = getClearRect();
		if (r.isEmpty())
			r = new Rectangle(drawRect);
		if (r.isEmpty())
			return null;
		java.awt.Composite old = g.getComposite();
		g.setComposite(RenderModes.getClearComposite());
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setComposite(old);
		isCleared = true;
		return r;
	}

	public Rectangle getClearRect() {
		if (clearRect == null)
			clearRect = new Rectangle(0, 0, -1, -1);
		return clearRect;
	}

	/** Leaves the clear area empty, so a union with it adds nothing. */
	public void resetClearRect() {
		getClearRect().setBounds(0, 0, -1, -1);
	}

	/** The item's current bounds are the area to erase next. */
	public void setClearRect() {
		getClearRect().setBounds(xPos, yPos, width, height);
	}

	/** Called before the clear area is copied to the screen. */
	public void preClearOnScene() {
	}

	public Rectangle getBoundingRect() {
		return drawRect;
	}

	public int getX() { return xPos; }
	public int getY() { return yPos; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public void setX(int x) { xPos = x; }
	public void setY(int y) { yPos = y; }
	public void setWidth(int w) { width = w; }
	public void setHeight(int h) { height = h; }

	public void stepPosition(int dx, int dy) {
		xPos += dx;
		yPos += dy;
	}

	public boolean contains(Point p) {
		return new Rectangle(getX(), getY(), getWidth(), getHeight()).contains(p);
	}

	public void initialize() {
	}

	public boolean isVisible() { return isVisible; }
	public void setVisible(boolean visible) { isVisible = visible; }
	public boolean isSelected() { return isSelected; }
	public void setSelected(boolean selected) { isSelected = selected; }
	public boolean isCleared() { return isCleared; }
	public void setCleared(boolean cleared) { isCleared = cleared; }

	public Object clone() throws CloneNotSupportedException {
		Item copy = (Item) super.clone();
		if (drawRect != null)
			copy.drawRect = new Rectangle(drawRect);
		copy.clearRect = new Rectangle(getClearRect());
		return copy;
	}
}
