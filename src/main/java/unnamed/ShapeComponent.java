package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/*
 *
 * Graphics primitive that fills a rectangle, circle or ellipse in a single color.
 * 
 *
 */
public class ShapeComponent extends ScalableImage {

	/**
	 * Any other type value draws nothing but still records the bounds.
	 */
	public static final int _rect = 0;
	public static final int _circle = 1;
	public static final int _ellipse = 2;
	private int mGType = _rect;
	private Color mColor;

	public ShapeComponent(){}
	/**
	 * Parameterized constructor which initialises height , width, shape
	 * @param width
	 * @param height
	 * @param type
	 * @param color
	 */
	public ShapeComponent(int width, int height, int type, Color color) {
		this.width = width;
		this.height = height;
		mGType = type;
		mColor = color;
	}

	/**
	 * Parameterized constructor which initialises height, width. Default gType initialised to 0(i.e rectangle)
	 * and color to white
	 * @param width
	 * @param height
	 */
	public ShapeComponent(int width, int height) {
		this(width, height, _rect, Color.white);
	}

	/**
	 * Draw a graphics component at the specified x, y
	 * @param g
	 * @param x
	 * @param y
	 */
	@Override
	public void draw(Graphics2D g, int x, int y) {
		draw(g, x, y, width, height);
	}

	/**
	 * Draw a graphics component with give scale
	 * @param g
	 * @param x
	 * @param y
	 * @param scale
	 */
	@Override
	public Rectangle draw(Graphics2D g, int x, int y, float scale) {
		// Scaled sizes are truncated, e.g. width 101 at scale 0.5 gives 50.
		return draw(g, x, y, (int)(width * scale), (int)(height * scale));
	}

	/**
	 * Draw the shape after scaling it by scaleHeight and scaleWidth
	 */
	@Override
	public Rectangle draw(Graphics2D g, int x, int y, float scaleWidth, float scaleHeight) {
		return draw(g, x, y, (int)(width * scaleWidth), (int)(height * scaleHeight));
	}

	/**
	 * Draw the shape at the given x y and of given height width
	 * @param g
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public Rectangle draw(Graphics2D g, int x, int y, int w, int h) {
		this.compX = x;
		this.compY = y;
		this.compWidth = w;
		this.compHeight = h;
		g.setColor(mColor);
		switch (mGType) {
		case _rect:
			g.fillRect(compX, compY, compWidth, compHeight);
			break;
		case _circle:
			// A circle uses the height as its diameter, e.g. 80x40 draws 40x40, and the stored
			// width follows.
			compWidth = compHeight;
			g.fillOval(compX, compY, compWidth, compHeight);
			break;
		case _ellipse:
			g.fillOval(compX, compY, compWidth, compHeight);
			break;
		default:
			break;
		}

		drawRect = new Rectangle(compX, compY, compWidth, compHeight);
		getClearRect().setBounds(drawRect);

		return drawRect;
	}

	public void draw(Graphics2D g, int x, int y, int visibleWidth,
			int visibleHeight, float scale) {
		draw(g, x, y, (int)(visibleWidth * scale), (int)(visibleHeight * scale));
	}

	public void draw(Graphics2D g, int x, int y, int w, int h, int textBoxTextWidth, int theHorizontalScroll, 
			int posOfCursorInX, int posOfCursorInY, float theFactor, boolean drawCursor) {		
		draw(g, x, y, w, h);
	}

	public void draw(Graphics2D g, int x, int y, int visibleWidth,
			int visibleHeight, int w, int h, int x1, int y1, float aFactor) {
		draw(g, x, y, (int)(visibleWidth * aFactor), (int)(visibleHeight * aFactor));
	}

	public void draw(Graphics2D g, int x, int y, int visibleWidth,
			int visibleHeight, int w, int h, int x1, int y1) {
		draw(g, x, y, visibleWidth, visibleHeight);
	}
	public void draw(Graphics2D g, int x, int y, int w) {
		// Scales both sides by w/width to keep the aspect ratio, e.g. 200x100 with w 50 gives
		// 50x25. A width of 0 gives a non-finite factor.
		float aFactor = (float)w/(float)width;
		draw(g, x, y, (int)(width*aFactor), (int)(height*aFactor));
	}

	public void drawNoScale(Graphics2D g, int x, int y, int visibleWidth, int visibleHeight, int w, int h, int x1, int y1) {
		draw(g, x, y, visibleWidth, visibleHeight);
	}
	public void drawSpecificRect(Graphics2D g, int x, int y, int lastVisibleCharX, int lastVisibleCharY, 
			int visibleWidth, int visibleHeight, int w, int h, float aFactor) {
		draw(g, x, y, lastVisibleCharX, lastVisibleCharY);
	}

	public Rectangle render(Graphics2D g) { 
		return draw(g, xPos, yPos, width, height); 
	}
}
