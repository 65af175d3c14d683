package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.RGBImageFilter;

/**
 * An Item that draws the region (mX, mY, width, height) of mCompositeImage, clipping each draw to
 * a 1920x1080 screen.
 */
public class ScalableImage extends Item  {
    private int mX;
    private int mY;
    /**
     * the scale of this image
     * 1 = 100%, 0.5 = half size, 1.5 = 150%
     */
    public float scale = 1.0f;
    /**
     * the alpha of this image
     * 1.0f = 100% visible, 0.0f = completely transparent, 0.5f = 50% visible
     */
    public float alpha = 1.0f;
    /**
     * the image this one is a region of
     */
    public Image mCompositeImage = null;


    /**
     * RGB image filter for image
     */
    public RGBImageFilter filter = null;
    /**
     * are we drawing in the cache?
     */
    public static boolean DRAWING_IN_CACHE = false;

    /**
     * Scratch results of the last draw call; compWidth and compHeight hold the source rectangle's
     * right and bottom coordinates, not sizes.
     */
    public int newWidth;
    public int newHeight;
    public int compX;
    public int compY;
    public int compWidth;
    public int compHeight;


    public ScalableImage() {
        super();
    }

    /**
     * Construct an image from a region of the given image.
     */
    public ScalableImage(Image image, int x, int y, int width, int height) {
        super();

        mCompositeImage = image;
        mX = x;
        mY = y;
        this.width = width;
        this.height = height;
    }

    public ScalableImage(Image image, Rectangle bounds) {
       super();

       mCompositeImage = image;
       mX = bounds.x;
       mY = bounds.y;
       width = bounds.width;
       height = bounds.height;
    }

    public ScalableImage(ScalableImage image) {
       super();

       mCompositeImage = image.mCompositeImage;
       mX = image.mX;
       mY = image.mY;
       this.width = image.width;
       this.height = image.height;
    }


    /**
     * Draw this image with its alpha and scale; returns the area to repaint.
     */
    public Rectangle render(Graphics2D g2d) {
        Composite oldComposite = g2d.getComposite();

        // AlphaComposite.getInstance throws IllegalArgumentException unless alpha is within 0.0 to
        // 1.0.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));

        this.drawRect = this.draw(g2d, this.xPos, this.yPos, this.scale);

        // Restore the caller's composite so this alpha does not carry over to later drawing on the
        // same Graphics2D.
        g2d.setComposite(oldComposite);
        // The union must be taken before clearRect is overwritten, so the area of the previous
        // draw is repainted along with the new one.
        Rectangle union = drawRect.union(getClearRect());
        clearRect.setBounds(drawRect);
        return union;
    }

    public ScalableImage getCachedImage(){
        return this;
    }

    /**
     * Flush the image and release it.
     */
    public void flushImage() {
        // The reference is cleared after flushing, so a second call does nothing.
        if (mCompositeImage != null) {
            mCompositeImage.flush();
            mCompositeImage = null;
        }
    }

    public void flushCache() {

    }

    /**
     * Draw this image at the given position.
     */
    public void draw(Graphics2D g2d, int x, int y) {
        // the displayed width/height may be less than the image size.
        // in some cases, the upper-right corner may be off screen.
        // in such cases, we'll use the portion of the image that is on screen.
        newWidth = width;
        newHeight = height;

        // Source corners in mCompositeImage coordinates: compX and compY are left and top,
        // compWidth and compHeight are right and bottom.
        compX = mX;
        compY = mY;
        compWidth = mX + width;
        compHeight = mY + height;

        // Clip the off-screen left part: width 200 at x = -50 draws 150 pixels from source mX + 50
        // at x = 0.
        if (x < 0) {
            newWidth += x;
            compX = mX - x;
            x = 0;
        }
        if (y < 0) {
            newHeight += y;
            compY = compY - y;
            y = 0;
        }
        // Right clip: width 200 at x = 1800 overruns by 80, leaving 120 pixels and a source right
        // edge of mX + 120.
        int right = newWidth + x;
        if (right > 1920) {
            newWidth -= right - 1920;
            compWidth -= right - 1920;
        }
        int bottom = newHeight + y;
        // While DRAWING_IN_CACHE is set, the bottom is not clipped and the on-screen test below is
        // bypassed, so the full height is drawn.
        if (bottom > 1080 && !(DRAWING_IN_CACHE)) {
            newHeight -= bottom - 1080;
            compHeight -= bottom - 1080;
        }

        // make sure it is on screen before we draw it
        if (((x < 1920) && (y < 1080)
                && (x + newWidth > 0) && (y + newHeight > 0)) || DRAWING_IN_CACHE) {
            g2d.drawImage(mCompositeImage, x, y, x + newWidth, y + newHeight, compX, compY,
                    compWidth, compHeight,  null);
        }
    }

