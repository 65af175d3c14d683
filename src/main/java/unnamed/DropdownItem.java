/*
 * Menu item that is drawn closed as a single scalable image, or opened as a horizontal strip of
 * child buttons around the current selection. init and setOpened reset the selection to the first
 * child. goNext, goPrevious and mouseMoved move the selection, either through the buttons' own
 * prev/next links or by hit-testing. itemAction dispatches the selected button's notification.
 * render returns the new drawing area joined with the previous clear area, so callers repaint
 * both.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class DropdownItem extends Item {
	public ImageButton selectedItem;
	public ImageButton childItems[];
	public DropdownItem previousItem;
	public DropdownItem nextItem;
	public float scale = 1.0f;
	public ScalableImage mSelectedImageLayers = null;
	public ScalableImage mNormalImageLayers = null;
	
	
	public ImageButton getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(ImageButton selectedItem) {
		this.selectedItem = selectedItem;
	}

	public ImageButton[] getChildItems() {
		return childItems;
	}

	public DropdownItem getPreviousItem() {
		return previousItem;
	}

	public void setPreviousItem(DropdownItem previousItem) {
		this.previousItem = previousItem;
	}

	public ScalableImage getNormalImage() {
		return mNormalImageLayers;
	}

	public void setNormalImage(ScalableImage normalImage) {
		this.mNormalImageLayers = normalImage;
	}

	public ScalableImage getSelectedImage() {
		return mSelectedImageLayers;
	}

	public void setSelectedImage(ScalableImage selectedImage) {
		this.mSelectedImageLayers = selectedImage;
	}

	public boolean isOpened;

	public DropdownItem getNextItem() {
		return nextItem;
	}

	public void setNextItem(DropdownItem nextItem) {
		this.nextItem = nextItem;
	}

	public boolean isOpened() {
		return isOpened;
	}

	/**
	 * Requires at least one child. It selects the first child and takes that child's width as the
	 * item's width.
	 */
	public void init() {
		selectedItem = childItems[0];
		childItems[0].setSelected(true);
		this.width = childItems[0].getWidth();
		
	}
	

	/**
	 * Returns false and changes nothing when the state is already the requested one. Otherwise the
	 * first child becomes selectedItem; opening marks it selected and closing clears its flag.
	 */
	public boolean setOpened(boolean isOpened) {
		if (this.isOpened == isOpened)
			return false;
		this.isOpened = isOpened;
		if (!this.isOpened) {
			selectedItem.setSelected(false);
			selectedItem = childItems[0];
			childItems[0].setSelected(false);
		} else {
			selectedItem = childItems[0];
			childItems[0].setSelected(true);
		}
		return true;

	}

	public Rectangle render(Graphics2D g) {
		Rectangle ret = null;
		if (!this.isVisible) {
			return ret;
		}
		if (isOpened) {
			// Calculate the visible items
			int visibleItems = Math.min(childItems.length, 5);
			ImageButton next, prev;
			int offset = 0;
			float alpha = 1.0f;
			int centerX = xPos + 80;
			ret = selectedItem.render(g, centerX, yPos);
			next = selectedItem;
			prev = selectedItem;
			
			Composite origComposite = BluRayApp.sceneGraphics.getComposite();
			// Odd steps move right: offset grows by HORIZONTAL_MENU_SPACING and alpha drops by
			// 0.25 before next is drawn. Even steps draw prev at the same offset to the left,
			// under the composite left by the previous step. With five children and spacing S: +S
			// at 0.75, -S at 0.75, +2S at 0.5, -2S at 0.5.
			for (int i = 1; i < visibleItems; i++) {
				if (i % 2 == 0) {
					// prev
					prev = prev.prevItem;
					ret = ret.union(prev.render(g, centerX - offset, yPos));
				} else
				{
					offset += AppConfig.HORIZONTAL_MENU_SPACING;
					alpha -= 0.25f;
					next = next.nextItem;
					BluRayApp.sceneGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
					ret = ret.union(next.render(g, centerX + offset, yPos));
				}
			}
			// Restores the scene composite so that later drawing is not faded.
			BluRayApp.sceneGraphics.setComposite(origComposite);
		} else {
			if (isSelected)
				ret = mSelectedImageLayers.draw(g, xPos, yPos, scale);
			else
				ret = mNormalImageLayers.draw(g, xPos, yPos, scale);
		}
		drawRect = ret;
		// The union with the old clear rectangle is taken before that rectangle is overwritten, so
		// area covered only by the previous drawing is also repainted.
		ret = drawRect.union(getClearRect());
		this.clearRect.setBounds(drawRect);
		return ret;
	}
	public void goPrevious() {
		changeSelection(selectedItem.getPrevItem());
	}

	public void goNext() {
		changeSelection(selectedItem.getNextItem());
	}

	private void changeSelection(ImageButton newSelection) {
		selectedItem.setSelected(false);
		newSelection.setSelected(true);
		selectedItem = newSelection;
	}

	public void itemAction(Point point) {
		if(selectedItem.contains(point))
			itemAction();
	}
	
	public void itemAction() {
		if(selectedItem == null) {
			return;
		}
		NotificationController.getInstance().dispatchEvent(selectedItem.getNotificationType(),selectedItem.getNotificationParameter());
	}

	/**
	 * Scans from the last child down, so a later child wins where buttons overlap. Returns true
	 * only when the selection actually moves.
	 */
	public boolean mouseMoved(Point p){
		for(int i = childItems.length -1; i >= 0; i--){
			if(childItems[i].contains(p)){
				if(selectedItem.equals(childItems[i])){
					return false;
				}
				changeSelection(childItems[i]);
				return true;
			}
		}
		return false;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
