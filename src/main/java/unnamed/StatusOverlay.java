/*
 * Singleton overlay that shows status text driven by NotificationController events: 4013 shows the
 * text from the parameter, 4014 clears it, and 4015 re-shows or hides the current message. The
 * first getInstance call builds the overlay, which registers itself as a listener. When
 * ObjectSelectionManager is active, render draws a background field, fixed-position text and red
 * or green key icons chosen from phrases in the message; otherwise it draws a freshly fitted text
 * block. isCleared decides whether drawing must first clear the old area.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * statusoverlay shows status messages received as notifications
 */

public final class StatusOverlay extends Item implements NotificationListener
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static StatusOverlay floatStatus = null;
    private FittedText message;
    private String mMessageString = "";
    private ScalableImage mBGImage;
    /**
     * Event codes returned by listeningOn and handled in receive.
     */
    private int listenOnEvents[] = new int[]{
        4013,
        4014,
        4015};
    /**
     * Set false on each new 4013 message; nothing in this class reads it.
     */
    public boolean bLastState = false;

    private StatusOverlay()
    {
        super();
        // The background takes the overlay's position once, here; later position changes do not
        // move it.
        this.mBGImage = UiImages.getInputFieldImage(305);
        this.mBGImage.setX(this.xPos);
        this.mBGImage.setY(this.yPos);
        this.message = new FittedText("", AppConfig.resourceRepo.getFont(
            "SmallWhiteFont"));
        this.message.setX(340);
        this.message.setY(995);
        register();
    }

    public void register()
    {
        NotificationController.getInstance().registerListener(this);
    }

    public static StatusOverlay getInstance()
    {
        if (floatStatus == null)
        {
            floatStatus = new StatusOverlay();
        }
        return floatStatus;
    }

    public int[] listeningOn()
    {
        return listenOnEvents;
    }

    /**
     * Returns true for every event, including codes not handled in the switch.
     */
    public boolean receive(int event, Object parameter)
    {
        switch (event)
        {
            case 4013:
                bLastState = false;
                // Event 4013 needs a non-null parameter; a null one makes toString throw a
                // NullPointerException.
                mMessageString = parameter.toString();
                message.changeText(mMessageString);
                draw();
                break;
            case 4014:
                // The message is emptied even when the overlay is already cleared, so a later 4015
                // does nothing.
                mMessageString = "";
                if (!isCleared)
                {
                    clear();
                    // A null parameter also dispatches event 1500 after the clear.
                    if (parameter == null)
                    {
                        // status da und sichtbar
                        NotificationController.getInstance().dispatchEvent(
                            1500,
                            null);
                    }
                    SceneRenderer.getInstance().drawDebugOverlay();
                }
                break;
            case 4015:
                // An empty message means there is nothing to re-show.
                if (mMessageString.equals(""))
                {
                    // no message to update
                    return true;
                }
                // A null parameter clears, redraws and marks the overlay visible. Boolean.TRUE
                // only renders and Boolean.FALSE only clears, and neither changes isCleared. Any
                // other parameter type fails the Boolean cast.
                if (parameter == null)
                {
                    // status da und nicht sichtbar
                    SceneRenderer.getInstance().clearAndRecord(this);
                    SceneRenderer.getInstance().renderAndRecord(this);
                    isCleared = false;
                } else
                {
                    if ((Boolean) parameter)
                    {
                        // status da und nicht sichtbar
                        SceneRenderer.getInstance().renderAndRecord(this);
                    } else
                    {
                        // status da und sichtbar
                        SceneRenderer.getInstance().clearAndRecord(this);
                    }
                }
                break;
        }
        return true;
    }

    // functions for the eventnotifier
    private void clear()
    {
        // Dirty rectangles are flushed immediately, so the clear reaches the screen without
        // waiting for another redraw.
        SceneRenderer.getInstance().clearAndRecord(this);
        SceneRenderer.getInstance().flushDirtyRects();
    }

    private void draw()
    {
        // While visible and in selection mode, redrawing is confined to the 1360×65 strip at
        // 282,978. Otherwise the old area is cleared before rendering, and from the cleared state
        // it is just rendered.
        if (!isCleared)
        {
            if (ObjectSelectionManager.getInstance().isActive())
            {
                SceneRenderer.getInstance().renderClipped(this, 282, 978, 1360,
                    65);
            } else
            {
                SceneRenderer.getInstance().clearAndRecord(this);
                SceneRenderer.getInstance().renderAndRecord(this);
            }
        } else
        {
            SceneRenderer.getInstance().renderAndRecord(this);
        }
        isCleared = false;
        SceneRenderer.getInstance().flushDirtyRects();
    }

    public Rectangle render(Graphics2D bb)
    {
        if (ObjectSelectionManager.getInstance().isActive())
        {
            drawRect = this.mBGImage.draw(bb, xPos, yPos, 1.0F);
            drawRect = drawRect.union(message.render(bb));
            // The matching is case-insensitive. "press red" without "green key" puts the red icon
            // at +1350. With both phrases, red moves to +1266 and green takes +1350: "Press red to
            // cancel, green key to confirm" shows both icons side by side.
            if (mMessageString.toLowerCase().indexOf("green key") == -1 &&
                mMessageString.toLowerCase().indexOf("press red") > -1)
            {
                AppConfig.resourceRepo.getImage("Red_Button").draw(bb, xPos + 1350, yPos + 65);
            } else if (mMessageString.toLowerCase().indexOf("press red") > -1)
            {
                AppConfig.resourceRepo.getImage("Red_Button").draw(bb, xPos + 1266, yPos + 65);
            }
            if (mMessageString.toLowerCase().indexOf("green key") > -1)
            {
                AppConfig.resourceRepo.getImage("Green_Button").draw(bb, xPos + 1350, yPos + 65);
            }

        } else
        {
            // Outside selection mode the message field is unused; a new FittedText fitted into
            // 850×400 at 100,660 is built on every render.
            FittedText ft = new FittedText(mMessageString, AppConfig.resourceRepo.getFont("SmallWhiteFont"));
            ft.setX(100);
            ft.setY(660);
            ft.setFitToAreaWidth(850);
            ft.setFitToAreaHeight(400);
            ft.setFitToArea(true);
            drawRect = ft.render(bb);
        }
        // The clear rectangle is set to this draw alone, with no union, so the next clear covers
        // exactly what was drawn.
        getClearRect().setBounds(drawRect);
        isCleared = false;
        return drawRect;
    }
}
