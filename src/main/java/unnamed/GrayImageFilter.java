/*
 * Replaces every pixel's colour with one fixed gray, keeping its alpha.
 */
package unnamed;

import java.awt.image.RGBImageFilter;

public class GrayImageFilter extends RGBImageFilter
{
	public GrayImageFilter()
	{
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb)
	{
		return (rgb & 0xff000000) | 0x8d8d8d;
	}
}
