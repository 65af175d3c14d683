/*
 * A Graphics2D in which every method it defines draws nothing and keeps no state. Its getters
 * return null, and its drawImage variants and hit return false. It can stand wherever rendering
 * code needs a Graphics2D but no output should be produced.
 */
package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class NullGraphics2D extends Graphics2D
{
	public Composite getComposite()
	{
		return null;
	}

	public GraphicsConfiguration getDeviceConfiguration()
	{
		return null;
	}

	public void setComposite(Composite composite)
	{
	}

	public void clearRect(int x, int y, int width, int height)
	{
	}

	public void clipRect(int x, int y, int width, int height)
	{
	}

	public void copyArea(int x, int y, int width, int height, int dx, int dy)
	{
	}

	/**
	 * Returns null rather than a copy, so code that calls create() and then draws on or disposes
	 * the result throws NullPointerException.
	 */
	public Graphics create()
	{
		return null;
	}

	public void dispose()
	{
	}

	public void drawArc(int x, int y, int width, int height, int startAngle,
			int arcAngle)
	{
	}

	/**
	 * Each drawImage returns false, which tells callers the image was not fully drawn. The
	 * observer argument is never used.
	 */
	public boolean drawImage(Image img, int x, int y, ImageObserver observer)
	{
		return false;
	}

	public boolean drawImage(Image img, int x, int y, Color bgcolor,
			ImageObserver observer)
	{
		return false;
	}

	public boolean drawImage(Image img, int x, int y, int width, int height,
			ImageObserver observer)
	{
		return false;
	}

	public boolean drawImage(Image img, int x, int y, int width, int height,
			Color bgcolor, ImageObserver observer)
	{
		return false;
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
			int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
	{
		return false;
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
			int sx1, int sy1, int sx2, int sy2, Color bgcolor,
			ImageObserver observer)
	{
		return false;
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
	}

	public void drawOval(int x, int y, int width, int height)
	{
	}

	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
	}

	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
	{
	}

	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight)
	{
	}

	public void drawString(String str, int x, int y)
	{
	}

	public void fillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle)
	{
	}

	public void fillOval(int x, int y, int width, int height)
	{
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
	}

	public void fillRect(int x, int y, int width, int height)
	{
	}

	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight)
	{
	}

	/**
	 * A null clip means no clip is set in the Graphics contract. setClip, clip and clipRect leave
	 * that unchanged.
	 */
	public Shape getClip()
	{
		return null;
	}

	public Rectangle getClipBounds()
	{
		return null;
	}

	public Color getColor()
	{
		return null;
	}

	public Font getFont()
	{
		return null;
	}

	/**
	 * This null also reaches the inherited no-argument getFontMetrics, which passes getFont(),
	 * itself null, to this method.
	 */
	public FontMetrics getFontMetrics(Font f)
	{
		return null;
	}

	public void setClip(Shape clip)
	{
	}

	public void setClip(int x, int y, int width, int height)
	{
	}

	public void setColor(Color c)
	{
	}

	public void setFont(Font font)
	{
	}

	public void setPaintMode()
	{
	}

	public void setXORMode(Color c1)
	{
	}

	public void translate(int x, int y)
	{
	}

	public void addRenderingHints(Map hints)
	{
	}

	public void clip(Shape s)
	{
	}

	public void draw(Shape s)
	{
	}

	public void drawGlyphVector(GlyphVector g, float x, float y)
	{
	}

	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y)
	{
	}

	public boolean drawImage(Image img, AffineTransform xform,
			ImageObserver obs)
	{
		return false;
	}

	public void drawRenderableImage(RenderableImage img,
			AffineTransform xform)
	{
	}

	public void drawRenderedImage(RenderedImage img, AffineTransform xform)
	{
	}

	public void drawString(String str, float x, float y)
	{
	}

	public void drawString(AttributedCharacterIterator iterator, float x,
			float y)
	{
	}

	public void drawString(AttributedCharacterIterator iterator, int x,
			int y)
	{
	}

	public void fill(Shape s)
	{
	}

	public Color getBackground()
	{
		return null;
	}

	public FontRenderContext getFontRenderContext()
	{
		// Text layout that measures strings through this context gets null and cannot proceed.
		return null;
	}

	public Paint getPaint()
	{
		return null;
	}

	public Object getRenderingHint(RenderingHints.Key hintKey)
	{
		return null;
	}

	public RenderingHints getRenderingHints()
	{
		return null;
	}

	public Stroke getStroke()
	{
		return null;
	}

	public AffineTransform getTransform()
	{
		// Returns null instead of an identity transform. Code that saves the transform and
		// restores it later with setTransform passes null to a no-op.
		return null;
	}

	public boolean hit(Rectangle rect, Shape s, boolean onStroke)
	{
		// No shape is ever reported as hitting the rectangle, whatever onStroke says.
		return false;
	}

	public void rotate(double theta)
	{
	}

	public void rotate(double theta, double x, double y)
	{
	}

	public void scale(double sx, double sy)
	{
	}

	public void setBackground(Color color)
	{
	}

	public void setPaint(Paint paint)
	{
	}

	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue)
	{
	}

	public void setRenderingHints(Map hints)
	{
	}

	public void setStroke(Stroke s)
	{
	}

	public void setTransform(AffineTransform Tx)
	{
	}

	/**
	 * Transforms are discarded, so translate, rotate, scale, shear and transform leave nothing for
	 * getTransform to report.
	 */
	public void shear(double shx, double shy)
	{
	}

	public void transform(AffineTransform Tx)
	{
	}

	/**
	 * The double-precision translate ignores its offsets just as the int version does.
	 */
	public void translate(double tx, double ty)
	{
	}
}