    /**
     * Does nothing.
     */
    public void draw(Graphics2D g2d, int xPos, int yPos, int alpha) {
       
    }

    /**
     * Draws the region stretched to desiredWidth x desiredHeight and clipped to the screen.
     * Returns the destination rectangle even when nothing was drawn.
     */
    public Rectangle draw(Graphics2D g2d, int x, int y, int desiredWidth,
            int desiredHeight) {
    	
    	Rectangle drawRect=new Rectangle();
        newWidth = desiredWidth;
        newHeight = desiredHeight;

        compX = mX;
        compY = mY;
        compWidth = mX + width;
        compHeight = mY + height;

        compX = mX;

        if (x < 0) {
            if (desiredWidth == width) {
                compX = mX - x;
            } else {
                // scale
                float scale = (float)this.width / (float)desiredWidth;
                // The ratio turns destination pixels into source pixels: width 100 shown at 200
                // gives 0.5, so x = -40 skips 20 source pixels.
                compX = mX - (int)(x * scale);
            }
            newWidth = desiredWidth + x;
            x = 0;
        }

        compY = mY;

        if (y < 0) {
            if (desiredHeight == height) {
                compY = compY - y;
            } else {
                // scale
                float scale = (float)this.height / (float)desiredHeight;
                compY = mY - (int)(y * scale);
            }
            newHeight = desiredHeight + y;
            y = 0;
        }

        int right = newWidth + x;
        if (right > 1920) {
            newWidth -= right - 1920;
            if (desiredWidth == width) {
                compWidth -= right - 1920;
            } else {
                // scale
                float scale = (float)this.width / (float)desiredWidth;
                // The compound assignment casts the float result back to int, truncating the
                // source edge.
                compWidth -= (right - 1920) * scale;
            }
        }

        int bottom = newHeight + y;
        if (bottom > 1080) {
            newHeight -= bottom - 1080;
            if (desiredHeight == height) {
                compHeight -= bottom - 1080;
            } else {
                // scale
                float scale = (float)this.height / (float)desiredHeight;
                compHeight -= (bottom - 1080) * scale;
            }
        }

        // shrink the source rectangle by one pixel
        compWidth--;
        compHeight--;

        // make sure it is on screen before we draw it
        if ((x < 1920) && (y < 1080) && (x + newWidth > 0)
            && (y + newHeight > 0)) {
            g2d.drawImage(mCompositeImage, x, y, x + newWidth, y + newHeight,
                            compX, compY, compWidth, compHeight,  null);
        }
        // Bounds are set even when the region was off screen and not drawn.
        drawRect.setBounds(x, y, newWidth, newHeight);
        return drawRect;
    }

    /**
     * Draw this image with g2d. This method ignores alpha number.
     * @param g2d the graphics 2d
     * @param dx1 the x position
     * @param dy1 the y position
     * @param dx2 the target rectangle x2
     * @param dy2 the target rectangle y2
     * @param sx1 the image rectangle x1
     * @param sy1 the image rectangle y1
     * @param sx2 the image rectangle x2
     * @param sy2 the image rectangle y2
     */
    public void draw(Graphics2D g2d, int dx1, int dy1, int dx2, int dy2,
                                            int sx1, int sy1, int sx2, int sy2) {
        // Only the top-left corner is tested against the screen. sx and sy are relative to the
        // region and offset by mX and mY.
        if ((dx1 <= 1920) && (dy1 <= 1080)) {
            g2d.drawImage(mCompositeImage, dx1, dy1, dx2, dy2,
                                        mX + sx1, mY + sy1, mX + sx2, mY + sy2, null);
        }
    }

