/*
 * Lays out a list of ValueItem entries either as a horizontal strip, optionally a carousel centred
 * on the selection with arrow images at both ends, or as a vertical column, and draws them through
 * the shared SceneRenderer. Key presses arrive through receive once addFocus has registered the
 * list with the NotificationController, and results go back out as the LB_ notification codes. The
 * selection index and loopStart, the first visible index, drive both rendering and scrolling, and
 * render returns the union of the new and previous bounds so old pixels get erased. Lists chain
 * through parent and previous: activating a child redraws its parent as open, and closing the
 * child restores the parent's focus. Items are added first, then the list is activated; close,
 * closeOnly, closeAll or disable unregister it again.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * this is the helper class what builds a one or two direction
 * lists and manages their behavior.
 */
public class ListBox extends ModalForm implements NotificationListener {

    /*
     * Notification types
     */
    public static final int LB_ITEMSELECTED = 0;
    /**
     * Sent by movePrevious when the first item is reached and wrapping is off; LB_PAGEDOWN is the
     * matching event from moveNext at the last item.
     */
    public static final int LB_PAGEUP = 1;
    public static final int LB_PAGEDOWN = 2;
    /**
     * LB_PAGELEFT is sent by onClose whenever the list is not open; LB_PAGERIGHT is sent when
     * RIGHT is pressed on a vertical list.
     */
    public static final int LB_PAGELEFT = 3;
    public static final int LB_PAGERIGHT = 4;
    /**
     * Sent with the selection index whenever autoselect is on and the selection changes, refresh
     * runs, or navigation hits an end without wrapping.
     */
    public static final int LB_ITEMAUTOSELECT = 5;
    /**
     * Sent by onClose after an actual close, with the last received key code as its parameter.
     */
    public static final int LB_LISTBOXCLOSED = 6;


    /*
     * number of visible elements in drawing buffer
     */
    public int    numberOfVisibleElements     = 5;
    /**
     * Working count recomputed on each horizontal render; an even-sized list shorter than the
     * window loses one slot so the carousel has a middle item, e.g. 4 items with 5 visible draws
     * 3.
     */
    public int    cNumberOfVisibleElemets     = 5;
    public int    verticalSpacing             = AppConfig.VERTICAL_MENU_SPACING;
    public int    horizontalSpacing           = AppConfig.HORIZONTAL_MENU_SPACING;
    /**
     * Set by a child list through renderParent and cleared by close; while true, a vertical render
     * shifts right, may scale items, and leaves a gap in place of the selected item, and onClose
     * does nothing.
     */
    public boolean isOpen = false;
    public boolean horizontalNavigation  = true;
    /**
     * Vertical layout only: the selected item is held back and drawn after all the others.
     */
    public boolean drawSelectedOnTop  = false;
    /**
     * When true the horizontal carousel centres on selectedItem and shrinks the side items; when
     * false the window is placed from loopStart.
     */
    public boolean autoCenterSelectedItem = true;
    public Object  hightlightValue = null;
    public boolean redrawAllOnSelection = false;
    public boolean autoCenterItems = false;
    public boolean autoScaleOnOpen = true;
    public boolean showingSliders = true;
    public boolean listWrapping = true;

    /**
     * Raw list; every read casts its entries to ValueItem.
     */
    private ArrayList  itemList                 = new ArrayList();
    /**
     * Written by setCloseOnOffNavigation; onClose only really closes the list when this is true.
     */
    private boolean    closeOnLeft              = false;
    private boolean    activateOnRight          = false;
    /**
     * Chooses between the carousel layout and the plain left-to-right strip in horizontal render.
     */
    private boolean    moveSelectedItem         = true;

    /**
     * Event code dispatched when the list closes with no previous list; -1 means none is set.
     */
    private int onCloseNotification = -1;
    /**
     * Running offset along the layout axis during render; its end value gives the width or height
     * of drawRect.
     */
    public int drawSlider;
    /**
     * Left edge used by the current render, derived from xPos.
     */
    public int newX;

    public boolean autoselect = false;
    public ValueItem onTopSelectedItem;
    /**
     * Index into itemList of the current item; most methods read it without a bounds check.
     */
    public int selectedItem = 0;
    /**
     * True while the list is registered as a notification listener, i.e. receives keys.
     */
    public boolean isBinded = false;

    /**
     * Last key code passed to receive, reported in LB_LISTBOXCLOSED.
     */
    private int mLastNtfctn;
    /**
     * List that opened this one; closing this list redraws the parent closed and gives it focus
     * again.
     */
    public ListBox parent                      = null;
    /**
     * List visited on UP/DOWN or on close when there is no parent.
     */
    public ListBox previous                    = null;
    /**
     * Index of the first item drawn in vertical and plain horizontal layouts; changeSelection
     * keeps the selection inside the window.
     */
    public int  loopStart                      = 0;
    /**
     * renderParent treats these exact coordinates as unset and replaces them with the parent's
     * selected item position.
     */
    public static final int DEFAULT_X = 740;
    public static final int DEFAULY_Y = 300;

