/*
 * A dropdown item holding four ImageButton children placed in a horizontal row at its position.
 * The children are linked into a circular prev/next chain, so navigation wraps from the last
 * button to the first and back. Each child is set to notify with type 3000 and its own id as data.
 * init runs last, after the children and the icon images are in place.
 */
package unnamed;

public class MenuRing extends DropdownItem
{

    /**
     *
     * @param xPos
     * @param yPos
     */
    public MenuRing(int xPos, int yPos)
    {
        this.xPos = xPos;
        this.yPos = yPos;

        childItems = new ImageButton[4];

        mNormalImageLayers = LocalizedStrings.getNormalIconImage(40);
        mSelectedImageLayers = LocalizedStrings.getSelectedIconImage(40);

        int offsetX = 0;

        // With spacing S from AppConfig, the buttons sit at xPos, xPos+S, xPos+2S and xPos+3S, all
        // at yPos.
        childItems[0] = new ImageButton(this.xPos+offsetX, this.yPos, 41);
        offsetX += AppConfig.HORIZONTAL_MENU_SPACING;

        childItems[1] = new ImageButton(this.xPos+offsetX, this.yPos, 42);
        offsetX += AppConfig.HORIZONTAL_MENU_SPACING;

        childItems[2] = new ImageButton(this.xPos+offsetX, this.yPos, 43);
        offsetX += AppConfig.HORIZONTAL_MENU_SPACING;

        childItems[3] = new ImageButton(this.xPos+offsetX, this.yPos, 45);

        // The first and last buttons point at each other, closing the ring.
        childItems[0].setPrevItem(childItems[3]);
        childItems[0].setNextItem(childItems[1]);

        childItems[1].setPrevItem(childItems[0]);
        childItems[1].setNextItem(childItems[2]);

        childItems[2].setPrevItem(childItems[1]);
        childItems[2].setNextItem(childItems[3]);

        childItems[3].setPrevItem(childItems[2]);
        childItems[3].setNextItem(childItems[0]);

        childItems[0].setNotificationType(3000, new Integer(41));
        childItems[1].setNotificationType(3000, new Integer(42));
        childItems[2].setNotificationType(3000, new Integer(43));
        childItems[3].setNotificationType(3000, new Integer(45));

        init();
    }

}
