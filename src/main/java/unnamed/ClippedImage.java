/*
 * Draws a window of a shared composite image, given by originX/originY and width/height, into a
 * Graphics2D, with overloads that turn destination coordinates into source coordinates inside that
 * composite. The clipping overloads keep output inside 1920×1080: a negative x or y moves the
 * source start forward by the hidden amount (scaled back to image pixels when stretched) and
 * shrinks the drawn size, and overflow past the right or bottom edge trims both. Each clipping
 * pass leaves its results in the public newWidth…compHeight fields, and the float-scale overload
 * reads them after delegating. render() draws the mClipper window at the current scale and returns
 * the union of the old and new drawn areas for repainting.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.RGBImageFilter;

public class ClippedImage extends ScalableImage
{
    /**
     * Divisor that render() passes to _drawSpecificRect; at 2.0, clip coordinates are halved
     * before they are read from the image.
     */
    public float scale = 1.0F;
    /**
     * Top-left of this image's region inside mCompositeImage; every source coordinate sent to
     * drawImage is offset by these.
     */
    private int originX;
    private int originY;
    /**
     * Scratch output of the last clipping draw: destination size in newWidth/newHeight and source
     * corners in compX..compHeight. compWidth and compHeight are right and bottom edges, not
     * sizes.
     */
    public int newWidth;
    public int newHeight;
    public int compX;
    public int compY;
    public int compWidth;
    public int compHeight;
    /**
     * Window that render() draws, relative to the image. It is empty unless the ScalableImage-copy
     * constructor or setClipper sets it.
     */
    private Rectangle mClipper = new Rectangle();

    /**
     * The shared source image. flushImage() releases it and sets this to null.
     */
    public Image mCompositeImage = null;
    /**
     * Only stored and returned through setFilter/getFilter; no draw method in this class applies
     * it.
     */
    public RGBImageFilter filter = null;

    public ClippedImage()
    {
    }

    /**
     * Defines the source region only; mClipper stays the empty default.
     */
    public ClippedImage(Image compositeImage, int originX, int originY,
                        int width, int height)
    {
        mCompositeImage = compositeImage;
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
    }

    public ClippedImage(Image compositeImage, Rectangle orgRect)
    {
        mCompositeImage = compositeImage;
        originX = orgRect.x;
        originY = orgRect.y;
        width = orgRect.width;
        height = orgRect.height;
    }

    /**
     * Copies the other image's region and sets the clipper to cover all of it, so render() draws
     * the whole image.
     */
    public ClippedImage(ScalableImage original)
    {
        mCompositeImage = original.mCompositeImage;
        originX = original.getImageX();
        originY = original.getImageY();
        width = original.getImageWidth();
        height = original.getImageHeight();
        mClipper =
                new Rectangle(0, 0, original.getImageWidth(),
                              original.getImageHeight());
    }

    /**
     * Stores the given rectangle itself, so later changes to it affect the next render().
     */
    public void setClipper(Rectangle clip)
    {
        mClipper = clip;
    }

    /**
     * Passes the clip window as destination corners offset by xPos/yPos and as image-local source
     * corners, which _drawSpecificRect then divides by scale.
     */
    public Rectangle render(Graphics2D bb)
    {
        this.drawRect = _drawSpecificRect(
            bb,
            this.xPos + mClipper.x,
            this.yPos + mClipper.y,
            this.xPos + mClipper.x + mClipper.width,
            this.yPos + mClipper.y + mClipper.height,
            mClipper.x,
            mClipper.y,
            mClipper.x + mClipper.width,
            mClipper.y + mClipper.height,
            this.scale);
        // The union covers both the area drawn last time and the new one, so a caller repainting
        // this rectangle removes stale pixels. clearRect then records this draw for the next call.
        Rectangle result = this.drawRect.union(this.getClearRect());
        this.clearRect.setBounds(this.drawRect);
        return result;
    }

    /**
     * Flush the image data
     */
    public void flushImage()
    {
        // After the first call the reference is null, so a repeated call does nothing.
        if (mCompositeImage != null)
        {
            mCompositeImage.flush();
            mCompositeImage = null;
        }
    }

    public void flushCache()
    {
    }

    /**
     * Unscaled draw clipped to 1920×1080. Example with originX=100, width=200 and x=-30: newWidth
     * is 170, compX is 130, and the image is drawn at x=0.
     */
    public void draw(Graphics2D bb, int x, int y)
    {
        newWidth = width;
        newHeight = height;
        compX = originX;
        compY = originY;
        compWidth = originX + width;
        compHeight = originY + height;

        // The image has to be clipped so that it's rendered completely visible within the current clip.
        // Otherwise a lot of ugly effects can be the result
        if (x < 0)
        {
            newWidth = newWidth + x;
            compX = originX - x;
            x = 0;
        }
        if (y < 0)
        {
            newHeight = newHeight + y;
            // compY was just set to originY, so this equals originY - y.
            compY = compY - y;
            y = 0;
        }
        // Right-edge example: x=1800 and width=200 give 2000, which is 80 over. newWidth becomes
        // 120, and compWidth drops from originX+200 to originX+120.
        int bottom_right = x + newWidth;
        if (bottom_right > 1920)
        {
            newWidth = newWidth - (bottom_right - 1920);
            compWidth = compWidth - (bottom_right - 1920);
        }
        bottom_right = y + newHeight;
        if (bottom_right > 1080)
        {
            newHeight = newHeight - (bottom_right - 1080);
            compHeight = compHeight - (bottom_right - 1080);
        }
        // drawImage takes corner coordinates for both rectangles, not sizes.
        bb.drawImage(mCompositeImage,
                     x,
                     y,
                     x + newWidth,
                     y + newHeight,
                     compX,
                     compY,
                     compWidth,
                     compHeight,
                     null);
    }

    /**
     * Stretches the region to desWidth×desHeight and clips like the unscaled draw. When the sizes
     * differ, hidden destination pixels are converted to source pixels by width/desWidth. Example
     * with width=100, desWidth=200 and x=-50: xfactor is 0.5, compX is originX+25, and newWidth is
     * 150.
     */
    public Rectangle draw(Graphics2D bb, int x, int y, int desWidth,
                          int desHeight)
    {
        float xfactor = 1, yfactor = 1;
        Rectangle result = new Rectangle();
        newWidth = desWidth;
        newHeight = desHeight;
        compX = originX;
        compY = originY;
        compWidth = originX + width;
        compHeight = originY + height;
        compX = originX;
        // The image have to be clipped so that it's rendered completely visible within the current clip.
        // Otherwise a lot of ugly effects can be the result
        if (x < 0)
        {
            // With equal sizes the mapping is 1:1, so the factor is skipped and the shift is
            // exact.
            if (desWidth == width)
            {
                compX = originX - x;
            } else
            {
                xfactor = (float) width / (float) desWidth;
                compX = originX - (int) (x * xfactor);
            }
            newWidth = newWidth + x;
            x = 0;
        }
        compY = originY;
        if (y < 0)
        {
            if (desHeight == height)
            {
                compY = compY - y;
            } else
            {
                yfactor = (float) height / (float) desHeight;
                compY = originY - (int) (y * yfactor);
            }
            newHeight = newHeight + y;
            y = 0;
        }
        // Overflow past the edge is measured in destination pixels and scaled by the same factor
        // before it is taken off the source right edge.
        int bottom_right = x + newWidth;
        if (bottom_right > 1920)
        {
            newWidth = newWidth - (bottom_right - 1920);
            if (desWidth == width)
            {
                compWidth = compWidth - (bottom_right - 1920);
            } else
            {
                xfactor = (float) width / (float) desWidth;
                compWidth =
                    (int) (compWidth - ((bottom_right - 1920) * xfactor));
            }
        }
        bottom_right = y + newHeight;
        if (bottom_right > 1080)
        {
            newHeight = newHeight - (bottom_right - 1080);
            if (desHeight == height)
            {
                compHeight = compHeight - (bottom_right - 1080);
            } else
            {
                yfactor = (float) height / (float) desHeight;
                compHeight =
                    (int) (compHeight - ((bottom_right - 1080) * yfactor));
            }
        }
        // The source right edge is pulled in one pixel on every call; the bottom edge is left as
        // computed.
        compWidth = compWidth - 1;
        // Draws only when part of the image remains on screen. The returned rectangle is still
        // set, and its size may be zero or negative when the image is entirely off-screen.
        if (x + newWidth > 0 && y + newHeight > 0)
        {
            bb.drawImage(mCompositeImage,
                         x,
                         y,
                         x + newWidth,
                         y + newHeight,
                         compX,
                         compY,
                         compWidth,
                         compHeight,
                         null);
        }
        // Reports the clipped destination area, whether or not anything was drawn.
        result.setBounds(x, y, newWidth, newHeight);
        return result;
    }

    /**
     * No clipping. desWidth/desHeight are the destination right and bottom corners, and
     * origWidth/origHeight are source right and bottom edges relative to the region origin.
     */
    public void draw(Graphics2D bb, int x, int y, int desWidth, int desHeight,
                     int origX, int origY, int origWidth, int origHeight)
    {
        bb.drawImage(mCompositeImage,
                     x,
                     y,
                     desWidth,
                     desHeight,
                     originX + origX,
                     originY + origY,
                     originX + origWidth,
                     originY + origHeight,
                     null);
    }

    /**
     * Fast path: with a non-negative position and scale 1 it delegates to the unscaled draw and
     * builds the result from the newWidth/newHeight that call left in the fields.
     */
    public Rectangle draw(Graphics2D bb, int x, int y, float imgscale)
    {
        Rectangle result;
        if (x >= 0 && y >= 0 && imgscale == 1.0F)
        {
            draw(bb, x, y);
            result = new Rectangle(x, y, newWidth, newHeight);
            return result;
        }
        result = new Rectangle();
        // Destination size is the region size times the scale, truncated. Hidden destination
        // pixels are divided by the scale to get source pixels. Example with width=100, scale 2
        // and x=-40: newWidth is 160 and compX is originX+20.
        newWidth = (int) (width * imgscale);
        newHeight = (int) (height * imgscale);
        compX = originX;
        compY = originY;
        compWidth = originX + width;
        compHeight = originY + height;
        // The image have to be clipped so that it's rendered completely visible within the current clip.
        // Otherwise a lot of ugly effects can be the result
        if (x < 0)
        {
            newWidth = newWidth + x;
            compX = originX - (int) (x / imgscale);
            x = 0;
        }
        if (y < 0)
        {
            newHeight = newHeight + y;
            compY = originY - (int) (y / imgscale);
            y = 0;
        }
        int bottom_right = x + newWidth;
        if (bottom_right > 1920)
        {
            newWidth = newWidth - (bottom_right - 1920);
            compWidth = (int) (compWidth - ((bottom_right - 1920) / imgscale));
        }
        bottom_right = y + newHeight;
        if (bottom_right > 1080)
        {
            newHeight = newHeight - (bottom_right - 1080);
            compHeight =
                    (int) (compHeight - ((bottom_right - 1080) / imgscale));
        }
        bb.drawImage(mCompositeImage,
                     x,
                     y,
                     x + newWidth,
                     y + newHeight,
                     compX,
                     compY,
                     compWidth,
                     compHeight,
                     null);
        result.x = x;
        result.y = y;
        result.width = newWidth;
        result.height = newHeight;
        return result;
    }

    public Rectangle draw(Graphics2D bb, int x, int y, float imgscaleX,
                          float imgscaleY)
    {
        Rectangle result = new Rectangle();
        // Same clipping as the single-scale overload, with separate horizontal and vertical
        // factors.
        newWidth = (int) (width * imgscaleX);
        newHeight = (int) (height * imgscaleY);
        compX = originX;
        compY = originY;
        compWidth = originX + width;
        compHeight = originY + height;
        // The image have to be clipped so that it's rendered completely visible within the current clip.
        // Otherwise a lot of ugly effects can be the result
        if (x < 0)
        {
            newWidth = newWidth + x;
            compX = originX - (int) (x / imgscaleX);
            x = 0;
        }
        if (y < 0)
        {
            newHeight = newHeight + y;
            compY = originY - (int) (y / imgscaleY);
            y = 0;
        }
        int bottom_right = x + newWidth;
        if (bottom_right > 1920)
        {
            newWidth = newWidth - (bottom_right - 1920);
            compWidth = (int) (compWidth - ((bottom_right - 1920) / imgscaleX));
        }
        bottom_right = y + newHeight;
        if (bottom_right > 1080)
        {
            newHeight = newHeight - (bottom_right - 1080);
            compHeight =
                    (int) (compHeight - ((bottom_right - 1080) / imgscaleY));
        }

        bb.drawImage(mCompositeImage,
                     x,
                     y,
                     x + newWidth,
                     y + newHeight,
                     compX,
                     compY,
                     compWidth,
                     compHeight,
                     null);
        result.x = x;
        result.y = y;
        result.width = newWidth;
        result.height = newHeight;
        return result;
    }

    //scaledimage
    public void draw(Graphics2D bb, int x, int y, int desWidth, int desHeight,
                     float imgscale)
    {
        // At scale 1 this uses the clipping desired-size draw. Otherwise it draws
        // desWidth×desHeight times the scale from the region's top-left, with no screen clipping.
        // The source is capped at the region size: desWidth=300, width=200 and scale 0.5 draw 200
        // source columns into 150 destination pixels.
        if (imgscale == 1.0F)
        {
            draw(bb, x, y, desWidth, desHeight);
            return;
        }

        newWidth = (int) (desWidth * imgscale);
        newHeight = (int) (desHeight * imgscale);
        bb.drawImage(mCompositeImage,
                     x,
                     y,
                     x + newWidth,
                     y + newHeight,
                     originX,
                     originY,
                     originX + Math.min(width, desWidth),
                     originY + Math.min(height, desHeight),
                     null);
    }

    public void drawNoScale(Graphics2D bb, int x, int y, int desWidth,
                            int desHeight, int origX, int origY, int origWidth,
                            int origHeight)
    {
        // desWidth is a right edge. If the destination span is wider than the source span, the
        // right edge is pulled in so the horizontal mapping is 1:1. Example with x=10,
        // desWidth=300, origX=0 and origWidth=200: 290 > 200, so desWidth becomes 210. Height is
        // not adjusted.
        if ((desWidth - x) > (origWidth - origX))
        {
            desWidth = x + (origWidth - origX);
        }
        bb.drawImage(mCompositeImage,
                     x,
                     y,
                     desWidth,
                     desHeight,
                     originX + origX,
                     originY + origY,
                     originX + origWidth,
                     originY + origHeight,
                     null);
    }

    public void draw(Graphics2D bb, int x, int y, int desWidth, int desHeight,
                     int origX, int origY, int origWidth, int origHeight,
                     float scale)
    {
        // Keeps the left edge and adjusts the right edge.
        draw(bb, x, y, desWidth, desHeight, origX, origY, origWidth,
             origHeight, scale, false);
    }

    //scaledimage
    public void draw(Graphics2D bb, int x, int y, int desWidth, int desHeight,
                     int origX, int origY, int origWidth, int origHeight,
                     float scale, boolean adjustPosition)
    {
        // The source coordinates come in scaled units and are divided into image pixels; at scale
        // 2, an origWidth of 400 becomes 200.
        origX = (int) (origX / scale);
        origY = (int) (origY / scale);
        origWidth = (int) (origWidth / scale);
        origHeight = (int) (origHeight / scale);
        // With adjustPosition, the right edge stays and x moves so the destination width equals
        // the source span times the scale. Otherwise the left edge stays, the source is capped at
        // the image width, and the right edge moves. Example with x=0, desWidth=500, scale 2 and a
        // 200-pixel span: 250 ≠ 200, so desWidth becomes 400.
        if (adjustPosition)
        {
            if (((int) ((desWidth - x) / scale)) != (origWidth - origX))
            {
                x = desWidth - (int) ((origWidth - origX) * scale);
            }
        } else
        {
            // Clip if neccessary
            if (origWidth > width)
            {
                origWidth = width;
            }
            if (((int) ((desWidth - x) / scale)) != (origWidth - origX))
            {
                desWidth = x + (int) ((origWidth - origX) * scale);
            }
        }

        bb.drawImage(mCompositeImage,
                     x,
                     y,
                     desWidth,
                     desHeight,
                     originX + origX,
                     originY + origY,
                     originX + origWidth,
                     originY + origHeight,
                     null);
    }

    public Rectangle _drawSpecificRect(
            Graphics2D bb, int x, int y, int desWidth, int desHeight,
            int origX, int origY, int origWidth, int origHeight, float scale)
    {
        // Scales like the adjustPosition draw, but keeps the bottom edge and moves the top.
        // Example at scale 1 with clip (0,1,100,49) and yPos=0: the source span is 50 but the
        // destination span is 49, so y moves from 1 to 0.
        origX = (int) (origX / scale);
        origY = (int) (origY / scale);
        origWidth = (int) (origWidth / scale);
        origHeight = (int) (origHeight / scale);
        // Clamped so the source never starts above the region's origin.
        if (origY < 0)
        {
            origY = 0;
        }
        // Align the top edge so that the drawn height matches the source height
        if (((int) ((desHeight - y) / scale)) != (origHeight - origY))
        {
            y = desHeight - (int) ((origHeight - origY) * scale);
        }

        bb.drawImage(mCompositeImage,
                     x,
                     y,
                     desWidth,
                     desHeight,
                     originX + origX,
                     originY + origY,
                     originX + origWidth,
                     originY + origHeight,
                     null);
        // Reports the scaled source origin offset by the item position, with the clipper's
        // unscaled size rather than the drawn size.
        return new Rectangle(origX + xPos, origY + yPos, mClipper.width,
                             mClipper.height);
    }

    public Rectangle getImageRectangle()
    {
        // Position is given in composite-image coordinates, not screen coordinates.
        return new Rectangle(originX, originY, width, height);
    }

    public int getImageWidth()
    {
        return width;
    }

    public int getImageHeight()
    {
        return height;
    }

    public int getImageX()
    {
        return originX;
    }

    public int getImageY()
    {
        return originY;
    }

    public float getScale()
    {
        return scale;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public RGBImageFilter getFilter()
    {
        return filter;
    }

    public void setFilter(RGBImageFilter filter)
    {
        this.filter = filter;
    }


    /**
     * These three return null or zero; this class defines no type name, display name or editlet
     * flags.
     */
    public String getObjectTypeName()
    {
        return null;
    }

    public String getObjectDisplayName()
    {
        return null;
    }

    public int getObjectEditletsFlags()
    {
        return 0;
    }
}