    public SceneRenderer renderer = SceneRenderer.getInstance();
    public NotificationController notificationController = NotificationController.getInstance();

    /**
     * Key codes returned by listeningOn; receive handles exactly these five.
     */
    private int ntfcnArray[] = new int[] {
            KeyEvent.VK_UP,
            KeyEvent.VK_DOWN,
            KeyEvent.VK_LEFT,
            KeyEvent.VK_RIGHT,
            KeyEvent.VK_ENTER,
    };

    /**
     * Starts with zero size; updateLB grows width and height as items are added.
     */
    public ListBox(){
        super();
        this.width  = 0;
        this.height = 0;
        this.xPos = DEFAULT_X;
        this.yPos = DEFAULY_Y;
    }

    /**
     * Steps back one index, wrapping from 0 to the last index, e.g. size 5: 0 gives 4.
     */
    public int getPrevItemIndex(ArrayList list, int currentIndex) {
        if(currentIndex > 0){
            return --currentIndex;
        } else {
            return list.size() - 1;
        }
    }

        /**
         * Steps forward one index, wrapping from the last index to 0, e.g. size 5: 4 gives 0.
         */
        public int getNextItemIndex(ArrayList list, int currentIndex) {
            if(currentIndex < list.size() - 1){
                return ++currentIndex;
            } else {
                return 0;
            }
        }

