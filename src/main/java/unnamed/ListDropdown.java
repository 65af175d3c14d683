/*
 * Focusable widget that wraps a ListBox2 and delegates items, sizing, wrapping and display options
 * to that inner list. Key handling first decides whether a key should leave the widget as a page
 * move to the container. Focus uses two flags: isOpened is set by the first addFocus and cleared
 * by close, and isSelected is cleared by removeFocusAndSelection. Each addFocus registers with the
 * notification controller, and both removal methods unregister. List callbacks are forwarded to
 * the container with this widget as the source.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class ListDropdown extends FocusableWidget implements
		NotificationListener {
	public ListBox2 listBox;
	private boolean isOpened = false;
	private boolean isSelected = false;

	public ListDropdown() {
		super();
		listBox = new ListBox2();
		listBox.setAutoCenterItems(true);
		listBox.setRedrawAllOnSelection(true);
		listBox.setDrawBGOnActivate(true);
		listBox.setMovingVertical(true);
	}

	@Override
	public int[] listeningOn() {
		return listBox.listeningOn();
	}

	@Override
	public boolean receive(int action, Object data) {
		// hand navigation over to the container when the list cannot move further
		switch (action) {
		// Enter gives up focus when there is a container, but it always returns false and never
		// reaches the list.
		case KeyEvent.VK_ENTER:
			if (container != null) {
				removeFocus();
			}
			return false;
		// Because && binds tighter than ||, a vertical list always pages left. A horizontal list
		// pages left only when wrapping is off and the first item is selected.
		case KeyEvent.VK_LEFT:
			if (container != null
					&& (!listBox.isHorizontalNavigation() || !listBox
							.isListWrapping()
							&& listBox.getSelectedItemIndex() == 0)) {
				container.onPageLeft(this, null);
				return false;
			}
			break;
		// The orientation test is the reverse of Left: a horizontal list always pages up, and a
		// vertical one pages up only at the first item with wrapping off. Otherwise the key is
		// also reported to the container before the list handles it.
		case KeyEvent.VK_UP:
			if (container != null
					&& (listBox.isHorizontalNavigation() || !listBox
							.isListWrapping()
							&& listBox.getSelectedItemIndex() == 0)) {
				container.onPageUp(this, null);
				return false;
			}
			if (container != null)
				container.onKeyPressed(this, (KeyEvent) data);
			break;
		// Mirrors case VK_LEFT, checking against the last item instead of the first.
		case KeyEvent.VK_RIGHT:
			if (container != null
					&& (!listBox.isHorizontalNavigation() || !listBox
							.isListWrapping()
							&& listBox.getSelectedItemIndex() == listBox.size() - 1)) {
				container.onPageRight(this, null);
				return false;
			}
			break;
		// Mirrors case VK_UP, checking against the last item instead of the first.
		case KeyEvent.VK_DOWN:
			if (container != null
					&& (listBox.isHorizontalNavigation() || !listBox
							.isListWrapping()
							&& listBox.getSelectedItemIndex() == listBox.size() - 1)) {
				container.onPageDown(this, null);
				return false;
			}
			if (container != null)
				container.onKeyPressed(this, (KeyEvent) data);
			break;
		}

		// Keys not returned above, including actions the switch does not list, go to the inner
		// list, and its answer is returned.
		return listBox.receive(action, data);
	}

	public void setNumberOfVisibleElements(int numberOfElements) {
		listBox.setNumberOfVisibleElements(numberOfElements);
	}

	/**
	 * Horizontal mode also stops the selected item from moving; setting false leaves that option
	 * unchanged.
	 */
	public void setHorizontal(boolean b) {
		listBox.sethorizontal(b);
		if (b) {
			listBox.setMoveSelectedItem(false);
		}
	}

	/**
	 * Each overload both registers the item as a control under key and appends it to the inner
	 * list.
	 */
	public void addListItem(ValueItem listItem, String key) {
		addControl(listItem, key);
		listBox.addListItem(listItem);
	}

	public void addListItem(String key, String value, Object imageKey) {
		// Image ids are built from value with the suffixes _n, _s and _a, in that argument order;
		// for example, "play" loads play_n, play_s and play_a.
		ValueItem listItem2 = new ValueItem(imageKey,
				AppConfig.resourceRepo.getImage(value + "_n"),
				AppConfig.resourceRepo.getImage(value + "_s"),
				AppConfig.resourceRepo.getImage(value + "_a"));
		addControl(listItem2, key);
		listBox.addListItem(listItem2);
	}

	public void addListItem(String key, Object value, String normalId,
			String selectId, String activeId) {
		ValueItem listItem2 = new ValueItem(value,
				AppConfig.resourceRepo.getImage(normalId),
				AppConfig.resourceRepo.getImage(selectId),
				AppConfig.resourceRepo.getImage(activeId));
		addControl(listItem2, key);
		listBox.addListItem(listItem2);
	}

	public void activate() {
		listBox.activate(xPos, yPos);
	}

	@Override
	public void removeFocusAndSelection(boolean deActivate) {
		isSelected = false;
		listBox.removeFocusAndSelection(deActivate);
		NotificationController.getInstance().unregisterListener(this);
	}

	private void addFocusAndSelection() {
		listBox.addFocusAndSelection();
	}

	@Override
	public void addFocus() {
		// The first call opens and activates the list at the widget's position. Later calls
		// refocus the list, or restore both focus and selection if selection was removed.
		if (isOpened) {
			if (isSelected) {
				listBox.addFocus();
			} else {
				isSelected = true;
				addFocusAndSelection();
			}
		} else {
			isOpened = true;
			isSelected = true;
			activate();
		}
		NotificationController.getInstance().registerListener(this);
	}

	@Override
	public void removeFocus() {
		NotificationController.getInstance().unregisterListener(this);
		listBox.removeFocus();
	}

	@Override
	public void onSelection(Object renderer, Object data) {
		if (container != null) {
			container.onSelection(this, data);
		}
	}

	@Override
	public void onUnSelection(Object renderer, Object data) {
		if (container != null) {
			container.onUnSelection(this, data);
		}

	}

	/**
	 * Reports the value of the currently selected item rather than the data passed in by the list.
	 */
	@Override
	public void onActivation(Object renderer, Object data) {
		if (container != null) {
			ValueItem listItem = listBox.getListItem(listBox
					.getSelectedItemIndex());
			container.onActivation(this, listItem.getValue());
		}
	}

	@Override
	public void onDeActivation(Object renderer, Object data) {
		if (container != null) {
			container.onDeActivation(this, data);
		}
	}

	/**
	 * Draws nothing itself and returns null.
	 */
	@Override
	public Rectangle render(Graphics2D g) {
		return null;
	}

	public int size() {
		return listBox.size();
	}

	public void setBGimage(ScalableImage bgImage, boolean isFocused) {
		listBox.setBgImage(bgImage);
	}

	public void clearList() {
		listBox.clearList();
	}

	public void setListWrapping(boolean b) {
		listBox.setListWrapping(b);
	}

	/**
	 * Clearing isOpened makes the next addFocus activate the list again; the list's area is
	 * recorded for redraw.
	 */
	@Override
	public void close() {
		isOpened = false;
		SceneRenderer.getInstance().clearAndRecord(listBox);
	}

	@Override
	public int getWidth() {
		return listBox.getWidth();
	}

	@Override
	public int getHeight() {
		return listBox.getHeight();
	}

	@Override
	public boolean isOpened() {
		return isOpened;
	}

}
