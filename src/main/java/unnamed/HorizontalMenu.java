/*
 * Dropdown item with three image buttons for icons 71 to 73, placed in one row at x, x plus
 * HORIZONTAL_MENU_SPACING and x plus twice that. Each button posts notification 3200 with its icon
 * number, and init runs once all the children are built.
 */
package unnamed;

public class HorizontalMenu extends DropdownItem {

  public HorizontalMenu(int x, int y) {
    xPos = x;
    yPos = y;
    childItems = new ImageButton[3];
    mNormalImageLayers = LocalizedStrings.getNormalIconImage(70);
    mSelectedImageLayers = LocalizedStrings.getSelectedIconImage(70);
    int cx = xPos;
    childItems[0] = new ImageButton(cx, yPos, 71); 
    cx += AppConfig.HORIZONTAL_MENU_SPACING;
    childItems[1] = new ImageButton(cx, yPos, 72);
    cx += AppConfig.HORIZONTAL_MENU_SPACING;
    childItems[2] = new ImageButton(cx, yPos, 73);
    // The prev and next links form a ring, so moving past the last button returns to the first.
    childItems[0].setPrevItem(childItems[2]);
    childItems[0].setNextItem(childItems[1]);
    childItems[1].setPrevItem(childItems[0]);
    childItems[1].setNextItem(childItems[2]);
    childItems[2].setPrevItem(childItems[1]);
    childItems[2].setNextItem(childItems[0]);
    childItems[0].setNotificationType(3200, new Integer(71));
    childItems[1].setNotificationType(3200, new Integer(72));
    childItems[2].setNotificationType(3200, new Integer(73));
    init();
  }

}
