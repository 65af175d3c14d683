/*
 * Scales an object by equal steps in width and height from arrow input, and marks it dirty if its
 * size ends up different from when the editlet began.
 */
package unnamed;

/**
 * Provides scaling for objects (uniform proportions)
 */
public class ScaleEditlet extends AbstractEditlet {

    private int origWidth; // size when the editlet was started
    private int origHeight;
    public int stepValue;

    public String getEditletName() {
        return "scale";
    }

    public void stepObject(int x, int y) {
        // Horizontal input wins; otherwise the vertical value is negated, so x 0, y -3 gives a
        // step of 3 for both sides.
        stepValue = (x != 0) ? x : -y;
        obj.stepSize(stepValue, stepValue);
    }

    public int getEditletFlag() {
        return 2;
    }

    public boolean runEditlet() {
        origWidth = obj.getWidth();
        origHeight = obj.getHeight();
        return true;
    }

    public String getDescription() {
        return "Use your arrow keys to scale up/down the object (min is 1 for width and height)";
    }

    public void updateObjectStatus() {
        if (origWidth != obj.getWidth() || origHeight != obj.getHeight()) {
            obj.setDirty(true);
        }
    }
}
