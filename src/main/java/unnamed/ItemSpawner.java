package unnamed;

/**
 * use this class to spawn items in drop down menu like fashion
 *
 */
public class ItemSpawner extends DropdownItem {

  public ItemSpawner(int xPos, int yPos) {
    this.xPos = xPos;
    this.yPos = yPos;
    
    this.childItems = new ImageButton[1];
    this.mNormalImageLayers = LocalizedStrings.getNormalIconImage(79);
    this.mSelectedImageLayers = LocalizedStrings.getSelectedIconImage(79);

    // single child item that points to itself in both directions
    this.childItems[0] = new ImageButton(xPos + 0, yPos, 44);
    // The single child links to itself as both previous and next, so moving either way from it
    // stays on the same button.
    this.childItems[0].setPrevItem(this.childItems[0]);
    this.childItems[0].setNextItem(this.childItems[0]);
    this.childItems[0].setNotificationType(3000,
        new Integer(44));
    
    // finalize init of dropdown item owner
    this.init();
  } 
}
