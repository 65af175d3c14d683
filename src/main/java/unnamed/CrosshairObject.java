package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * The crosshair cursor of the polygon and path tools. With a polygon it also draws the polygon
 * being built, its last point joined to the centre of the crosshair.
 */
public class CrosshairObject extends GraphicObject {

	private Polygon polygon;

	public CrosshairObject() {
		this(null);
	}

	public CrosshairObject(Polygon polygon) {
		this.polygon = polygon;
		width = 21;
		height = 21;
		setColor(Color.red);
	}

	public Point getCentre() {
		return new Point(xPos + width / 2, yPos + height / 2);
	}

	public Rectangle render(Graphics2D g) {
		Point c = getCentre();
		g.setColor(objColor);
		g.drawLine(xPos, c.y, xPos + width - 1, c.y);
		g.drawLine(c.x, yPos, c.x, yPos + height - 1);
		drawRect.setBounds(xPos, yPos, width, height);
		if (polygon != null && polygon.npoints > 0) {
			int last = polygon.npoints - 1;
			g.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
			g.drawLine(polygon.xpoints[last], polygon.ypoints[last], c.x, c.y);
			Rectangle b = polygon.getBounds();
			drawRect = drawRect.union(new Rectangle(b.x, b.y, b.width + 1, b.height + 1));
		}
		Rectangle r = drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return r;
	}

	public String getObjectTypeName() {
		return "CROSSHAIR";
	}

	public String getObjectDisplayName() {
		return "crosshair";
	}

	public int getObjectEditletsFlags() {
		return 0;
	}
}
