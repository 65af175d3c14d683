/*
 * Loads images through the AWT Toolkit and blocks until each is fully loaded, keeping counts and
 * estimated byte totals of loaded images and, separately, of reported buffers. initTracker must
 * run first, since every loading path goes through waitAndTrack and its shared MediaTracker. Names
 * are resolved against a static base path that the localized and resource loaders overwrite, so
 * the last one called decides where later getImage(String) calls look.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.File;
import java.net.URL;

public class ImageLoader {
    private static MediaTracker tracker;
    private static String basePath;
    private static long imageCount;
    private static long bufferCount;
    private static long imageBytes;
    private static long bufferBytes;
    private static boolean initialized;

    public static void trackLoaded(final Image image) {
        ++ImageLoader.imageCount;
        ImageLoader.imageBytes += estimateBytes(image);
        fireChanged();
    }

    /**
     * Buffer totals are kept apart from loaded-image totals, and no method here lowers them.
     */
    public static void trackBuffer(final Image image) {
        ++ImageLoader.bufferCount;
        ImageLoader.bufferBytes += estimateBytes(image);
        fireChanged();
    }

    private static void fireChanged() {
    }

    /**
     * Also clears basePath, so names passed to getImage(String) resolve without a base until
     * setBasePath runs.
     */
    public static void initTracker(final Component component) {
        ImageLoader.tracker = new MediaTracker(component);
        ImageLoader.basePath = null;
        ImageLoader.initialized = true;
    }

    public static boolean isInitialized() {
        return ImageLoader.initialized;
    }

    public static void setBasePath(final String basePath) {
        ImageLoader.basePath = basePath;
    }

    private static void untrackLoaded(final Image image) {
        --ImageLoader.imageCount;
        ImageLoader.imageBytes -= estimateBytes(image);
        fireChanged();
    }

    /**
     * Assumes 4 bytes per pixel: a 100×50 image counts 20,000. getWidth and getHeight return -1
     * while unknown, which yields 4.
     */
    private static int estimateBytes(final Image image) {
        return image.getWidth(null) * image.getHeight(null) * 4;
    }

    /**
     * Null is ignored; otherwise the image leaves the tracker and the loaded totals and its
     * resources are flushed.
     */
    public static void releaseImage(final Image image) {
        if (image == null) {
            return;
        }
        ImageLoader.tracker.removeImage(image);
        untrackLoaded(image);
        image.flush();
    }

    /**
     * With basePath null, new File(null, s) uses s as given, relative to the working directory if
     * it is relative.
     */
    public static Image getImage(final String s) {
        final Image path = createFromPath(new File(ImageLoader.basePath, s).toString());
        waitAndTrack(path);
        return path;
    }

    public static Image loadFile(final String s) {
        final Image path = createFromPath(new File(s).toString());
        waitAndTrack(path);
        return path;
    }

    /**
     * Overwrites the shared base path, which stays in force for later getImage(String) calls.
     */
    public static Image loadLocalized(final String s, final boolean b) {
        setBasePath(BindingUnitStorage.getInstance().getDirectoryPath(b));
        return getImage(s);
    }

    public static Image loadLocalizedAlt(final String s, final boolean b) {
        setBasePath(PersistentStorage.getInstance().getDirectoryPath(b));
        return getImage(s);
    }

    public static Image loadResource(final String s) {
        setBasePath(AppConfig.RESOURCES_PATH);
        return getImage(s);
    }

    /**
     * Builds a new image from the original's pixels through the filter; the original is left
     * unchanged.
     */
    public static Image filterImage(final Image image, final RGBImageFilter rgbImageFilter) {
        return createFromProducer(new FilteredImageSource(image.getSource(), rgbImageFilter));
    }

    public static Image getImage(final URL url) {
        final Image image = Toolkit.getDefaultToolkit().createImage(url);
        waitAndTrack(image);
        return image;
    }

    public static Image createFromProducer(final ImageProducer imageProducer) {
        final Image image = Toolkit.getDefaultToolkit().createImage(imageProducer);
        waitAndTrack(image);
        return image;
    }

    /**
     * Synchronized so one caller at a time waits on the shared tracker, which then holds only this
     * image. If the wait is interrupted the message is logged and the image is not counted, but it
     * is still removed and returned, possibly incomplete.
     */
    private static synchronized void waitAndTrack(final Image image) {
        ImageLoader.tracker.addImage(image, 0);
        try {
            ImageLoader.tracker.waitForAll();
            trackLoaded(image);
        } catch (InterruptedException ex) {
            Logger.log(new StringBuffer("Image not loaded").append(ex.getMessage()).toString());
        }
        ImageLoader.tracker.removeImage(image);
    }

    public static Image createFromBytes(final byte[] array) {
        final Image image = Toolkit.getDefaultToolkit().createImage(array);
        waitAndTrack(image);
        return image;
    }

    private static Image createFromPath(final String s) {
        return Toolkit.getDefaultToolkit().createImage(s);
    }

    static {
        ImageLoader.tracker = null;
        ImageLoader.basePath = null;
        ImageLoader.imageCount = 0L;
        ImageLoader.bufferCount = 0L;
        ImageLoader.imageBytes = 0L;
        ImageLoader.bufferBytes = 0L;
        ImageLoader.initialized = false;
    }
}