    /**
     * Draw scaled image at given position
     */
    public Rectangle draw(Graphics2D g2d, int x, int y, float scale) {
        // An unscaled draw at a non-negative position takes the simpler path, which also honours
        // DRAWING_IN_CACHE. The returned size comes from the fields that call sets.
        if(x>=0 && y >=0 && scale==1)
        { // we don't need to use complicated algorithm
            draw(g2d,x,y);
            return new Rectangle(x,y,newWidth,newHeight);
        }
        Rectangle drawRect = new Rectangle();
        // The destination size is truncated: width 101 at scale 0.5 gives 50.
        newWidth  = (int)(width * scale);
        newHeight = (int)(height * scale);

        compX = mX;
        compY = mY;
        compWidth  = mX + width;
        compHeight = mY + height;

        if (x < 0) {
            newWidth += x;
            // Destination offsets are divided by scale to reach source pixels: at scale 2, x = -30
            // skips 15 source pixels.
            compX = mX - (int)(x / scale);
            x = 0;
        }
        if (y < 0) {
            newHeight += y;
            compY = mY - (int)(y / scale);
            y = 0;
        }
        int right = newWidth + x;
        if (right > 1920) {
            newWidth -= right - 1920;
            // The float quotient is truncated to int by the compound assignment.
            compWidth -= (right - 1920) / scale;
        }
        int bottom = newHeight + y;
        if (bottom > 1080) {
            newHeight -= bottom - 1080;
            compHeight -= (bottom - 1080) / scale;
        }

        // make sure it is on screen before we draw it
        if ((x < 1920) && (y < 1080)
                && (x + newWidth > 0) && (y + newHeight > 0)) {
            g2d.drawImage(mCompositeImage, x, y, x + newWidth, y + newHeight,
                    compX, compY, compWidth, compHeight, null);
        }

        drawRect.x = x;
        drawRect.y = y;
        drawRect.width = newWidth;
        drawRect.height = newHeight;
        return drawRect;
    }

    /**
     * Draw the scaled image at the given position. This method is like <code>draw
     * (g2d, x, y, scale)</code> except that it can scale horizontally and vertically in
     * different rate.
     * @param g2d the graphics 2d
     * @param x the x position
     * @param y the y position
     * @param scaleX the scaling value for x
     * @param scaleY the scaling value for y
     * @return the rectangle of using this image
     */
    public Rectangle draw(Graphics2D g2d, int x, int y, float scaleX, float scaleY) {
        Rectangle drawRect = new Rectangle();
        // Same clipping as the single-scale draw, but each axis is converted by its own scale.
        newWidth  = (int)(width * scaleX);
        newHeight = (int)(height * scaleY);

        compX = mX;
        compY = mY;
        compWidth  = mX + width;
        compHeight = mY + height;

        if (x < 0) {
            newWidth += x;
            compX = mX - (int)(x / scaleX);
            x = 0;
        }
        if (y < 0) {
            newHeight += y;
            compY = mY - (int)(y / scaleY);
            y = 0;
        }
        int right = newWidth + x;
        if (right > 1920) {
            newWidth -= right - 1920;
            compWidth -= (right - 1920) / scaleX;
        }
        int bottom = newHeight + y;
        if (bottom > 1080) {
            newHeight -= bottom - 1080;
            compHeight -= (bottom - 1080) / scaleY;
        }

        // make sure it is on screen before we draw it
        if ((x < 1920) && (y < 1080)
                && (x + newWidth > 0) && (y + newHeight > 0)) {
            g2d.drawImage(mCompositeImage, x, y, x + newWidth, y + newHeight,
                          compX, compY, compWidth, compHeight, null);
        }

        drawRect.x = x;
        drawRect.y = y;
        drawRect.width = newWidth;
        drawRect.height = newHeight;
        return drawRect;
    }

    /**
     * Draw the image scaled into the given size at the given position
     */
    public void draw(Graphics2D g2d, int x, int y, int desiredWidth,
            int desiredHeight, float scale) {
        if (scale == 1.0f) {
            this.draw(g2d, x, y, desiredWidth, desiredHeight);
            return;
        }

        // Here scale multiplies the requested size. The source starts at the region's top-left
        // corner and never extends past width or height.
        newWidth  = (int)(desiredWidth * scale);
        newHeight = (int)(desiredHeight * scale);

        // make sure it is on screen before we draw it
        if ((x < 1920) && (y < 1080)
                && (x + newWidth > 0) && (y + newHeight > 0)) {
            g2d.drawImage(mCompositeImage, x, y, x + newWidth, y + newHeight,
                          mX, mY, mX + Math.min(width, desiredWidth), mY + Math.min(height, desiredHeight), null);
        }
    }

    /**
     * Draws the image with no scaling: the target width is cut to the source width.
     */
    public void drawNoScale(Graphics2D g2d, int dx1, int dy1, int dx2, int dy2,
                                            int sx1, int sy1, int sx2, int sy2) {
        // Only widening is undone: a 300-wide target from a 200-wide source sets dx2 = dx1 + 200.
        // A narrower target still scales down, and height is never adjusted.
        int desiredWidth = dx2 - dx1;
        int actualWidth = sx2 - sx1;
        if (desiredWidth > actualWidth) {
            dx2 = dx1 + actualWidth;
        }

        if ((dx1 <= 1920) && (dy1 <= 1080)) {
            g2d.drawImage(mCompositeImage, dx1, dy1, dx2, dy2,
                                        mX + sx1, mY + sy1, mX + sx2, mY + sy2, null);
        }
    }

