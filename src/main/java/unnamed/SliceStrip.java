/*
 * Draws a strip of image slices laid end to end along one axis, vertical by default or horizontal,
 * each slice repeated a set number of times. Slices live in three parallel lists, so index i in
 * imgRegions, regionRepeatCount and spacing describes one slice, and both addSlice forms append to
 * all three together. Every draw overload resets the shared vShift and hShift offsets, then walks
 * slices and repeats in order, drawing each at the running offset and advancing it by the slice's
 * size plus its spacing. getWidth and getHeight measure the strip the same way, and getX and getY
 * come from the first slice.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

public class SliceStrip extends ScalableImage {
	private ArrayList imgRegions;
	private ArrayList regionRepeatCount;
	private ArrayList spacing;
	private boolean isVertical = true;
	/**
	 * Running offsets along the strip; they are fields rather than locals, so each draw call
	 * resets them before use.
	 */
	private int vShift, hShift;
	/**
	 * Scratch reference to the slice being drawn or measured; every draw, getWidth and getHeight
	 * call overwrites it.
	 */
	private ScalableImage currRegion = null;

	public SliceStrip(){
		this(true);
	}

    public SliceStrip(boolean vertical) {
        super();
        imgRegions = new ArrayList();
        regionRepeatCount = new ArrayList();
        spacing = new ArrayList();
        isVertical = vertical;
    }

	/**
	 * Appends a slice with no gap after each repetition and returns this so calls can be chained.
	 */
	public SliceStrip addSlice (ScalableImage image, int repeat) {
		imgRegions.add(image);
		regionRepeatCount.add(new Integer(repeat));
		spacing.add(new Integer(0));
		return this;
	}

	/**
	 * Same as the two-argument form, but leaves spacing_param pixels after each repetition of this
	 * slice.
	 */
	public SliceStrip addSlice (ScalableImage image, int repeat, int spacing_param) {
		imgRegions.add(image);
		regionRepeatCount.add(new Integer(repeat));
		spacing.add(new Integer(spacing_param));
		return this;
	}

	public ScalableImage getImageRegion (int index) {
		return (ScalableImage) imgRegions.get(index);
	}

	public int getRepeatCount (int index) {
		return ((Integer) regionRepeatCount.get(index)).intValue();
	}

	public int getSliceSpacing (int index) {
		return ((Integer)spacing.get(index)).intValue();
	}

	/**
	 * With slices A (height 10, repeat 2, spacing 1) and B (height 5, repeat 1) in a vertical
	 * strip, A is drawn at dy and dy+11 and B at dy+22, while the cross-axis offset stays 0.
	 */
	public void draw(Graphics2D g2d, int dx, int dy){
		vShift = 0; hShift = 0;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				currRegion.draw(g2d, dx + hShift, dy + vShift);
				if (isVertical) {
					vShift = vShift + currRegion.getHeight() + getSliceSpacing(i);
				}
				else {
					hShift = hShift + currRegion.getWidth() + getSliceSpacing(i);
				}
			}
		}
	}

    /**
     * Draws until width pixels are used up, counting lengthToDraw down by each drawn region's
     * width whatever the orientation; once it reaches 0 the inner loop condition skips every later
     * repeat and slice. Example: width 25 with one slice of width 10 repeated 3 times draws 10,
     * then 10, then the third copy clipped to 5.
     */
    public void draw(Graphics2D g2d, int dx, int dy, int width) {
	    vShift = 0; hShift = 0;
	    int lengthToDraw = width;

	    for (int i = 0; i<imgRegions.size(); i++) {
		    currRegion = this.getImageRegion(i);
		    // Saved once per slice so the clipped draw below can put the region's width back.
		    int prevWidth = currRegion.getWidth();

		    for (int j = 0; j < getRepeatCount(i) && lengthToDraw != 0; j++) {
			    if (currRegion.getWidth() < lengthToDraw) {
				    currRegion.draw(g2d, dx + hShift, dy + vShift);
				    lengthToDraw = lengthToDraw - currRegion.getWidth();
			    }
			    else { // just clip and draw remaining
				    // A region at least as wide as the remainder is narrowed to it for this one
				    // draw, then restored so later draws of the same image see its full width.
				    currRegion.setWidth(lengthToDraw);
				    lengthToDraw = 0;
				    currRegion.draw(g2d, dx + hShift, dy + vShift);

				    // restore original width of the image
				    currRegion.setWidth(prevWidth);
			    }

			    // The advance uses the restored full width, not the clipped one.
			    if (isVertical) {
				    vShift = vShift + currRegion.getHeight() + getSliceSpacing(i);
			    }
			    else {
				    hShift = hShift + currRegion.getWidth() + getSliceSpacing(i);
			    }
		    }
	    }
    }

    /**
     * Returns the union of the rectangles the slices' own draws return, or null when there are no
     * slices or every repeat count is 0.
     */
    public Rectangle draw (Graphics2D g2d, int dx, int dy, int width, int height) {
		vShift = 0; hShift = 0;
		Rectangle retRect = null;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				if (retRect == null) {
					retRect = currRegion.draw(g2d, dx + hShift, dy + vShift, width, height);
				}
				else {
					retRect = retRect.union(currRegion.draw(g2d, dx + hShift, dy + vShift, width, height));
				}
				if (isVertical) {
					vShift = vShift + currRegion.getHeight() + getSliceSpacing(i);
				}
				else {
					hShift = hShift + currRegion.getWidth() + getSliceSpacing(i);
				}
			}
		}
		return retRect;
	}

	public void draw(Graphics2D graphics, int clipX, int clipY, int clipWidth, int clipHeight, int tX, int tY, int toWidth, int toHeight) {
		vShift = 0; hShift = 0;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				currRegion.draw(graphics, clipX, clipY, clipWidth, clipHeight, tX + hShift, tY + vShift, toWidth, toHeight);
				if (isVertical) {
					vShift = vShift + currRegion.getHeight() + getSliceSpacing(i);
				}
				else {
					hShift = hShift + currRegion.getWidth() + getSliceSpacing(i);
				}
			}
		}
	}

	/**
	 * The advance is scaled and cast to int at each step, so truncation adds up: scale 0.5 and
	 * height 15 give offsets 0, 7, 14 instead of 0, 7.5, 15. Returns null when nothing is drawn.
	 */
	public Rectangle draw(Graphics2D g2d, int dx, int dy, float scale){
		vShift = 0; hShift = 0;
		Rectangle retRect = null;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				if (retRect == null) {
					retRect = currRegion.draw(g2d, dx + hShift, dy + vShift, scale);
				}
				else {
					retRect = retRect.union(currRegion.draw(g2d, dx + hShift, dy + vShift, scale));
				}
				if (isVertical) {
					vShift = (int)(vShift + scale*(currRegion.getHeight() + getSliceSpacing(i)));
				}
				else {
					hShift = (int)(hShift + scale*(currRegion.getWidth() + getSliceSpacing(i)));
				}
			}
		}
		return retRect;
	}
	/**
	 * Vertical strips advance by scaleY and horizontal ones by scaleX, each truncated to int per
	 * step as in the single-scale form.
	 */
	public Rectangle draw(Graphics2D g2d, int dx, int dy, float scaleX, float scaleY){
		vShift = 0; hShift = 0;
		Rectangle retRect = null;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				if (retRect == null) {
					retRect = currRegion.draw(g2d, dx + hShift, dy + vShift, scaleX, scaleY);
				}
				else {
					retRect = retRect.union(currRegion.draw(g2d, dx + hShift, dy + vShift, scaleX, scaleY));
				}
				if (isVertical) {
					vShift = (int)(vShift + scaleY*(currRegion.getHeight() + getSliceSpacing(i)));
				}
				else {
					hShift = (int)(hShift + scaleX*(currRegion.getWidth() + getSliceSpacing(i)));
				}
			}
		}
		return retRect;
	}

	/**
	 * width, height and scale go unchanged to every repetition; only the origin moves, by the
	 * scaled and truncated advance.
	 */
	public void draw (Graphics2D g2d, int dx, int dy, int width, int height, float scale) {
		vShift = 0; hShift = 0;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				currRegion.draw(g2d, dx + hShift, dy + vShift, width, height, scale);
				if (isVertical) {
					vShift = (int)(vShift + scale*(currRegion.getHeight() + getSliceSpacing(i)));
				}
				else {
					hShift = (int)(hShift + scale*(currRegion.getWidth() + getSliceSpacing(i)));
				}
			}
		}
	}

	/**
	 * Clip and target sizes go unchanged to every repetition; only the target origin moves along
	 * the strip.
	 */
	public void draw(Graphics2D graphics, int clipX, int clipY, int clipWidth, int clipHeight, int tX, int tY, int toWidth, int toHeight, float scale) {
		vShift = 0; hShift = 0;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				currRegion.draw(graphics, clipX, clipY, clipWidth, clipHeight, tX + hShift, tY + vShift, toWidth, toHeight, scale);
				if (isVertical) {
					vShift = (int)(vShift + scale*(currRegion.getHeight() + getSliceSpacing(i)));
				}
				else {
					hShift = (int)(hShift + scale*(currRegion.getWidth() + getSliceSpacing(i)));
				}
			}
		}
	}

	public void draw(Graphics2D graphics, int clipX, int clipY, int clipWidth, int clipHeight, int tX, int tY, int toWidth, int toHeight, float scale, boolean isFlipped) {
		vShift = 0; hShift = 0;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				currRegion.draw(graphics, clipX, clipY, clipWidth, clipHeight, tX + hShift, tY + vShift, toWidth, toHeight, scale, isFlipped);
				if (isVertical) {
					vShift = (int)(vShift + scale*(currRegion.getHeight() + getSliceSpacing(i)));
				}
				else {
					hShift = (int)(hShift + scale*(currRegion.getWidth() + getSliceSpacing(i)));
				}
			}
		}
	}

	/**
	 * Advances by unscaled sizes, matching the unscaled draw on each slice.
	 */
	public void drawNoScale(Graphics2D graphics, int clipX, int clipY, int clipWidth, int clipHeight, int tX, int tY, int toWidth, int toHeight) {
		vShift = 0; hShift = 0;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				currRegion.drawNoScale(graphics, clipX, clipY, clipWidth, clipHeight, tX + hShift, tY + vShift, toWidth, toHeight);
				if (isVertical) {
					vShift = vShift + currRegion.getHeight() + getSliceSpacing(i);
				}
				else {
					hShift = hShift + currRegion.getWidth() + getSliceSpacing(i);
				}
			}
		}
	}

	/**
	 * Same walk as the scaled clip draw, with the advance scaled and truncated per step.
	 */
	public void drawSpecificRect(Graphics2D graphics, int clipX, int clipY, int clipWidth, int clipHeight, int tX, int tY, int toWidth, int toHeight, float scale) {
		vShift = 0; hShift = 0;
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			for (int j=0; j<getRepeatCount(i); j++) {
				currRegion.drawSpecificRect(graphics, clipX, clipY, clipWidth, clipHeight, tX + hShift, tY + vShift, toWidth, toHeight, scale);
				if (isVertical) {
					vShift = (int)(vShift + scale*(currRegion.getHeight() + getSliceSpacing(i)));
				}
				else {
					hShift = (int)(hShift + scale*(currRegion.getWidth() + getSliceSpacing(i)));
				}
			}
		}
	}

	/**
	 * A vertical strip sums height plus spacing over every repetition, trailing spacing included,
	 * so A (height 10, repeat 2, spacing 1) measures 22; a horizontal strip takes the tallest
	 * slice and ignores repeats and spacing. An empty strip measures 0.
	 */
	public int getHeight() {
		int ht = 0, sliceSpacing;
		int wd = 0; 
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			sliceSpacing = getSliceSpacing(i);
			
			if (isVertical == true) {
				for (int j=0; j<getRepeatCount(i); j++) {
					ht = ht + currRegion.getHeight() + sliceSpacing;
				}
			}
			else {
				ht = ( currRegion.getHeight() > ht) ? currRegion.getHeight() : ht;
			}
		}
		return ht;
	}

	/**
	 * Built from the first slice's position and the measured size; an empty strip gives (-1, -1,
	 * 0, 0).
	 */
	public Rectangle getImageRectangle(){
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * Mirror of getHeight: a horizontal strip sums width plus spacing over every repetition, a
	 * vertical one takes the widest slice.
	 */
	public int getWidth() {
		int ht = 0, sliceSpacing;
		int wd = 0; 
		for (int i=0; i<imgRegions.size(); i++) {
			currRegion = this.getImageRegion(i);
			sliceSpacing = getSliceSpacing(i);
			
			if (isVertical == false) {
				for (int j=0; j<getRepeatCount(i); j++) {
					wd = wd + currRegion.getWidth() + sliceSpacing;
				}
			}
			else {
				wd = ( currRegion.getWidth() > wd) ? currRegion.getWidth() : wd;
			}
		}

		return wd;
	}

	/**
	 * Position of the first slice, or -1 when the strip has no slices.
	 */
	public int getX(){
		int x1 = -1, y1 = -1;
		if (imgRegions.size() > 0) {
			return this.getImageRegion(0).getX();
		}
		
		return x1;
	}

	/**
	 * Position of the first slice, or -1 when the strip has no slices.
	 */
	public int getY(){
		int x1 = -1, y1 = -1;
		if (imgRegions.size() > 0) {
			return this.getImageRegion(0).getY();
		}
		
		return y1;
	}



}
