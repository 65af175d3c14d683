/*
 * Draws a filled rectangle built from a comma-separated parameter string, outlined in black when
 * drawBorder is set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class RectangleShape extends GraphicObject {
	public boolean drawBorder = false;

	public boolean isDrawBorder() {
		return drawBorder;
	}

	public void setDrawBorder(boolean drawBorder) {
		this.drawBorder = drawBorder;
	}

	public RectangleShape() {
		super();
	}

	public RectangleShape(String param) {
		super(param);
	}

	public String getObjectTypeName() {
		return "RECTANGLE";

	}

	public static RectangleShape getDefault() {
		return new RectangleShape("100,100,100,100," + Color.white.getRGB()
				+ "," + 255);
	}

	public Rectangle render(Graphics2D g) {
		g.setColor(objColor);
		drawRect.x = xPos;
		drawRect.y = yPos;
		drawRect.width = width;
		drawRect.height = height;
		g.fillRect(xPos, yPos, width, height);
		if (drawBorder) {
			g.setColor(Color.black);
			// Java2D drawRect covers width+1 by height+1 pixels, so subtracting one keeps the
			// outline on the filled area.
			g.drawRect(xPos, yPos, width - 1, height - 1);
		}
		// Returns the union of the old and new areas for repainting, then records the current area
		// as the next clear rectangle.
		Rectangle factrect = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return factrect;
	}

	public String toString() {
		return super.toString();
	}

	public int getObjectEditletsFlags() {
		return 1247;
	}

	public String getObjectDisplayName() {
		return new StringBuffer("rect").append(objectIndex).toString();
	}
}