    /**
     * Draw a region of this image whose source coordinates are given in scaled units.
     * @param g2d the graphics 2d
     * @param alpha the scale by which the source coordinates are divided
     */
    public void draw(Graphics2D g2d, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
                     int sx2, int sy2, float alpha) {
        if ((dx1 <= 1920) && (dy1 <= 1080)) {
            draw(g2d, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, alpha, false);
        }
    }

    /**
     * Source coordinates are divided by alpha, and one destination edge is moved so the
     * destination span equals the source span times alpha. No screen test is made here.
     */
    public void draw(Graphics2D g2d, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
                     int sx2, int sy2, float alpha, boolean fromRightSide)
    {
        // calculate the actual width and height with the given scale
        sx1 = (int)(sx1 / alpha);
        sy1 = (int)(sy1 / alpha);
        sx2 = (int)(sx2 / alpha);
        sy2 = (int)(sy2 / alpha);

        if (fromRightSide) {
            // keep the right edge and move the left one
            int prevDiff = (int)((dx2 - dx1) / alpha) ;
            int currDiff = sx2 - sx1;
            if (prevDiff != currDiff ) {
                dx1 = dx2 - (int)(currDiff * alpha);
            }
        } else {
            // Only the left-anchored path limits sx2 to the region width.
            if (sx2 > width) {
                    sx2 = width;
            }
           int prevDiff = (int)((dx2 - dx1) / alpha) ;
           int currDiff = sx2 - sx1;
            if (prevDiff != currDiff ) {
                    // Example: alpha 0.5, dx 0..100, source 10..60. The source becomes 20..120,
                    // its span of 100 differs from 200, so dx2 becomes dx1 + 50.
                    dx2 = dx1 + (int)(currDiff * alpha);
            }
        }
    
        g2d.drawImage(mCompositeImage, dx1, dy1, dx2, dy2, mX + sx1, mY + sy1,
                      mX + sx2, mY + sy2, null);
    	
    }

    /**
     * draws only a specific area in scaled image.
     */
    public void drawSpecificRect(Graphics2D g2d, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, float alpha) {
            // calculate the actual width and height with the given scale
            sx1 = (int)(sx1 / alpha);
            sy1 = (int)(sy1 / alpha);
            sx2 = (int)(sx2 / alpha);
            sy2 = (int)(sy2 / alpha);

            // Vertical counterpart anchored at the bottom: sy1 is floored at 0 and dy1 is moved so
            // dy2 stays fixed.
            if (sy1 < 0) {
                sy1 =  0;
            }

            int prevDiff = (int)((dy2 - dy1) / alpha) ;
            int currDiff = sy2 - sy1;
            if (prevDiff != currDiff ) {
                    dy1 = dy2 - (int)(currDiff * alpha);
            }
            // The screen test uses dy1 after it has been moved.
            if ((dx1 <= 1920) && (dy1 <= 1080)) {
            g2d.drawImage(mCompositeImage, dx1, dy1, dx2, dy2, mX + sx1, mY + sy1, mX + sx2, mY + sy2, null);
        }
    }

    /**
     * Get the region of the source image used by this image
     *
     * @return The source region of this image
     */
  public Rectangle getImageRectangle () {
      return new Rectangle(mX, mY, width, height);
  }
  
  /**
   * Get the width of this image
   *
   * @return The width of this image
   */
  public int getImageWidth() {
      return width;
  }

  /**
   * Get the height of this image
   *
   * @return The height of this image
   */
  public int getImageHeight() {
      return height;
  }

  /**
   * Get the x position of this image
   *
   * @return The x position of this image
   */
  public int getImageX() {
      return mX;
  }

  /**
   * Get the y position of this image
   *
   * @return The y position of this image
   */
  public int getImageY() {
      return mY;
  }

  /**
   * @return the scale
   */
  public float getScale() {
      return scale;
  }

  /**
   * @param scale the scale to set
   */
  public void setScale(float scale) {
      this.scale = scale;
  }

  /**
   * @return the filter
   */
  public RGBImageFilter getFilter() {
      return filter;
  }

  /**
   * @param filter the filter to set
   */
  public void setFilter(RGBImageFilter filter) {
      this.filter = filter;
  }

  /**
   * @return the alpha. Between 0 and 1. 1 is the totally opaque and 0 is totally transparent.
   */
  public float getAlpha() {
      return this.alpha;
  }

  /**
   * Set the alpha of this image.
   * @param alpha the alpha to set. Between 0 and 1. 1 is the totally opaque and 0 is
   * totally transparent.
   */
  public void setAlpha(float alpha) {
      this.alpha = alpha;
  }
}
