/*
 * Holds fixed pixel sizes and offsets for an icon and its caption, and scales an image to fit the
 * icon box without changing its aspect ratio.
 */
package unnamed;

public class IconMetrics {
    public static final int TEXT_WIDTH = 136;
    public static final int TEXT_HEIGHT = 36;
    public static final int ICON_Y_SHIFT = 30;
    public static final int TEXT_Y_SHIFT = ICON_Y_SHIFT + 80;
    public static final int ICON_WIDTH = 141;
    public static final int ICON_HEIGHT = 65;
    public static final int X_SHIFT = 15;

    public IconMetrics() {
    }

    public float getImageScale(ScalableImage image) {
        float scale_w = (float) ICON_WIDTH / (float) image.getWidth();
        float scale_h = (float) ICON_HEIGHT / (float) image.getHeight();

        // The smaller ratio fits both sides: a 282x65 image gives 0.5 and 1.0, so 0.5.
        return (scale_w < scale_h) ? scale_w : scale_h;
    }
}
