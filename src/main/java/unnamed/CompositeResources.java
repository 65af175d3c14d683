/*
 * Builds case-insensitive lookup tables of single images, image groups and bitmap fonts, all cut
 * as rectangles from one PNG sheet per resource bundle of a ComposedItem. The constructor loads
 * only the bundle named "Composite1", and loadResources then loads every other bundle, so a later
 * bundle's entry replaces an earlier one of the same name. loadResources also picks the fallback
 * image, frames and font, so until it runs, a missed lookup returns null. flush releases each
 * loaded sheet.
 */
package unnamed;

import java.awt.Image;
import java.util.HashMap;
import java.util.Iterator;

public class CompositeResources {
	private HashMap images;	//images are scaled images
	private HashMap  groups;
	private HashMap fonts;
	private HashMap  sheets;
	private ScalableImage[] defaultFrames;
	private ScalableImage defaultImage;
	private FontKerningTable defaultFont;
	
	/**
	 * Stays -1 when no bundle is named "Composite1"; the loop in loadResources then skips nothing
	 * and loads every bundle.
	 */
	private int compositeIndex = -1;
	private String compositeName ="Composite1";
	
	//current composite must be constructed before other composites
	public CompositeResources(ComposedItem c) {
		images = new HashMap();
		groups = new HashMap();
		fonts = new HashMap();
		sheets = new HashMap();
		defaultFrames = new ScalableImage[1];

		if (c.composite !=  null) {
			for (int i=0; i<c.composite.length; i++) {
				if (compositeName.toLowerCase().equals(c.composite[i].name.toLowerCase())) {
					compositeIndex = i;
					break;
				}
			}
			if (compositeIndex != -1) {
							//base resources
	
							ResourceBundle r = c.composite[compositeIndex];
							
							// The sheet path is the resources path plus the bundle name plus
							// ".png", e.g. a bundle "Menu" reads "Menu.png" there; every rectangle
							// below is cut from this one image.
							Image img = ImageLoader.getImage(new StringBuffer().append(AppConfig.RESOURCES_PATH).append(r.name).append(".png").toString());
							sheets.put( r.name.toLowerCase(), img);
	
							if (r.font != null) {
								for (int j=0;j<r.font.length;j++) {
									BitmapFontData f=r.font[j];
									// One letter image per character of letterlist, each taking
									// the rectangle at the same index of f.image, so f.image must
									// hold at least that many entries.
									ScalableImage[] letters = new ScalableImage[f.letterlist.length()];
									for (int k=0; k< letters.length; k++) {
										letters[k]=new ScalableImage(img,f.image[k].x,f.image[k].y,f.image[k].width,f.image[k].height);
									}
									fonts.put(f.name.toLowerCase(),new FontKerningTable(letters, f.spacewidth, f.name, f.letterlist, f.kerningfile));
								}
							}	
															
							if (r.group != null) {
								//build custom frames
								for (int j=0;j<r.group.length;j++) {
									NamedImageInfo n = r.group[j];
									ScalableImage[] subimg = new ScalableImage[n.image.length];
									for (int k=0; k<subimg.length; k++) {
										subimg[k] = new ScalableImage(img,n.image[k].x,n.image[k].y,n.image[k].width,n.image[k].height);
									}
									groups.put(n.name.toLowerCase(),subimg);
								}
							}
							if (r.image != null) {
								for (int j=0; j<r.image.length; j++) {
									NamedRect ir = r.image[j];
									images.put(ir.name.toLowerCase(), new ScalableImage(img,ir.x,ir.y,ir.width,ir.height));
								}
							}
            }
		}
	}
	
	public void loadResources(ComposedItem c) {
		if (c.composite != null) {
			for (int i=0; i<c.composite.length; i++) {
				if (i != compositeIndex){
					//base resources
					ResourceBundle r = c.composite[i];
					Image img = ImageLoader.getImage(new StringBuffer().append(AppConfig.RESOURCES_PATH).append(r.name).append(".png").toString());
					sheets.put(r.name.toLowerCase(),img);
					if (r.font != null) {
						for (int j=0;j<r.font.length;j++) {
							BitmapFontData f=r.font[j];
							ScalableImage[] letters = new ScalableImage[f.letterlist.length()];
							for (int k=0; k< letters.length; k++) {
								letters[k]=new ScalableImage(img,f.image[k].x,f.image[k].y,f.image[k].width,f.image[k].height);
							}
							fonts.put(f.name.toLowerCase(),new FontKerningTable(letters, f.spacewidth, f.name, f.letterlist, f.kerningfile));
						}
					}	
					if (r.group != null) {
						//build custom frames
						for (int j=0;j<r.group.length;j++) {
							NamedImageInfo n = r.group[j];
							ScalableImage[] subimg = new ScalableImage[n.image.length];
							for (int k=0; k<subimg.length; k++) {
								subimg[k] = new ScalableImage(img,n.image[k].x,n.image[k].y,n.image[k].width,n.image[k].height);
							}
							groups.put(n.name.toLowerCase(), subimg);
						}
					}
					if (r.image != null) {
						for (int j=0; j<r.image.length; j++) {
							NamedRect ir = r.image[j];
							images.put(ir.name.toLowerCase(),new ScalableImage(img,ir.x, ir.y, ir.width, ir.height));
						}
					}
				}					
			}
		}
		// The defaults are whichever keys the HashMap iterates first, not the first ones declared.
		// If no image or no font was loaded, next() throws NoSuchElementException.
		defaultImage = (ScalableImage) images.get(images.keySet().iterator().next());
		defaultFrames[0] = defaultImage;
		defaultFont = (FontKerningTable) fonts.get(fonts.keySet().iterator().next());
		Logger.log("Loading resources complete");
	}

	public ScalableImage  getImage(String name) {
		ScalableImage img = (ScalableImage) images.get(name.toLowerCase());
		if (img==null) return defaultImage;
		else 
			try {
				// A hit returns a clone of the cached entry, while a miss returns the shared
				// default image itself.
				return (ScalableImage) img.clone();
			} catch (CloneNotSupportedException e) {return null;}
		
	}
	
	public ScalableImage[] getGroup(String name) {
		ScalableImage[] g = (ScalableImage[]) groups.get(name.toLowerCase());
		// Both a hit and a miss return the stored array, not a copy; a miss gives the one-element
		// array holding the default image.
		if (g==null) return defaultFrames;
		else return g;
	}

	public FontKerningTable getFont(String name) {
		FontKerningTable font=null;
		font =(FontKerningTable) fonts.get(name.toLowerCase());
		if (font==null) {
			// The suffix check is case-sensitive. For example, "TitleFont" first misses, then
			// "title" is tried.
			if(name.endsWith("Font")) {
				font = (FontKerningTable) fonts.get(name.substring(0, name.length()-4).toLowerCase());
			}
		}
		if (font==null) 
			return defaultFont;
		else 
			return font;
	}

	public void flush() {
		// Only whole sheets are flushed; the images cut from them are not touched here.
		for (Iterator i = sheets.values().iterator(); i.hasNext();) {
			((Image) i.next()).flush();
		}
	}
}
