/*
 * A selectable item that draws one of two images, normal or selected, picked by the inherited
 * isSelected flag at render time. Callers link buttons into a doubly linked chain through
 * prevItem/nextItem, and each button carries a notification code with an optional parameter. Both
 * render methods return the union of the previous and new drawn areas and then store the new area
 * as the clear rectangle.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ImageButton extends Item
{
    public ScalableImage mSelectedImage;    // used when button is selected
    public ScalableImage mNormalImage;    // used when button is normal
    public ImageButton prevItem;
    public ImageButton nextItem;
    public int notificationType;
    public Object notificationParameter = null;

    public ImageButton(int x, int y, int activeStringIndex)
    {
        // Both images are looked up from the same string index.
        this(x, y, LocalizedStrings.getNormalIconImage(activeStringIndex),
             LocalizedStrings.getSelectedIconImage(activeStringIndex));
    }

    public ImageButton(int x, int y, ScalableImage normalImage,
                       ScalableImage activeImage)
    {
        super();
        xPos = x;
        yPos = y;
        mSelectedImage = activeImage;
        mNormalImage = normalImage;
        // Bounds come from the normal image only.
        width = mNormalImage.getWidth();
        height = mNormalImage.getHeight();
    }

    /**
     * Draws at scale 1 at the item's own position. The returned union covers the old and new
     * areas, so switching between images of different sizes still repaints the stale pixels.
     */
    public Rectangle render(Graphics2D bb)
    {
        if (isSelected)
        {
            drawRect = mSelectedImage.draw(bb, xPos, yPos, 1.0F);
        } else
        {
            drawRect = mNormalImage.draw(bb, xPos, yPos, 1.0F);
        }
        Rectangle result = drawRect.union(this.getClearRect());
        this.clearRect.setBounds(drawRect);
        return result;
    }

    /**
     * Draws at the given position without changing xPos/yPos, but the clear rectangle still moves
     * to the new area.
     */
    public Rectangle render(Graphics2D bb, int x, int y)
    {
        if (isSelected)
        {
            drawRect = mSelectedImage.draw(bb, x, y, 1.0F);
        } else
        {
            drawRect = mNormalImage.draw(bb, x, y, 1.0F);
        }
        Rectangle result = drawRect.union(this.getClearRect());
        this.clearRect.setBounds(drawRect);
        return result;

    }

// Button methods

    public void setNormalImage(ScalableImage image)
    {
        mNormalImage = image;
    }

    public ScalableImage getNormalImage()
    {
        return mNormalImage;
    }

    public ImageButton getNextItem()
    {
        return nextItem;
    }

    public void setNextItem(ImageButton nextButton)
    {
        nextItem = nextButton;
    }

    public ImageButton getPrevItem()
    {
        return prevItem;
    }

    public void setPrevItem(ImageButton prevButton)
    {
        prevItem = prevButton;
    }

    public int getNotificationType()
    {
        return notificationType;
    }

    public void setNotificationType(int eventCode)
    {
        // Setting a code without a parameter clears the old parameter, so a stale value is not
        // kept with the new code.
        notificationType = eventCode;
        notificationParameter = null;
    }

    public void setNotificationType(int eventCode, Object parameter)
    {
        notificationType = eventCode;
        notificationParameter = parameter;
    }

    public Object getNotificationParameter()
    {
        return notificationParameter;
    }

    public void setNotificationParameter(Object parameter)
    {
        notificationParameter = parameter;
    }

}
