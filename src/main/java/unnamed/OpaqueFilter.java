package unnamed;

import java.awt.image.RGBImageFilter;

public class OpaqueFilter extends RGBImageFilter {

	
	public OpaqueFilter() {
	     // The filter's operation does not depend on the 
	     // pixel's location, so IndexColorModels can be 
	     // filtered directly.
	     canFilterIndexColorModel = true;
	}
	 

	@Override
	public int filterRGB(int x, int y, int rgb) {
		// Keeps each pixel's alpha and sets its RGB to white, e.g. 0x80123456 becomes 0x80ffffff.
		return ((rgb & 0xff000000) |0x00ffffff);

	}

}
