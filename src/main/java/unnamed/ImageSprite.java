/*
 * Adapts a GraphicObject to the ScalableImage drawing interface. Each draw overload moves the
 * wrapped object, and some also resize it, before it renders itself onto the given Graphics2D. The
 * source-rectangle, thumbnail and scale overloads all reduce to the five-argument
 * position-and-size draw. The wrapped object's position and size are therefore shared state that
 * every draw overwrites and that the getters then report.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ImageSprite extends ScalableImage
{
    /**
     * Wrapped object. The no-argument constructor leaves it null, so it must be assigned before
     * any draw or getter, because they all dereference it.
     */
    public GraphicObject obj;
    
    public ImageSprite() {
    }
    
    /**
     * Copies the sprite's size at construction into the inherited width and height. Later resizes
     * made through draw do not update these copies.
     */
    public ImageSprite(final GraphicObject sprite) {
        this.obj = sprite;
        this.width = sprite.getWidth();
        this.height = sprite.getHeight();
    }
    
    @Override
    public void draw(final Graphics2D buffer, final int x, final int y) {
        this.obj.setX(x);
        this.obj.setY(y);
        this.obj.render(buffer);
    }
    
    @Override
    public Rectangle draw(final Graphics2D buffer, final int x, final int y, final int width, final int height) {
        this.obj.setX(x);
        this.obj.setY(y);
        this.obj.setWidth(width);
        this.obj.setHeight(height);
        return this.obj.render(buffer);
    }
    
    @Override
    public void draw(final Graphics2D buffer, final int xSource, final int yOriginal, final int width, final int height, final int x, final int y, final int xSize, final int ySize) {
        this.draw(buffer, x, y, xSize, ySize);
    }
    
    @Override
    public Rectangle draw(final Graphics2D offscreenBitmap, final int x, final int y, final float scale) {
        this.obj.setX(x);
        this.obj.setY(y);
        this.obj.setWidth((int)(this.obj.getWidth() * scale));
        this.obj.setHeight((int)(this.obj.getHeight() * scale));
        return this.obj.render(offscreenBitmap);
    }
    
    @Override
    public void draw(final Graphics2D offsreenBitmap, final int xSource, final int ySource, final int xSrcSize, final int ySrcSize, final float scale) {
        this.draw(offsreenBitmap, xSource, ySource, xSrcSize, ySrcSize);
    }
    
    @Override
    public void draw(final Graphics2D offsreenBitmap, final int sourceX, final int sourceY, final int sourceWidth, final int sourceHeight, final int xDest, final int yDest, final int xSize, final int ySize, final float scale) {
        this.draw(offsreenBitmap, xDest, yDest, xSize, ySize);
    }
    
    @Override
    public void draw(final Graphics2D offsreenBitmap, final int folder, final int index, final int targetX, final int targetY, final int size, final int thumbnailHeight, final int xPadding, final int yPadding, final float scale, final boolean centralized) {
        this.draw(offsreenBitmap, size, thumbnailHeight, xPadding, yPadding);
    }
    
    @Override
    public void drawNoScale(final Graphics2D offsreenBitmap, final int folder, final int index, final int targetX, final int targetY, final int size, final int thumbnailHeight, final int xPadding, final int yPadding) {
        this.draw(offsreenBitmap, size, thumbnailHeight, xPadding, yPadding);
    }
    
    @Override
    public void drawSpecificRect(final Graphics2D offsreenBitmap, final int folder, final int index, final int targetX, final int targetY, final int size, final int thumbnailHeight, final int xPadding, final int yPadding, final float tScale) {
        this.draw(offsreenBitmap, size, thumbnailHeight, xPadding, yPadding);
    }
    
    @Override
    public int getImageHeight() {
        return this.obj.getHeight();
    }
    
    @Override
    public Rectangle getImageRectangle() {
        return this.obj.drawRect;
    }
    
    @Override
    public int getImageWidth() {
        return this.obj.getWidth();
    }
    
    @Override
    public int getImageX() {
        return this.obj.getX();
    }
    
    @Override
    public int getImageY() {
        return this.obj.getY();
    }
    
    /**
     * Renders at whatever position and size the last draw call left on the object.
     */
    public Rectangle render(final Graphics2D g) {
        return this.obj.render(g);
    }
}
