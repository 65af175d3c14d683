/*
 * Presents another ScalableImage at a scaled size. The constructor copies the original's size and
 * position, getWidth and getHeight multiply the size by scaleX and scaleY, and every draw call
 * forwards to the original. Only the draw overloads without an explicit target size, plus
 * getImageRectangle, apply the scale; the others pass their arguments through unchanged.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Wraps an image and reports its size scaled by scaleX and scaleY; drawing is
 * delegated to the original image.
 */
public class ScaledSprite extends ScalableImage {

    /**
     * Horizontal factor applied to the copied width; for example, width 40 with scaleX 1.5 gives
     * getWidth 60.
     */
    public float scaleX;

    public float scaleY;

    /**
     * Image that all drawing is delegated to; its size and position are copied once in the
     * constructor, so later changes to it are not seen.
     */
    public ScalableImage original;

    /**
     * Leaves original null and both scales at 0, so they must be set before any draw call.
     */
    public ScaledSprite() {
    }//do nothing constructor

    public ScaledSprite(ScalableImage orig, float scaleX, float scaleY) {
        this.original = orig;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // Stores the unscaled size; the scale is applied only when the size is read.
        this.width = original.getWidth();
        this.height = original.getHeight();
        this.xPos = original.getX();
        this.yPos = original.getY();
    }

    /**
     * Draws the original at its width and height scaled by scaleX and scaleY
     */
    public void draw(Graphics2D g, int x, int y) {
        original.draw(g, x, y, (int) (width * scaleX), (int) (height * scaleY));
    }

    public Rectangle draw(Graphics2D g, int x, int y, int x2, int y2) {
        // Passes its arguments through untouched; the scale does not apply here.
        return original.draw(g, x, y, x2, y2);
    }

    public void draw(Graphics2D g, int x, int y, int width, int height, int x2, int y2, int width2, int height2) {
        original.draw(g, x, y, width, height, x2, y2, width2, height2);
    }

    public Rectangle draw(Graphics2D g, int x, int y, float zoom) {
        // Zoom multiplies the already scaled size, and the product is truncated to int; for
        // example, 40 * 1.5 * 0.5 gives 30.
        return original.draw(g, x, y, (int) (width * scaleX * zoom), (int) (height * scaleY * zoom));
    }

    /**
     * Scales the original by scaleX * zoomX and scaleY * zoomY
     */
    public Rectangle draw(Graphics2D g, int x, int y, float zoomX, float zoomY) {
        return original.draw(g, x, y, scaleX * zoomX, scaleY * zoomY);
    }

    public void draw(Graphics2D g, int x, int y, int width, int height, float transparency) {
        original.draw(g, x, y, width, height, transparency);
    }

    public void draw(Graphics2D g, int x, int y, int width, int height, int x2, int y2, int width2, int height2, float transparency) {
        original.draw(g, x, y, width, height, x2, y2, width2, height2, transparency);
    }

    public void draw(Graphics2D g, int x, int y, int width, int height, int x2, int y2, int width2, int height2, float transparency, boolean specifyDimensions) {
        original.draw(g, x, y, width, height, x2, y2, width2, height2, transparency, specifyDimensions);
    }

    public void drawNoScale(Graphics2D g, int x, int y, int width, int height, int x2, int y2, int width2, int height2) {
        original.drawNoScale(g, x, y, width, height, x2, y2, width2, height2);
    }

    public void drawSpecificRect(Graphics2D g, int x, int y, int width, int height, int x2, int y2, int width2, int height2, float transparency) {
        original.drawSpecificRect(g, x, y, width, height, x2, y2, width2, height2, transparency);
    }

    public int getHeight() {
        return (int) (height * scaleY);
    }

    public int getWidth() {
        // The cast truncates toward zero, so width 25 with scaleX 0.5 gives 12.
        return (int) (width * scaleX);
    }

    public Rectangle getImageRectangle() {
        // Combines the unscaled position with the scaled size.
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

}
