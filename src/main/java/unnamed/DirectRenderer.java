package unnamed;

import java.awt.Rectangle;

/**
 * The direct sibling of DirtyRectRenderer: items are drawn straight onto the screen (the
 * src-over UI context) and erased there (the canvas context) by copying back the scene's back
 * image, with no dirty rects. Dialogs that are not double buffered paint with it.
 */
public final class DirectRenderer extends RenderSurface {

	private static DirectRenderer instance = null;

	private DirectRenderer() {}

	public static DirectRenderer getInstance() {
		if (instance == null) {
			instance = new DirectRenderer();
		}
		return instance;
	}

	public void paintItem(BoundedRenderable item) {
		item.render(uiGraphics);
	}

	public void eraseItem(BoundedRenderable item) {
		Rectangle bRect = item.getBoundingRect();
		if (clipBounds != null) {
			bRect = bRect.intersection(clipBounds);
		}
		// The scene under the item is still in the back image, so erasing copies it back.
		canvasGraphics.drawImage(backImage, bRect.x, bRect.y, bRect.x + bRect.width, bRect.y + bRect.height,
				bRect.x, bRect.y, bRect.x + bRect.width, bRect.y + bRect.height, null);
	}

	public void clearRect(int x, int y, int width, int height) {
		canvasGraphics.clearRect(x, y, width, height);
	}

	/**
	 * Nothing is buffered, so there is nothing to mark.
	 */
	public void invalidateRegion(Rectangle clip) {
	}

	public void flushFrame() {
		sync();
	}

	public void setClip(int x, int y, int width, int height) {
		setDirtyRegion(new Rectangle(x, y, width, height));
	}

	public void setDirtyRegion(Rectangle region) {
		clipBounds = new Rectangle(region);
		uiGraphics.setClip(clipBounds);
		canvasGraphics.setClip(clipBounds);
	}

	public void finishFrame() {
		clipBounds = null;
		uiGraphics.setClip(null);
		canvasGraphics.setClip(null);
	}
}