    public Rectangle render(Graphics2D graphics) {
        // Per-frame state is reset first because the layout loops accumulate into it.
        this.onTopSelectedItem = null;
        this.drawSlider = 0;
        this.newX = this.xPos;

        // An open vertical list is moved 30 pixels right to show it is in the background.
        if (isOpen && this.autoScaleOnOpen && !horizontalNavigation) {
            newX += 30;
        }
        cNumberOfVisibleElemets = numberOfVisibleElements;
        if (this.horizontalNavigation) {
            if (moveSelectedItem) {
                if (itemList.size() < numberOfVisibleElements && itemList.size() % 2 == 0) {
                    cNumberOfVisibleElemets = itemList.size() - 1;
                }
                int rIndex;
                ValueItem item;
                int selectedItemIndex;
                int itemsToRender = Math.min(this.itemList.size(), cNumberOfVisibleElemets);

                if (this.autoCenterSelectedItem) {
                    selectedItemIndex = this.selectedItem;
                }
                else {
                    // Middle slot of the window offset by loopStart, e.g. 5 items to draw gives
                    // ceil(2.5)-1 = 2, and with loopStart 3 the centre is index 5.
                    selectedItemIndex = (int) (Math.ceil(itemsToRender / (float) 2) - 1);
                    selectedItemIndex += loopStart;
                }
                float scale = 1;
                float scaleStep = .25f;

                int centerIndex = 0;

                // Start 80 right of xPos and back up 160 per item placed before the centre: 3
                // items start at xPos-80 with the centre at slot 1, 5 items at xPos-240 with the
                // centre at slot 2.
                this.newX += 80;

                if (itemsToRender > 2) {
                    if (autoCenterSelectedItem) {
                        scale -= .25;
                    }
                    // Backing up wraps through getPrevItemIndex, so selection 0 in a list of five
                    // starts drawing at index 3.
                    selectedItemIndex = getPrevItemIndex(this.itemList, selectedItemIndex);
                    centerIndex = 1;
                    this.newX -= 160;
                }
                if (itemsToRender > 4) {
                    if (autoCenterSelectedItem) {
                        scale -= .25;
                    }
                    selectedItemIndex = getPrevItemIndex(this.itemList, selectedItemIndex);
                    centerIndex = 2;
                    this.newX -= 160;
                }

                // Draws itemsToRender consecutive items from the computed start, wrapping past the
                // end of the list.
                for (int index = 0; index < itemsToRender; index++) {
                    item = (ValueItem) this.itemList.get(selectedItemIndex);
                    // The left arrow goes 100 pixels left of the first item, and drawSlider is
                    // pushed past its width plus 60 so the items follow it.
                    if (index == 0 && this.showingSliders) {
                        this.newX -= 100;
                        AppConfig.resourceRepo.getImage("left_arrow").setX(this.newX);
                        AppConfig.resourceRepo.getImage("left_arrow").setY(this.yPos + (item.getMaxHeight() / 2 - AppConfig.resourceRepo.getImage("left_arrow").getHeight() / 2));
                        this.renderer.renderAndRecord(AppConfig.resourceRepo.getImage("left_arrow"));
                        this.drawSlider += AppConfig.resourceRepo.getImage("left_arrow").getWidth() + 60;
                    }

                    item.setX(this.newX + this.drawSlider);
                    item.setY(this.yPos);
                    // Items other than the centre one are shrunk to 0.85 and lowered 10 pixels so
                    // the centre stands out.
                    if (index != centerIndex && autoCenterSelectedItem) {
                        item.setScale(0.85f);
                        item.setY(item.getY() + 10);
                    }
                    else {
                        item.setScale(1f);
                    }
                    // Spacing is added before each item and its width after, so drawSlider holds
                    // one more spacing than there are gaps.
                    this.drawSlider += this.horizontalSpacing;
                    this.renderer.renderAndRecord(item);
                    this.drawSlider += item.getWidth();
                    this.height = item.getHeight() > this.height ? item.getHeight() : this.height;
                    if (autoCenterSelectedItem)
                    {
                        if (scale >= 1) {
                            scaleStep = -scaleStep;
                        }
                        scale += scaleStep;
                    }
                    selectedItemIndex = getNextItemIndex(this.itemList, selectedItemIndex);
                }

                // The right arrow's right edge lands 80 pixels past the last item, and it reuses
                // the left arrow's Y so both arrows line up.
                if (this.showingSliders) {
                    this.drawSlider += 80;
                    AppConfig.resourceRepo.getImage("right_arrow").setX(newX + (this.drawSlider - AppConfig.resourceRepo.getImage("right_arrow").getWidth()));
                    AppConfig.resourceRepo.getImage("right_arrow").setY(AppConfig.resourceRepo.getImage("left_arrow").getY());
                    this.renderer.renderAndRecord(AppConfig
                            .resourceRepo.getImage("right_arrow"));
                }
            }
            else {
                // Plain strip: draws from loopStart until the list or numberOfVisibleElements runs
                // out, all at full scale.
                for (int index = 0; (index + this.loopStart < this.itemList.size()) && index < numberOfVisibleElements; index++) {
                    ValueItem item = (ValueItem) this.itemList.get(index + this.loopStart);
                    item.setX(this.newX + this.drawSlider);
                    item.setY(this.yPos);
                    item.setScale(1f);
                    this.drawSlider += this.horizontalSpacing;
                    this.renderer.renderAndRecord(item);
                    this.drawSlider += item.getWidth();
                    this.height = item.getHeight() > this.height ? item.getHeight() : this.height;
                }
            }
        }
        else {
            // Vertical column: the same window from loopStart, stacked downwards.
            for (int index = 0; index + this.loopStart < this.itemList.size() && index < numberOfVisibleElements; index++) {
            ValueItem item = (ValueItem) itemList.get(index + loopStart);

            if (isOpen && autoScaleOnOpen) {
                item.setScale(0.8f);
            }
            else {
                item.setScale(1f);
            }

            if (autoCenterItems) {
                // Centres the item inside the widest item's width.
                item.setX(newX + (item.getMaxWidth() - item.getWidth()) / 2);
            }
            else {
                item.setX(newX);
            }
            item.setY(yPos + drawSlider);

            drawSlider += verticalSpacing;
            // While open, the selected item is skipped and a fixed gap of 200 or 175 pixels is
            // left in its place; it still gets its X and Y, which renderParent reads.
            if (isOpen && (index + loopStart) == selectedItem) {
                if (autoScaleOnOpen) {
                    drawSlider += 200;
                }
                else {
                    drawSlider += 175;
                }
            }
            else {
                if (drawSelectedOnTop && item.isSelected()) {
                    onTopSelectedItem = item;
                }
                else {
                    renderer.renderAndRecord(item);
                }
                drawSlider += item.getHeight();
                width = item.getWidth() > width ? item.getWidth() : width;
            }
            }

            // Drawn last so it overlaps its neighbours instead of being covered by them.
            if (this.drawSelectedOnTop && onTopSelectedItem != null) {
                renderer.renderAndRecord(onTopSelectedItem);
            }
        }

        this.drawRect.x      = this.newX;
        this.drawRect.y      = this.yPos;
        if (this.horizontalNavigation) {
            // One spacing is taken off because drawSlider counted one more spacing than the gaps
            // between items.
            this.drawRect.width  = drawSlider - horizontalSpacing;
            this.drawRect.height = this.height;

        }
        else {
            this.drawRect.width  = this.width;
            this.drawRect.height = (this.drawSlider - this.verticalSpacing);
        }
        // Returning the union with the previous clear rectangle lets a shrinking list erase its
        // old area; clearRect then keeps the new bounds for the next frame.
        Rectangle r = drawRect.union(getClearRect());
        this.clearRect.setBounds(drawRect);
        return r;
    }

    public int[] listeningOn() {
        return ntfcnArray;
    }

