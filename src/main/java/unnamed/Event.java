package unnamed;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * Focusable AWT control of a ControlContainer (ActionButton, TextBox, Label). While bound, it takes
 * the arrow keys and Enter as codes 1 left, 2 right, 3 up, 4 down and 5 enter: each code goes to
 * the handlers whose mask holds it, and an arrow is also sent to the container's receiver, which
 * moves the focus to the neighbour.
 */
public class Event extends Component implements BoundedRenderable, NotificationListener {

    private static final long serialVersionUID = 0L;

    public boolean focusable = true;
    public boolean isEnabled = true;
    public boolean isFocused = false;

    /** Image drawn at the control's location. */
    public ScalableImage currentImage = null;

    public Event nextControl = null;
    public Event previousControl = null;

    /** Pairs of handler and the codes (int[]) it is called for. */
    public ArrayList handlers = new ArrayList();

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        isEnabled = enabled;
    }

    public void bindHandler(EventHandler handler, int[] mask) {
        handlers.add(new Object[] { handler, mask });
    }

    /** Starts taking keys. */
    public void bind() {
        NotificationController.getInstance().registerListener(this);
    }

    public void unbind() {
        NotificationController.getInstance().unregisterListener(this);
    }

    /** Back to the unfocused state with no neighbours, for reuse in another container. */
    public void resetState() {
        setFocused(false);
        nextControl = null;
        previousControl = null;
    }

    /** The size follows the image, which is drawn at the control's location. */
    public void updateBounds() {
        if (currentImage != null)
            setSize(currentImage.getWidth(), currentImage.getHeight());
    }

    public boolean isClickable() {
        return focusable && isEnabled;
    }

    public void setNextControl(Event control) {
        nextControl = control;
    }

    public void setPreviousControl(Event control) {
        previousControl = control;
    }

    public Event leftNeighbor() {
        return previousControl;
    }

    public Event rightNeighbor() {
        return nextControl;
    }

    public Event upperNeighbor() {
        return previousControl;
    }

    public Event lowerNeighbor() {
        return nextControl;
    }

    public Rectangle getBoundingRect() {
        return getBounds();
    }

    public Rectangle render(Graphics2D g) {
        if (currentImage != null)
            currentImage.draw(g, getX(), getY());
        return getBounds();
    }

    public int[] listeningOn() {
        return new int[] { KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN,
                KeyEvent.VK_ENTER };
    }

    /**
     * Returns what the last handler called returns (true when none is), so a key a handler leaves
     * unconsumed goes on to the listeners registered before this control.
     */
    public boolean receive(int id, Object data) {
        int code = id == KeyEvent.VK_LEFT ? 1 : id == KeyEvent.VK_RIGHT ? 2 : id == KeyEvent.VK_UP ? 3
                : id == KeyEvent.VK_DOWN ? 4 : 5;
        boolean result = true;
        for (int i = 0; i < handlers.size(); i++) {
            Object[] entry = (Object[]) handlers.get(i);
            int[] mask = (int[]) entry[1];
            for (int j = 0; j < mask.length; j++) {
                if (mask[j] == code) {
                    result = ((EventHandler) entry[0]).handleEvent(this, code, data);
                    break;
                }
            }
        }
        if (code < 5)
            NotificationController.getInstance().sendEvent(this, code, data);
        return result;
    }
}
