/*
 * Recolors each pixel to one fixed hue while keeping its saturation, brightness and alpha, so the
 * image appears tinted in a single color.
 */
package unnamed;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

public class HueFilter extends RGBImageFilter
{
    /**
     * Scratch buffer shared by every filterRGB call on this instance.
     */
    private float[] hsb = new float[3];

    public HueFilter()
    {
        // The output depends only on the color, not on x/y, so palette entries can be filtered
        // directly.
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb)
    {
        // Just alpha
        int a = rgb & 0xff000000;

        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        Color.RGBtoHSB(r, g, b, hsb);
        // Replace the hue, keep saturation and brightness
        hsb[0] = .30f;

        return a | (Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]) & 0xffffff);
    }
}