    /**
     * Records the key, handles it, and always returns false.
     */
    public boolean receive(int notification, Object parameter) {
        mLastNtfctn = notification;
        switch (notification) {
          case KeyEvent.VK_ENTER:
              if (!isOpen) {
                  // Wakes any thread waiting on this object's monitor, then reports the selection
                  // only if the list is non-empty and the selected item is visible.
                  synchronized(this) {
                      notify();
                  }
                  if (itemList != null && itemList.size() > 0
                      && ((ValueItem) itemList.get(selectedItem)).isVisible()) {
                      notificationController.
                          sendEvent(this, ListBox.LB_ITEMSELECTED, new Integer(selectedItem));
                  }
              }
              break;
          // LEFT moves a horizontal list back, or asks a vertical list to close.
          case KeyEvent.VK_LEFT:
              if (horizontalNavigation) {
                  movePrevious();
              }
              else {
                  onClose();
              }
              break;
          // UP leaves a horizontal strip: after onClose, a horizontal parent gets the same key, a
          // vertical parent moves its own selection up, and without a parent the previous list is
          // closed or activated.
          case KeyEvent.VK_UP:
              if (horizontalNavigation) {
                  onClose();
                  if (parent != null) {
                      if (parent.isHorizontalNavigation()) {
                          parent.receive(notification, parameter);
                      }
                      else {
                          parent.movePrevious();
                      }
                  }
                  else {
                      if (getPrevious() != null) {
                          if (previous.isHorizontalNavigation()) {
                              previous.close();
                          }
                          else {
                              previous.activate();
                          }
                      }
                  }
              }
              else {
                  // In a vertical list UP just moves the selection.
                  movePrevious();
              }
              break;
          // RIGHT moves a horizontal list forward; a vertical list only reports LB_PAGERIGHT with
          // the selection.
          case KeyEvent.VK_RIGHT:
              if (horizontalNavigation) {
                  moveNext();
              }
              else {
                  notificationController.
                      sendEvent(this, ListBox.LB_PAGERIGHT, new Integer(selectedItem));
              }
              break;
          // Mirror of UP, moving a vertical parent's selection down instead.
          case KeyEvent.VK_DOWN:
              if (horizontalNavigation) {
                  onClose();
                  if (parent != null) {
                      if (parent.isHorizontalNavigation()) {
                          parent.receive(notification, parameter);
                      }
                      else {
                          parent.moveNext();
                      }
                  }
                  else {
                      if (getPrevious() != null) {
                          if (previous.isHorizontalNavigation()) {
                              previous.close();
                          }
                          else {
                              previous.activate();
                          }
                      }
                  }
              }
              else {
                  moveNext();
              }
              break;
        }
        return false;
    }

    /**
     * Ignored while a child list is open; otherwise LB_PAGELEFT always goes out, but the list only
     * closes when closeOnLeft is set, then hands focus to previous or dispatches
     * onCloseNotification.
     */
    public void onClose() {
        if (isOpen == true) {
            return;
        }
        notificationController.
            sendEvent(this, ListBox.LB_PAGELEFT, new Integer(selectedItem));
        if (closeOnLeft) {
            close();
            if (previous != null) {
                previous.activate();
            }
            else {
              if (onCloseNotification != -1) {
                  notificationController.dispatchEvent(onCloseNotification,
                      null);
              }
            }
            notificationController.sendEvent(this,
                ListBox.LB_LISTBOXCLOSED, new Integer(mLastNtfctn));
        }
    }


    /**
     * At the last item either wraps to 0 or, without wrapping, reports LB_PAGEDOWN and an
     * autoselect event for the unchanged index.
     */
    private void moveNext() {
        if (selectedItem < itemList.size() - 1) {
            changeSelection(selectedItem + 1);
        }
        else {
            if (listWrapping) {
                changeSelection(0);
            }
            else {
              notificationController.
                  sendEvent(this, ListBox.LB_PAGEDOWN, null);
              if (autoselect) {
                  notificationController.
                      sendEvent(this,
                                ListBox.LB_ITEMAUTOSELECT,
                                new Integer(selectedItem));
              }
            }
        }
    }

    /**
     * At the first item either wraps to the last or, without wrapping, reports LB_PAGEUP and an
     * autoselect event for the unchanged index.
     */
    private void movePrevious() {
        if (selectedItem > 0) {
            changeSelection(selectedItem - 1);
        }
        else {
            if (listWrapping) {
                changeSelection(itemList.size() - 1);
            }
            else {
                notificationController.sendEvent(this, ListBox.LB_PAGEUP, null);
                if (autoselect) {
                    notificationController.
                        sendEvent(this,
                                  ListBox.LB_ITEMAUTOSELECT,
                                  new Integer(selectedItem));
                }
            }
        }
    }

    public void changeSelection(int newSelected) {
        changeSelection(newSelected, true);
    }

