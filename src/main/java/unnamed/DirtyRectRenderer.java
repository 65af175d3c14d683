package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * This renderer allows drawing operations that result in visual changes to be addressed
 * to a back buffer and the resultant dirty rects for those operations are stored. When
 * the frame is flushed, only the dirty areas are blitted from the back buffer onto the canvas
 */

public final class DirtyRectRenderer extends RenderSurface {
	
	/**
	 * Singleton instance
	 */
	private static DirtyRectRenderer instance = null;
	
	
	
	/**
	 * A list of rectangles that are to be blitted
	 */
	private ArrayList dirtyRects = new ArrayList();
	
	
	/**
	 * Defeat instantiation
	 */
	private DirtyRectRenderer() {}
	
	
	
	/**
	 * @return the singleton instance of this class
	 */
	public static DirtyRectRenderer getInstance() {
		
		// Created on the first call and reused after that.
		if ( instance == null) {
			instance = new DirtyRectRenderer();
		}
		return instance;
	}
	
	
	
	/**
	 * Erases the area covered by the item and marks it as dirty
	 */
	
	public void eraseItem( BoundedRenderable item) {
		
		//find out how much has to be erased
		
		Rectangle bRect = item.getBoundingRect();
		
		//intersect it with the current clip
		if ( clipBounds != null) {
			
			// Only the part inside the current clip is recorded and cleared.
			bRect = bRect.intersection( clipBounds);
		}
		
		if ( bRect != null) {
			//add it to the dirty rects if not null
			dirtyRects.add( bRect);
		}
		
		//now clear it in the main buffer
		mainGraphics.fillRect( bRect.x, bRect.y, bRect.width, bRect.height);
	}
	
	
	
	/**
	 * Blits all dirty areas from the back buffer onto the canvas
	 */
	
	public void flushFrame() {

		//blit the arraylist of dirty rects
		
		for ( int c = 0; c < dirtyRects.size(); c++) {
			
			Rectangle dirtyRect = (Rectangle)dirtyRects.get( c);
			
			// Source and destination corners are equal, so each rect is copied from backImage to
			// the same place on the canvas without scaling.
			canvasGraphics.drawImage(
					
					backImage, dirtyRect.x, dirtyRect.y, dirtyRect.x + dirtyRect.width, dirtyRect.y + dirtyRect.height,
					dirtyRect.x, dirtyRect.y, dirtyRect.x + dirtyRect.width, dirtyRect.y + dirtyRect.height, null);
		}
		
		// Cleared so each area is blitted once per flush.
		dirtyRects.clear();
	}
	
	
	/**
	 * Removes the clip from all graphics contexts
	 */
	
	public void finishFrame() {
		
		// A null clip removes clipping on an AWT Graphics.
		clipBounds = null;
		mainGraphics.setClip( clipBounds);
		overlayGraphics.setClip( clipBounds);
		canvasGraphics.setClip( clipBounds);
	}
	
	
	/**
	 * Renders the item and marks the rendered area as dirty
	 */

	public void paintItem( BoundedRenderable item) {
		
		// The area render reports as drawn is what gets marked dirty, cut down to the clip.
		Rectangle rc2 = item.render( overlayGraphics);
		
		if ( clipBounds != null && rc2 != null) {
			rc2 = rc2.intersection( clipBounds);
		}
		
		if ( rc2 != null) {
			dirtyRects.add( rc2);
		}
	}

	
	/**
	 * Sets the clip on all graphics contexts
	 */
	
	public void setClip( int x, int y, int w, int h) {
		
		//set the clip bounds then configure the clips for the canvas
		//and main buffers accordingly
		
		clipBounds = new Rectangle( x, y, w, h);
		
		// All three contexts share one clip, so drawing, overlay and blit are limited the same
		// way.
		mainGraphics.setClip( clipBounds);
		overlayGraphics.setClip( clipBounds);
		canvasGraphics.setClip( clipBounds);
	}
	
	
	/**
	 * Sets the clip on all graphics contexts to the given region
	 */
	
	public void setDirtyRegion( java.awt.Rectangle bRect) {
		
		//set the clip bounds then configure the clips for the canvas
		//and main buffers accordingly
		
		clipBounds = new Rectangle( bRect);
		
		// clipBounds is a copy, so later changes to bRect do not move the clip.
		mainGraphics.setClip( clipBounds);
		overlayGraphics.setClip( clipBounds);
		canvasGraphics.setClip( clipBounds);
	}
	
	
	/**
	 * Marks the given area as dirty
	 */
	
	public void clearRect( int x, int y, int a, int b) {
		// Only records the area. Unlike eraseItem, nothing is painted here.
		dirtyRects.add( new Rectangle( x, y, a, b));
	}
	
	
	/**
	 * Marks the given region as dirty
	 */
	
	public void invalidateRegion( Rectangle region) {
		// Stores a copy, so the caller may reuse region.
		dirtyRects.add( new Rectangle( region));
	}
}
