package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/** pretty messy class which allows to choose
 *  a position for a graphic object on the screen. This class
 *  is displayed as a transparent overlay and has no interaction with
 *  outside windows except via notifications
 */
public final class PlacementSelector extends Item implements NotificationListener
{
    /** list of notifications this notification listener
     * will receive
     */
    private int notifications [] = { KeyEvent.VK_UP,
            KeyEvent.VK_DOWN,
            KeyEvent.VK_LEFT,
            KeyEvent.VK_RIGHT,
            KeyEvent.VK_ENTER,
            6001,   // mouse moved
            6002 }; // mouse clicked


    /** we need to reference this buried down deep in here ..! */
    private SceneRenderer renderer = SceneRenderer.getInstance();

    /** the object that will be moved around by this class */
    private Item obj = null;

    /** what size of individual steps do we take? this is in pixels of 1080p */
    private static final int V_STEP = 360;
    /**
     * Each step is a third of 1920x1080, which splits the screen into a 3x3 grid.
     */
    private static final int H_STEP = 640;

    /** where the graphic object will initially be placed */
    private static final int INIT_POS_X = 320;
    /**
     * This is the centre of the top-left cell: 640/2 = 320 and 360/2 = 180.
     */
    private static final int INIT_POS_Y = 180;

    /** max amount of vertical and horizontal steps upon which
     * the object can be moved from it's initial position
     */
    private static final int MAX_H_STEPS = 2;
    /**
     * Two steps allow cell indices 0 to 2 on each axis, which is three cells.
     */
    private static final int MAX_V_STEPS = 2;

    // we start at 0
    private int hSteps = 0;
    private int vSteps = 0;

    /** the instance reference */
    private static PlacementSelector regSelector = null;


    private PlacementSelector()
    {
        // nothing to do
    }


    private void init(Item obj)
    {
        this.obj = obj;

        hSteps = 0;
        vSteps = 0;
    }



    /** activates or deactivates this selector
     */
    public void activate(boolean activate)
    {
        if(activate)
        {
            // put the relevant object into place
            int width = obj.getWidth();
            int height = obj.getHeight();

            // XXX: HACK but what can we do?
            // this makes the object jump in position quite nicely ...
            if(obj instanceof TextObject2)
            {
                // For a TextObject2, the width is taken from its inner text object.
                width = ((TextObject2)obj).getTextObject().getWidth();
            }


            // This centres the object on the start cell. For example, a width of 100 gives x = 320
            // - 50 = 270.
            obj.setX(INIT_POS_X - (width/2));
            obj.setY(INIT_POS_Y - (height/2));

            // register us as a notification listener
            NotificationController.getInstance().registerListener(this);

            // for the beginning we need some rendering ...
            renderer.renderToBuffer(obj);
            renderer.renderToBuffer(this);

            // ask the user to choose a drop area
            NotificationController.getInstance().dispatchEvent(4013, "Choose an area to drop your object into");
        }
        else
        {
            // Deactivating removes us as a listener and dispatches 820.
            NotificationController.getInstance().unregisterListener(this);
            NotificationController.getInstance().dispatchEvent(820, null);
        }
    }


    /** returns the instance of the class for the given graphic object
     */
    public static PlacementSelector getInstance(Item graphicObj)
    {
        if(regSelector == null)
        {
            // One instance is shared. init resets the step counters and replaces the object on
            // every call.
            regSelector = new PlacementSelector();
        }

        regSelector.init(graphicObj);

        return regSelector;
    }


    public Rectangle render(Graphics2D g)
    {
        // draw a 3x3 grid

        g.setColor(Color.BLACK);

        g.drawLine(0, V_STEP, 1920, V_STEP);
        g.drawLine(H_STEP, 0, H_STEP, 930);

        int vPos = 2 * V_STEP;
        int hPos = 2 * H_STEP;
        g.drawLine(0, vPos, 1920, vPos);
        g.drawLine(hPos, 0, hPos, 930);

        // The whole 1080p area is reported as the area drawn.
        drawRect.setBounds(0, 0, 1920, 1080);

        return drawRect;
    }



    public int [] listeningOn() { return notifications; }



    public boolean receive(int what, Object data)
    {
        switch(what)
        {
            // up arrow
            case KeyEvent.VK_UP:
            {
                // Every key move is bounded, so vSteps stays within 0..MAX_V_STEPS and hSteps
                // within 0..MAX_H_STEPS.
                if(vSteps > 0)
                {
                    obj.stepPosition(0, -V_STEP);
                    vSteps--;

                    refresh();
                }
            }
            break;


            // down arrow
            case KeyEvent.VK_DOWN:
            {
                if(vSteps < MAX_V_STEPS)
                {
                    obj.stepPosition(0, V_STEP);
                    vSteps++;

                    refresh();
                }
            }
            break;


            // left arrow
            case KeyEvent.VK_LEFT:
            {
                if(hSteps > 0)
                {
                    obj.stepPosition(-H_STEP, 0);
                    hSteps--;

                    refresh();
                }
            }
            break;


            // right arrow
            case KeyEvent.VK_RIGHT:
            {
                if(hSteps < MAX_H_STEPS)
                {
                    obj.stepPosition(H_STEP, 0);
                    hSteps++;

                    refresh();
                }
            }
            break;


            // return or mouse click - put the object in !
            case KeyEvent.VK_ENTER:
            // A mouse click (6002) places the object the same way enter does.
            case 6002:
            {
                // remove us and place the image object into the image area
                renderer.renderAndRecord(obj);
                // The overlay is cleared after the object is recorded, so the grid does not stay
                // on screen.
                renderer.renderClearRect(this); // we are the selector thing
                renderer.flushDirtyRects();

                // Unregistering here stops further keys or mouse moves from shifting the placed
                // object.
                NotificationController.getInstance().unregisterListener(this);

                if(obj instanceof GraphicObject)
                {
                    AbstractEditlet objEditlet = new DefaultEditlet();
                    // The editlet exits with 820, the same notification that deactivation
                    // dispatches.
                    objEditlet.setCustomExitNtfctn(820);
                    objEditlet.setEditletObject((GraphicObject)obj);
                    objEditlet.activateEditlet(0, 0);
                }
            }
            break;


            // mouse moved
            case 6001:
            {
                // For 6001 the data must be a MouseEvent, or the cast throws.
                Point mousePos = ((MouseEvent)data).getPoint();

                onMouseMove(mousePos);
            }
            break;
        }

        // Every notification received is reported as handled, so no earlier listener gets it.
        return false;
    }



    /** refreshes the current image position
     */
    private void refresh()
    {
        // The old position is cleared first. The grid is then drawn again over the moved object.
        renderer.renderClearRect(obj);
        renderer.renderToBuffer(obj);
        renderer.renderToBuffer(this);
    }



    private void onMouseMove(Point pos)
    {
        // Integer division maps a pixel to a cell. For example, x = 1000 gives 1000 / 640 = 1.
        int hNew = (pos.x / H_STEP);
        int vNew = (pos.y / V_STEP);

        boolean refresh = false;

        // do we need to shift our object ?
        if(hSteps != hNew | vSteps != vNew)
        {
            // Stepping by the difference handles jumps over several cells. Going from cell 0 to
            // cell 2 moves the object 1280 pixels.
            obj.stepPosition(H_STEP * (hNew - hSteps), V_STEP * (vNew - vSteps));

            hSteps = hNew;
            vSteps = vNew;

            refresh = true;
        }

        if(refresh)
        {
            refresh();
        }
    }
}