    /**
     * Returns the first index whose value equals the argument by equals, or -1 for null or no
     * match.
     */
    public int indexOf(Object selectedValue) {
        if(selectedValue == null) {
            return -1;
        }
        for (int index = 0; index < itemList.size(); index++) {
            if(selectedValue.equals( ((ValueItem)itemList.get(index)).value)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns 0 only for a null entry; an index outside the list throws from ArrayList.get.
     */
    public int getSelectedItemX()  {
        Item item = (ValueItem) itemList.get(selectedItem);
        if(item == null) {
            return 0;
        } else {
            return item.getX();
        }
    }

    public int getSelectedItemY()  {
        Item item = (ValueItem) itemList.get(selectedItem);
        if(item == null) {
            return 0;
        } else {
            return item.getY();
        }
    }


    /**
     * Only moves the window forward so the selection becomes its last row, e.g. selection 7,
     * loopStart 0 and 5 visible gives loopStart 3.
     */
    public void resetLoopStart() {
        if (selectedItem >= (loopStart + numberOfVisibleElements)) {
            loopStart = selectedItem - (numberOfVisibleElements - 1);
        }
    }

    /**
     * Selects the item at the given index.
     *
     * @param newSelected index of the item to select
     * @param repaint whether the list should be redrawn; when false only
     *                the selection state changes
     */


    public void changeSelection(int newSelected, boolean repaint) {
        // Negative indexes are ignored; an index past the end throws from itemList.get.
        if (newSelected < 0){
            return;
        }
        ValueItem begginingSelection = (ValueItem) itemList.get(selectedItem);
        ValueItem endSelection = (ValueItem) itemList.get(newSelected);

        // Reselecting the same item changes nothing and sends no event.
        if(begginingSelection == endSelection) {
            return;
        }
        begginingSelection.setSelected(false);
        endSelection.setSelected(true);
        selectedItem = newSelected;

        // The autoselect event goes out even when repaint is false.
        if (autoselect) {
            notificationController.sendEvent(this,
                                             ListBox.LB_ITEMAUTOSELECT,
                                             new Integer(
                selectedItem));
        }
        if (!repaint) {
            return;
        }
        // Scrolling back makes the new selection the first visible row.
        if (newSelected < loopStart) {
            loopStart = newSelected;
            renderer.clearAndRecord(this);
            this.renderer.renderAndRecord(this);
        }
        else if (newSelected > (loopStart + numberOfVisibleElements - 1)) {
            // Scrolling forward makes it the last visible row, e.g. loopStart 0, 5 visible,
            // selecting 6 gives loopStart 2.
            loopStart = newSelected - (numberOfVisibleElements - 1);
            renderer.clearAndRecord(this);
            this.renderer.renderAndRecord(this);
        }
        else {
            // Horizontal, open or redraw-all lists redraw completely because their layout depends
            // on the selection; otherwise only the two changed items are redrawn.
            if (horizontalNavigation || isOpen || redrawAllOnSelection) {
                renderer.clearAndRecord(this);
                this.renderer.renderAndRecord(this);
            }
            else {
                /**
                 * previously selected item
                 */
                renderer.clearAndRecord(begginingSelection);
                this.renderer.renderAndRecord(begginingSelection);
                /**
                 * newly selected item
                 */
                renderer.clearAndRecord(endSelection);
                this.renderer.renderAndRecord(endSelection);
            }
        }
        this.renderer.flushDirtyRects();
    }

    public int getNumberOfVisibleElements() {
        return numberOfVisibleElements;
    }

    /**
     * Keeps the working carousel count in step with the configured window.
     */
    public void setNumberOfVisibleElements(int numberOfVisibleElements) {
        this.numberOfVisibleElements = numberOfVisibleElements;
        this.cNumberOfVisibleElemets = numberOfVisibleElements;
    }

    public boolean isHorizontalNavigation() {
        return horizontalNavigation;
    }

    /**
     * Only affects items added afterwards, since addListItem builds items according to the
     * orientation at that moment.
     */
    public void sethorizontal(boolean horizontalNavigation) {
        this.horizontalNavigation = horizontalNavigation;
    }

    public void addListItem(String string, Object value) {
        addListItem(string, value, true);
    }

    /**
     * The third ValueItem constructor argument differs with orientation, so orientation must be
     * set before adding text items.
     */
    public void addListItem(String string, Object value, boolean isVisible) {
        ValueItem valueItem = null;
        if (this.horizontalNavigation) {
            valueItem = new ValueItem(string, value, 109);
        } else {
            valueItem = new ValueItem(string, value, 110);
        }
        valueItem.setVisible(isVisible);
        valueItem.setFitTextToButton(true);
        updateLB(valueItem);
    }

    public void addListItem(ScalableImage sel, ScalableImage unsel, Object value) {
        ValueItem valueItem = null;
        valueItem = new ValueItem(value, sel, unsel);
        updateLB(valueItem);
    }

    /**
     * Returns the new item so the caller can adjust it further.
     */
    public ValueItem addListItem(ScalableImage sel, ScalableImage unsel, Object value, String description) {
        ValueItem valueItem = null;
        valueItem = new ValueItem(value, sel, unsel);
        valueItem.setText(description);
        valueItem.setDrawText(false);
        updateLB(valueItem);
        return valueItem;
    }

    public void addListItemWithDesc(String string, Object value,
                                    String controlDescription) {
        addListItemWithDesc(string, value, controlDescription, true);
    }

    public void addListItemWithDesc(String string, Object value,
                                    String controlDescription, boolean isVisible) {
        ValueItem valueItem = null;
        if (this.horizontalNavigation) {
            valueItem = new ValueItem(string, value, 109);
        } else {
            valueItem = new ValueItem(string, value, 110);
        }
        valueItem.setVisible(isVisible);
        valueItem.setFitTextToButton(true);
        valueItem.setControlDescription(controlDescription);
        updateLB(valueItem);
    }

    public void addListItemWithDesc(ScalableImage sel, ScalableImage unsel, String imageDescription,
                                    Object value) {
        ValueItem valueItem = new ValueItem(value, sel, unsel);
        valueItem.setControlDescription(imageDescription);
        updateLB(valueItem);
    }

    public void addListItemWithDesc(ScalableImage sel, ScalableImage unsel, String imageDescription,
                                    Object value, String description) {
        ValueItem valueItem = new ValueItem(value, sel, unsel);
        valueItem.setText(description);
        valueItem.setDrawText(false);
        valueItem.setControlDescription(imageDescription);
        updateLB(valueItem);
    }

    /**
     * New items start unselected; width and height only ever grow here, and slider visibility is
     * recomputed.
     */
    private void updateLB(ValueItem valueItem) {
        valueItem.setSelected(false);
        itemList.add(valueItem);
        if (width < valueItem.getWidth()) {
            width = valueItem.getWidth();
        }
        if (height < valueItem.getHeight()) {
            height = valueItem.getHeight();
        }
        updateSliders();
    }

    /**
     * Arrows show for horizontal lists or lists longer than the window, but never with fewer than
     * two items; this overrides any earlier setShowingSliders call.
     */
    private void updateSliders() {
        if(itemList.size() > numberOfVisibleElements || horizontalNavigation){
            if (itemList.size() < 2) {
                this.showingSliders = false;
            }
            else {
                this.showingSliders = true;
            }
        }
        else {
            this.showingSliders = false;
        }
    }

    /**
     * When items remain, selection and scroll reset to the first item without changing any item's
     * selected flag or repainting.
     */
    public void removeListItem(int index) {
        itemList.remove(index);
        if (itemList.size() > 0) {
            this.loopStart        = 0;
            this.selectedItem     = 0;
        }
        updateSliders();
    }

    /**
     * Resets indexes and empties the list without repainting.
     */
    public void clearList() {
        this.loopStart = 0;
        this.selectedItem = 0;
        itemList.clear();
    }

    public String getText(int index) {
        return ((ValueItem) itemList.get(index)).getText();
    }

    public Object getValue(int index) {
        return ((ValueItem) itemList.get(index)).getValue();
    }

    public Object getExtraValue(int index) {
        return ((ValueItem) itemList.get(index)).getExtraValue();
    }

    public ValueItem getListItem(int index) {
        return ((ValueItem) itemList.get(index));
    }

    /**
     * Stops key input and erases this list, leaving the parent and isOpen untouched.
     */
    public void closeOnly() {
        notificationController.unregisterListener(this);
        isBinded = false;
        renderer.clearAndRecord(this);
        renderer.flushDirtyRects();
    }

    /**
     * Also redraws the parent in its closed layout and gives it focus back if it lost it.
     */
    public void close() {
        closeOnly();
        if (parent != null) {
            renderer.clearAndRecord(parent);
            parent.setOpen(false);
            renderer.renderAndRecord(parent);
            if(!parent.isBinded) {
                parent.addFocus();
            }
            renderer.flushDirtyRects();
        }
    }

    public void sendCloseNotification() {
        if (onCloseNotification != -1) {
            notificationController.dispatchEvent(onCloseNotification,
                null);
        }
    }



    /**
     * Walks up the parent chain, unregistering and erasing each list and flushing at every level.
     */
    public void closeAll() {
        isOpen = false;
        notificationController.unregisterListener(this);
        isBinded = false;

        renderer.clearAndRecord(this);
        if (parent != null) {
            parent.closeAll();
        }
        renderer.flushDirtyRects();
    }

    /**
     * Same effect as closeOnly: no more key input and the list is erased.
     */
    public void disable() {
        notificationController.unregisterListener(this);
        isBinded = false;

        renderer.clearAndRecord(this);
        renderer.flushDirtyRects();
    }

    /**
     * Stops key input but keeps the current item drawn as selected.
     */
    public void removeFocus() {
        notificationController.unregisterListener(this);
        isBinded = false;

        if (itemList.size() > 0) {
            // simulate last selected item being selected
            ValueItem valueItem;
            valueItem = getListItem(getSelectedItemIndex());
            valueItem.setSelected(true);
            refreshSelectedItem();
        }
    }

    public void addFocus() {
        notificationController.registerListener(this);
        isBinded = true;
    }

    /**
     * Places the list, resets selection to the first item and gives it focus.
     */
    public void activate(int xPos, int yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
        activate(true);
    }

    /**
     * Places the list, then runs activate_broken with the given flags.
     */
    public void activate_broken(int xPos, int yPos, boolean resetSelection, boolean addElementFocus) {
        this.xPos = xPos;
        this.yPos = yPos;
        activate_broken(resetSelection, addElementFocus);
    }

    /**
     * Places the list, then runs the four-argument activate path.
     */
    public void activate(int xPos, int yPos, boolean resetSelection, boolean addElementFocus) {
        this.xPos = xPos;
        this.yPos = yPos;
        activate(resetSelection, addElementFocus);
    }

    /**
     * Activates the list at the given position.
     * @param resetSelection - whether the selection is reset to the first item;
     * if false the list continues from the last selection.
     */

    public void activate(int xPos, int yPos, boolean resetSelection) {
        // Places the list, then activates it with focus.
        this.xPos = xPos;
        this.yPos = yPos;
        activate(resetSelection);
    }

    /**
     * The parent loses focus and is redrawn open, which also sets its selected item's position; a
     * list left at the default coordinates then moves to that item, 25 pixels lower.
     */
    private void renderParent(){
        if(parent != null) {
            if(parent.isBinded) {
                parent.removeFocus();
            }

            renderer.clearAndRecord(parent);
            parent.setOpen(true);

            renderer.renderAndRecord(parent);

            if (this.xPos == DEFAULT_X) {
                this.xPos = parent.getSelectedItemX();
            }
            if (this.yPos == DEFAULY_Y) {
                this.yPos = parent.getSelectedItemY() + 25;
            }
            renderer.flushDirtyRects();
        }
    }

    public void activate() {
        activate(true);
    }

    public void activate(boolean resetSelection) {
        activate(resetSelection, true);
    }

    /**
     * Same steps as activate below, except that without element focus the selected item is marked
     * unselected.
     */
    public void activate_broken(boolean resetSelection, boolean addElementFocus) {

        if (itemList.size() < 1) {
            new MessageDialog("List is empty", 0).showDialog();
            onClose();
            return;
        }

        if(resetSelection){
            changeSelection(0, false);
        }

        renderParent();
        if (addElementFocus) {
            addFocus();
        } else {
            ValueItem valueItem;
            valueItem = getListItem(getSelectedItemIndex());
            valueItem.setSelected(false);
        }

        refresh();
    }

    public void activate(boolean resetSelection, boolean addElementFocus) {

        // An empty list shows a dialog and tries to close instead of activating.
        if (itemList.size() < 1) {
            new MessageDialog("List is empty", 0).showDialog();
            onClose();
            return;
        }

        if(resetSelection){
            // Selection changes without repainting, because refresh draws the whole list
            // afterwards.
            changeSelection(0, false);
        }

        // The parent is rendered first so a default position can be replaced by the parent's item
        // position before drawing.
        renderParent();
        if (addElementFocus) {
            addFocus();
        }
        else {
            ValueItem valueItem;
            valueItem = getListItem(getSelectedItemIndex());
            valueItem.setSelected(true);
        }
        refresh();
    }

    /**
     * Draws without clearing first, unlike repaint, and sends the autoselect event when enabled.
     */
    public void refresh() {
        if (autoselect) {
            notificationController.
                sendEvent(this, ListBox.LB_ITEMAUTOSELECT, new Integer(selectedItem));
        }
        renderer.renderAndRecord(this);
        renderer.flushDirtyRects();
    }

    /**
     * Erases the old area before drawing the whole list again.
     */
    public void repaint() {
        renderer.clearAndRecord(this);
        renderer.renderAndRecord(this);
        renderer.flushDirtyRects();
    }

    /**
     * Erases and redraws a single item.
     */
    public void repaint(ValueItem valueItem) {
        renderer.clearAndRecord(valueItem);
        renderer.renderAndRecord(valueItem);
        renderer.flushDirtyRects();
    }

    public void clear()
    {
        renderer.clearAndRecord(this);
        renderer.flushDirtyRects();
    }

    /**
     * Returns the number of items in the list.
     * @return item count
     */
    public int size(){
        return itemList.size();
    }

    public boolean isShowingSliders() {
        return showingSliders;
    }

    public void setShowingSliders(boolean showingSliders) {
        this.showingSliders = showingSliders;
    }

    public boolean isListWrapping() {
        return listWrapping;
    }

    public void setListWrapping(boolean listWrapping) {
        this.listWrapping = listWrapping;
    }

    /**
     * On an empty list the index is -1, which changeSelection ignores.
     */
    public void selectLast() {
        changeSelection(itemList.size() - 1, true);
    }

    public boolean isAutoselect() {
        return autoselect;
    }

    public void setAutoselect(boolean autoselect) {
        this.autoselect = autoselect;
    }

    public boolean isCloseOnLeft() {
        return closeOnLeft;
    }

    /**
     * Sets closeOnLeft, which controls whether onClose actually closes.
     */
    public void setCloseOnOffNavigation(boolean closeOnOffNavigation) {
        this.closeOnLeft = closeOnOffNavigation;
    }

    public void setOnCloseNotification(int notificationCode) {
        onCloseNotification = notificationCode;
    }

    public ListBox getParent() {
        return parent;
    }

    public void setParent(ListBox parent) {
        this.parent = parent;
    }

    public Object getHightlightValue() {
        return hightlightValue;
    }

    public void setHightlightValue(Object hightlightValue) {
        this.hightlightValue = hightlightValue;
    }

    public boolean isActivateOnRight() {
        return activateOnRight;
    }

    public void setActivateOnRight(boolean activateOnRight) {
        this.activateOnRight = activateOnRight;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public ListBox getPrevious() {
        return previous;
    }

    public void setPrevious(ListBox prev) {
        this.previous = prev;
    }

    public int getSelectedItemIndex() {
        return selectedItem;
    }

    /**
     * Selects the first item without repainting, runs ModalForm's show, then unregisters and
     * erases the list and returns the selection index at that point.
     */
    public synchronized int show() {
        changeSelection(0, false);
        super.show();
        closeOnly();
        return selectedItem;
    }

    public boolean isBinded() {
        return isBinded;
    }

    /**
     * Swaps the item with the one above; the selection follows it, and loopStart moves back only
     * if the item leaves the window; no repaint.
     */
    public boolean moveItemUp(int index) {
        if(index == 0) {
            return false;
        }
        Object obj = itemList.remove(index);
        int indexPlus = index - 1;
        itemList.add(indexPlus, obj);
        changeSelection(indexPlus, false);

        if(indexPlus < loopStart) {
            loopStart = indexPlus;
        }
        return true;
    }

    /**
     * Swaps the item with the one below; the selection follows, and the window scrolls only if the
     * item moves past its last row.
     */
    public boolean moveItemDown(int index) {
        if(index == itemList.size() - 1) {
            return false;
        }
        Object obj = itemList.remove(index);
        int indexPlus = index + 1;
        itemList.add(indexPlus, obj);
        changeSelection(indexPlus, false);

        if (indexPlus > (loopStart + numberOfVisibleElements - 1)) {
            loopStart = indexPlus - (numberOfVisibleElements - 1);
        }
        return true;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public boolean isRedrawAllOnSelection() {
        return redrawAllOnSelection;
    }

    public void setRedrawAllOnSelection(boolean redrawAllOnSelection) {
        this.redrawAllOnSelection = redrawAllOnSelection;
    }

    public boolean isAutoCenterItems() {
        return autoCenterItems;
    }

    public void setAutoCenterItems(boolean autoCenterItems) {
        this.autoCenterItems = autoCenterItems;
    }

    /**
     * Sets the index only, without changing item flags, scroll position or the display.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Redraws either the whole list or just the selected item, then flushes through renderer in
     * both cases.
     */
    public void refreshSelectedItem() {
        ValueItem valueItem;
        if (redrawAllOnSelection) {
            renderer.clearAndRecord(this);
            renderer.renderAndRecord(this);
        }
        else {

            // Only the selected item is redrawn, through mRenderer.
            valueItem = (ValueItem) itemList.get(selectedItem);
            mRenderer.clearAndRecord(valueItem);
            mRenderer.renderAndRecord(valueItem);
        }
        renderer.flushDirtyRects();
    }

    public boolean isAutoCenterSelectedItem() {
        return autoCenterSelectedItem;
    }

    public void setAutoCenterSelectedItem(boolean autoCenterSelectedItem) {
        this.autoCenterSelectedItem = autoCenterSelectedItem;
    }

    public boolean isAutoScaleOnOpen() {
        return autoScaleOnOpen;
    }

    public void setAutoScaleOnOpen(boolean autoScaleOnOpen) {
        this.autoScaleOnOpen = autoScaleOnOpen;
    }

    /**
     * Matches the carousel count used by render, e.g. 4 items with 5 visible gives 3, and 7 items
     * gives 5.
     */
    public int getNumberOfShownHorizontalItems() {
        if (itemList.size() < numberOfVisibleElements && itemList.size() % 2 == 0) {
                return itemList.size() - 1;
            } else {
                return Math.min(this.itemList.size(),
                                this.numberOfVisibleElements);
        }
    }

    public boolean isDrawSelectedOnTop() {
        return drawSelectedOnTop;
    }

    public void setDrawSelectedOnTop(boolean drawSelectedOnTop) {
        this.drawSelectedOnTop = drawSelectedOnTop;
    }

    /**
     * Stops key input and clears the selected item's flag, redrawing it only when refresh is true.
     */
    public void removeFocusAndSelection(boolean refresh) {
        notificationController.unregisterListener(this);
        isBinded = false;
        if (itemList.size() > 0) {
            ValueItem valueItem;
            valueItem = getListItem(getSelectedItemIndex());
            valueItem.setSelected(false);
            if (refresh) {
                refreshSelectedItem();
            }
        }
    }

    /**
     * Restores key input and redraws the selected item without changing its selected flag.
     */
    public void addFocusAndSelection() {
        notificationController.registerListener(this);
        isBinded = true;
        if (itemList.size() > 0) {
            refreshSelectedItem();
        }
    }

    public boolean isMoveSelectedItem() {
        return moveSelectedItem;
    }

    public void setMoveSelectedItem(boolean moveSelectedItem) {
        this.moveSelectedItem = moveSelectedItem;
    }
}
