/*
 * Keeps an ordered list of items with one selected index and a window of visible items that starts
 * at loopStart. While registered with the NotificationController, it reacts to key and mouse
 * notifications and sends its own LB_ events back through that controller. render picks one of
 * four layouts: horizontal sliding, horizontal static, vertical, or vertical starting one item
 * before the selection. It records the area drawn so the next render can clear it. Lists chain
 * through parent and previous: activating a child marks its parent open and takes over the
 * parent's key handling, and closing the child gives it back. Selection changes go through
 * changeSelection, which shifts the visible window and redraws through the SceneRenderer.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 *
 * A list of selectable items that is navigated with the arrow keys and drawn
 * either horizontally or vertically.
 *
 */

public class ListBox2 extends ModalForm implements NotificationListener {
    /**
     * Fired when the activate key is pressed on a visible item
     */
    public static final int LB_ITEMSELECTED = 0;

    /**
     * Fired when moving back past the first item and wrapping is not used
     */
    public static final int LB_PAGEUP = 1;

    /**
     * Fired when moving on past the last item and wrapping is not used
     */
    public static final int LB_PAGEDOWN = 2;

    /**
     * Fired when navigation leaves the ListBox while it isn't open
     */
    public static final int LB_PAGE_OFF_NAVIGATION = 3;

    /**
     * Sent when the right key is pressed during vertical navigation, with the selected index as
     * the value; horizontal lists use that key to move instead.
     */
    public static final int LB_PAGERIGHT = 4;

    /**
     * Notification is sentout every time an item is selected with the autoselect
     * flag is set to true
     */
    public static final int LB_ITEMAUTOSELECT = 5;

    /**
     * Sent out when navigation leaves the ListBox and the closeOnLeft flag
     * was set to true
     */
    public static final int LB_LISTBOXCLOSED = 6;

    //The number of items displayed on screen at a time
    public int numberOfVisibleElements = 5;
    /**
     * The count actually used for one render: render resets it to numberOfVisibleElements,
     * drawHorizontalMoving may lower it, and the slider checks compare against it.
     */
    public int cNumberOfVisibleElemets = 5;

    //The space between the items in a vertical mode
    public int verticalSpacing = AppConfig.VERTICAL_MENU_SPACING;

    //The space between the items in a horizontal mode
    public int horizontalSpacing = AppConfig.HORIZONTAL_MENU_SPACING;

    /**
     * True while a child list is shown over this one; vertical layouts then leave a gap in place
     * of the selected item, and onClose and the activate key do nothing.
     */
    public boolean isOpen = false;
    /**
     * Selects the vertical layout that starts one item before the selection and wraps around the
     * list, instead of starting at loopStart.
     */
    public boolean isMovingVertical = false;

    //Horizontal or vertical navigation
    public boolean horizontalNavigation = true;

    /**
     * When set to true, the selected item is drawn after the others so it lies on top
     */
    public boolean drawSelectedOnTop = false;

    /**
     * In the horizontal sliding layout, keeps the selected item in the middle slot at full size
     * and alpha while its neighbours are shrunk and faded.
     */
    public boolean autoCenterSelectedItem = true;

    //The value of the highlighted item
    public Object hightlightValue = null;

    /**
     * When set to true, the whole ListBox is redrawn when the selection changes instead of only the changed items
     */
    public boolean redrawAllOnSelection = false;

    /**
     * Vertical layouts only: each item is offset by half the gap between its maximum and current
     * width, e.g. max 120 and width 80 gives +20.
     */
    public boolean autoCenterItems = false;

    /**
     * When the list is open, vertical layouts shift right by 30, scale items to 0.8 and reserve
     * 200 instead of 175 pixels under the selected row.
     */
    public boolean autoScaleOnOpen = true;

    /**
     * Slider arrows are drawn only when this is true and both images are set; showSliders and
     * hideSliders keep the three fields consistent.
     */
    public boolean showingSliders = false;
    public ScalableImage sliderArrow1;//UP Arrow
    public ScalableImage sliderArrow2;//Down Arrow

    /**
     * When false, moving past either end sends LB_PAGEUP or LB_PAGEDOWN instead of jumping to the
     * other end.
     */
    public boolean listWrapping = true;

    /**
     * Holds ValueItem objects; every read casts to ValueItem.
     */
    public ArrayList itemList = new ArrayList();

    //When true, the ListBox closes itself when navigation leaves it
    private boolean closeOnLeft = false;

    private boolean activateOnRight = false;

    /**
     * Chooses between the sliding horizontal layout, which is centred on the selection, and the
     * static one, which is drawn from loopStart.
     */
    private boolean moveSelectedItem = true;

    /**
     * Event id dispatched when this list closes and has no previous list to activate; -1 means
     * none.
     */
    private int onCloseNotification = -1;

    /**
     * Running offset along the layout axis during one render; the last spacing added is subtracted
     * when the drawn rectangle is sized.
     */
    public int drawSlider;

    /**
     * Left edge used for the current render, copied from xPos and then shifted by the open offset
     * or the sliding layout's centring.
     */
    public int newX;

    // This will fire off a notification every time the item is selected
    public boolean autoselect = false;

    /**
     * Item held back during the loop so it is rendered last and lies over its neighbours; cleared
     * at the start of each render.
     */
    public ValueItem onTopSelectedItem;

    // The index of the currently selected item
    public int selectedItem = 0;

    //This is true for ListBox system items that will actively listen for notifications
    public boolean isBinded = false;

    /**
     * Last event received, passed as the value of LB_LISTBOXCLOSED so listeners know which key
     * left the list.
     */
    private int mLastNtfctn;

    //The parent ListBox of this ListBox
    public ListBox2 parent = null;

    //The previous ListBox of this ListBox
    public ListBox2 previous = null;

    /**
     * Drawn first in render, and redrawn clipped under single items when only those items are
     * repainted.
     */
    private ScalableImage bgImage;

    /**
     * Index of the first item shown; kept so that the selected index lies within loopStart to
     * loopStart + numberOfVisibleElements - 1.
     */
    public int loopStart = 0;

    /**
     * Default position values; renderParent treats a position still equal to them as unset and
     * replaces it with a position taken from the parent's selected item.
     */
    public static final int DEFAULT_X = 740;
    public static final int DEFAULY_Y = 300;

    /**
     * When false, render skips the background image entirely.
     */
    private boolean drawBGOnActivate = true;

    /**
     * Shared renderer and controller instances, taken once per list when it is constructed.
     */
    public SceneRenderer renderer = SceneRenderer.getInstance();

    public NotificationController notificationController = NotificationController.getInstance();

    //Up, down, left, right and activate (key codes), mouse move and click
    private int[] ntfcnArray =
            new int[]{
                    KeyEvent.VK_UP,
                    KeyEvent.VK_DOWN,
                    KeyEvent.VK_LEFT,
                    KeyEvent.VK_RIGHT,
                    KeyEvent.VK_ENTER,
                    6001,
                    6002};

    /**
     * Width and height start at zero and grow to the largest item as items are added.
     */
    public ListBox2() {
        width = 0;
        height = 0;

        //Set default position
        xPos = DEFAULT_X;
        yPos = DEFAULY_Y;
    }
    

    /**
     * Steps back with wrap-around, e.g. with 5 items index 0 gives 4; on an empty list index 0
     * gives -1.
     */
    public int getPrevItemIndex(ArrayList arrayList, int index) {
        if (index > 0) {
            return --index;
        }
        return arrayList.size() - 1;
    }
    

    /**
     * Steps forward with wrap-around, e.g. with 5 items index 4 gives 0.
     */
    public int getNextItemIndex(ArrayList arrayList, int index) {
        if (index < arrayList.size() - 1) {
            return ++index;
        }
        return 0;
    }
    

    /**
     * Resets the per-render state, lays out the items, then returns the union of the new area and
     * the area recorded last time, so the caller repaints both the old and the new area.
     */
    public Rectangle render(Graphics2D g2D) {
        Rectangle tempRect = null;

        if (bgImage != null && drawBGOnActivate)
            tempRect = bgImage.render(g2D);

        onTopSelectedItem = null;

        // These values carry across the layout helpers and must start fresh on every render.
        drawSlider = 0;
        newX = xPos;

        cNumberOfVisibleElemets = numberOfVisibleElements;

        if (horizontalNavigation)
            drawHorizontal(g2D);
        else if (isMovingVertical)
            drawVerticalMoving(g2D);
        else
            drawVertical(g2D);

        if (tempRect != null) {
            drawRect = drawRect.union(tempRect);
        }

        // The union with the old clear area is taken before clearRect is overwritten with this
        // render's area.
        Rectangle rt = drawRect.union(getClearRect());

        clearRect.setBounds(drawRect);

        return rt;
    }

    private void drawVertical(Graphics2D g2D) {
        if (isOpen && autoScaleOnOpen)
            newX = newX + 30;

        // Draws up to numberOfVisibleElements items from loopStart, stacking them downward at yPos
        // plus the running offset.
        for (int i = 0; (i + loopStart < itemList.size()) && (i < numberOfVisibleElements); i++) {
            ValueItem tempItem = (ValueItem) itemList.get(i + loopStart);

            if (isOpen && autoScaleOnOpen)
                tempItem.setScale(.8f);
            else
                tempItem.setScale(1);

            if (autoCenterItems)
                tempItem.setX(newX + ((tempItem.getMaxWidth() - tempItem.getWidth()) / 2));
            else
                tempItem.setX(newX);

            tempItem.setY(yPos + drawSlider);

            drawSlider += verticalSpacing;

            //Reserve room under the selected item while the ListBox is open
            if (isOpen && i + loopStart == selectedItem) {
                // The selected row of an open list is not rendered and its height is not counted;
                // the child list is placed in this gap by renderParent.
                if (autoScaleOnOpen)
                    drawSlider += 200;
                else
                    drawSlider += 175;

            } else {
                if ((drawSelectedOnTop && tempItem.isSelected()))
                    onTopSelectedItem = tempItem;
                else
                    tempItem.render(g2D);

                drawSlider += tempItem.getHeight();

                width = (tempItem.getWidth() > width) ? tempItem.getWidth() : width;
            }
        }

        if (drawSelectedOnTop && onTopSelectedItem != null)
            onTopSelectedItem.render(g2D);

        // The drawn area spans from the shifted x to the last item's bottom; the trailing vertical
        // spacing is removed.
        drawRect.x = newX;
        drawRect.y = yPos;
        drawRect.width = width;
        drawRect.height = (drawSlider - verticalSpacing);

        // The up arrow shows when items lie above the window, and the down arrow when loopStart
        // plus the visible count is below the list size.
        if (showingSliders && sliderArrow1 != null && sliderArrow2 != null) {
            if (loopStart > 0)
                drawRect = drawRect.union(sliderArrow1.render(g2D));

            if (loopStart + cNumberOfVisibleElemets < itemList.size())
                drawRect = drawRect.union(sliderArrow2.render(g2D));
        }

    }

    private void drawVerticalMoving(Graphics2D g2D) {
        if (isOpen && autoScaleOnOpen)
            newX = newX + 30;

        // Starts one before the selection, so with 5 items and selection 0 the rows are 4, 0, 1,
        // 2, 3 and the selected item sits second.
        int newSelected = getPrevItemIndex(itemList, selectedItem);

        // The loop bound still uses loopStart, while the index drawn comes from newSelected, which
        // walks forward with wrap-around.
        for (int i = 0; (i + loopStart < itemList.size()) && (i < numberOfVisibleElements); i++) {
            ValueItem tempItem = (ValueItem) itemList.get(newSelected);

            if (isOpen && autoScaleOnOpen)
                tempItem.setScale(.8f);
            else
                tempItem.setScale(1);

            if (autoCenterItems)
                tempItem.setX(newX + ((tempItem.getMaxWidth() - tempItem.getWidth()) / 2));
            else
                tempItem.setX(newX);

            tempItem.setY(yPos + drawSlider);

            drawSlider += verticalSpacing;

            //Reserve room under the selected item while the ListBox is open
            if (isOpen && newSelected == selectedItem) {
                if (autoScaleOnOpen)
                    drawSlider += 200;
                else
                    drawSlider += 175;

            } else {
                if ((drawSelectedOnTop && tempItem.isSelected()))
                    onTopSelectedItem = tempItem;
                else
                    tempItem.render(g2D);

                drawSlider += tempItem.getHeight();

                width = (tempItem.getWidth() > width) ? tempItem.getWidth() : width;
            }

            newSelected = getNextItemIndex(itemList, newSelected);
        }

        if (drawSelectedOnTop && onTopSelectedItem != null)
            onTopSelectedItem.render(g2D);

        drawRect.x = newX;
        drawRect.y = yPos;
        drawRect.width = width;
        drawRect.height = (drawSlider - verticalSpacing);

        if (showingSliders && sliderArrow1 != null && sliderArrow2 != null) {
            if (loopStart > 0)
                drawRect = drawRect.union(sliderArrow1.render(g2D));

            if (loopStart + cNumberOfVisibleElemets < itemList.size())
                drawRect = drawRect.union(sliderArrow2.render(g2D));

        }

    }
    

    private void drawHorizontal(Graphics2D g2D) {
        if (moveSelectedItem)
            drawHorizontalMoving(g2D);
        else
            drawHorizontalStatic(g2D);

        drawRect.x = newX;
        drawRect.y = yPos;
        // Each item adds one spacing plus its width, so one spacing is removed: for three items
        // 100 wide with spacing 10 the width is 330 - 10 = 320.
        drawRect.width = (drawSlider - horizontalSpacing);
        drawRect.height = height;
    }
    
    /**
     * Lays items left to right from loopStart at full scale and full opacity, restoring the
     * caller's composite after each item.
     */
    private void drawHorizontalStatic(Graphics2D g2D) {
        for (int i = 0; (i + loopStart < itemList.size()) && (i < numberOfVisibleElements); i++) {
            ValueItem tempItem = (ValueItem) itemList.get(i + loopStart);

            tempItem.setX(newX + drawSlider);

            tempItem.setY(yPos);

            tempItem.setScale(1);

            drawSlider += horizontalSpacing;

            Composite originalComposite = g2D.getComposite();
            g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));

            tempItem.render(g2D);

            g2D.setComposite(originalComposite);

            drawSlider += tempItem.getWidth();

            height = (tempItem.getHeight() > height) ? tempItem.getHeight() : height;
        }
    }
    

    /**
     * Centres the visible run on the selection. With 7 items, 5 visible, selection 3 and
     * autoCenterSelectedItem set, it steps back twice to item 1 and moves newX to xPos + 80 - 320.
     * It then draws items 1 to 5 with alphas 0.5, 0.75, 1, 0.75 and 0.5. Only slot xDir = 2 (item
     * 3) is drawn at scale 1; the others are drawn at 0.85 and 10 pixels lower.
     */
    private void drawHorizontalMoving(Graphics2D g2D) {
        int tempSelected;
        int xDir = 0;
        // An even item count below the visible limit is cut by one so the run stays odd and has a
        // middle slot, e.g. 4 items give 3 shown.
        if(itemList.size()<numberOfVisibleElements&&itemList.size()%2==0)
            cNumberOfVisibleElemets = itemList.size()-1;
        float alpha = 1.0f, alphaDir = .25f;

        int visibleNumber = Math.min(itemList.size(), cNumberOfVisibleElemets);

        // Without centring, the start is computed from loopStart instead: for 5 shown, ceil(2.5) -
        // 1 = 2, and the two steps back land on loopStart.
        if (autoCenterSelectedItem) {
            tempSelected = selectedItem;
        } else
            tempSelected = (int) Math.ceil((float) visibleNumber / 2f) - 1 + loopStart;

        newX += 80;
        
        // Each step back moves the first drawn item one index left and one slot left, and xDir
        // counts the steps so the loop knows which slot holds the centre item.
        if (visibleNumber > 2) {
            if (autoCenterSelectedItem)
                alpha -= .25;

            tempSelected = getPrevItemIndex(itemList, tempSelected);
            xDir++;
            newX -= 160;
        }

        if (visibleNumber > 4) {
            if (autoCenterSelectedItem)
                alpha -= .25;
            
            tempSelected = getPrevItemIndex(itemList, tempSelected);
            xDir++;
            newX -= 160;
        }

        for (int i = 0; i < visibleNumber; i++) {

            ValueItem tempItem = (ValueItem) itemList.get(tempSelected);

            tempItem.setX(newX + drawSlider);

            tempItem.setY(yPos);

            if (i != xDir && autoCenterSelectedItem) {
                tempItem.setScale(.85f);
                tempItem.setY(tempItem.getY() + 10);
            } else
                tempItem.setScale(1);

            drawSlider += horizontalSpacing;

            Composite originalComposite = g2D.getComposite();
            g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

            tempItem.render(g2D);

            g2D.setComposite(originalComposite);

            drawSlider += tempItem.getWidth();

            height = (tempItem.getHeight() > height) ? tempItem.getHeight() : height;

            // Alpha rises by 0.25 up to the centre slot, then the step flips sign once alpha
            // reaches 1 and it falls again.
            if (autoCenterSelectedItem) {
                if (alpha >= 1f)
                    alphaDir = -alphaDir;
                alpha = alpha + alphaDir;
            }

            tempSelected = getNextItemIndex(itemList, tempSelected);
        }
    }

    public int[] listeningOn() {
        return ntfcnArray;
    }

    /**
     * Handles one notification and always returns false. In horizontal lists, left and right move
     * the selection, and up and down leave the list. In vertical lists, up and down move, left
     * tries to close and right sends LB_PAGERIGHT.
     */
    public boolean receive(int event, Object value_not_used) {
        mLastNtfctn = event;
        
        switch (event) {
            case KeyEvent.VK_RIGHT:
                if (horizontalNavigation) {
                    moveNext();
                } else {
                    notificationController.sendEvent(this, LB_PAGERIGHT, new Integer(selectedItem));
                }
                break;
            case KeyEvent.VK_LEFT:
                if (horizontalNavigation) {
                    movePrevious();
                } else
                    onClose();
                break;
            case KeyEvent.VK_DOWN:
                // After leaving, the key is passed on. A vertical parent moves its own selection,
                // and a horizontal parent receives the same event again, which may climb further
                // up the chain. Without a parent, a horizontal previous list is closed and a
                // vertical one is activated.
                if (horizontalNavigation) {
                    onClose();

                    if (parent != null) {
                        if (!parent.isHorizontalNavigation())
                            parent.moveNext();
                        else
                            parent.receive(event, value_not_used);

                    } else if (getPrevious() != null) {
                        if (previous.isHorizontalNavigation())
                            previous.close();
                        else
                            previous.activate();
                    }
                } else {
                    moveNext();
                }
                break;
            case KeyEvent.VK_UP:
                if (horizontalNavigation) {
                    onClose();
                    if (parent != null) {
                        if (!parent.isHorizontalNavigation())
                            parent.movePrevious();
                        else
                            parent.receive(event, value_not_used);

                    } else if (getPrevious() != null) {
                        if (previous.isHorizontalNavigation())
                            previous.close();
                        else
                            previous.activate();
                    }
                } else {
                    movePrevious();
                }
                break;
            case 6001: //mouse move: the item under the pointer is selected
            case 6002: //mouse click: and activated
                // The value is cast to a MouseEvent; the first visible item whose last drawn area
                // holds the point is selected, and a click then runs the activate branch.
                for (int i = 0; i < itemList.size(); i++) {
                    ValueItem item = (ValueItem) itemList.get(i);
                    if (item.isVisible() && item.drawRect.contains(((java.awt.event.MouseEvent) value_not_used).getPoint())) {
                        if (i != selectedItem)
                            changeSelection(i);
                        if (event == 6002)
                            receive(KeyEvent.VK_ENTER, null);
                        break;
                    }
                }
                break;
            case KeyEvent.VK_ENTER: //activate
                // Ignored while a child is open. Otherwise it calls notify on this object, the
                // same monitor that the synchronized show holds. It then sends LB_ITEMSELECTED
                // only when the list is non-empty and the selected item is visible.
                if (!isOpen) {
                    synchronized (this) {
                        this.notify();
                    }

                    if (itemList != null && itemList.size() > 0) {
                        if (((ValueItem) itemList.get(selectedItem)).isVisible())
                            notificationController.sendEvent(this, LB_ITEMSELECTED, new Integer(selectedItem));
                    }
                }
                break;
        }
        return false;
    }

    /**
     * LB_PAGE_OFF_NAVIGATION is always sent when the list is not open; closing, and passing
     * control to the previous list or the close event, happens only when closeOnLeft is set.
     */
    public void onClose() {
        if (isOpen)
            return;

        notificationController.sendEvent(this, LB_PAGE_OFF_NAVIGATION, new Integer(selectedItem));
        if (closeOnLeft) {
            close();

            if (previous != null)
                previous.activate();
            else if (onCloseNotification != -1)
                notificationController.dispatchEvent(onCloseNotification, null);

            notificationController.sendEvent(this, LB_LISTBOXCLOSED, new Integer(mLastNtfctn));
        }
    }
    

    /**
     * Past the last item, it either wraps to 0 or, without wrapping, sends LB_PAGEDOWN and, if
     * autoselect is set, repeats LB_ITEMAUTOSELECT for the unchanged index.
     */
    private void moveNext() {
        if (selectedItem < itemList.size() - 1)
            changeSelection(selectedItem + 1);
        else if (listWrapping)
            changeSelection(0);
        else {
            notificationController.sendEvent(this, LB_PAGEDOWN, null);
            
            if(autoselect)
                notificationController.sendEvent(this, LB_ITEMAUTOSELECT, new Integer(selectedItem));
        }
    }
 

    private void movePrevious() {
        if (selectedItem > 0)
            changeSelection(selectedItem - 1);

        else if (listWrapping)
            changeSelection(itemList.size() - 1);
        else {
            notificationController.sendEvent(this, LB_PAGEUP, null);
            
            if(autoselect)
                notificationController.sendEvent(this, LB_ITEMAUTOSELECT, new Integer(selectedItem));
        }
    }

    public void changeSelection(int pos) {
        changeSelection(pos, true);
    }

    /**
     * Matches with equals against each item's value field and returns the first match; a null
     * argument or no match gives -1.
     */
    public int indexOf(Object obj) {
        if (obj == null)
            return -1;
        
        for (int i = 0; i < itemList.size(); i++) {
            if (obj.equals(((ValueItem) itemList.get(i)).value))
                return i;
        }
        return -1;
    }

    /**
     * Returns 0 only when the stored element itself is null; an out-of-range selectedItem makes
     * ArrayList.get throw.
     */
    public int getSelectedItemX() {
        Item s = (ValueItem) itemList.get(selectedItem);

        if (s == null)
            return 0;
        else
            return s.getX();
    }
    

    public int getSelectedItemY() {
        Item s = (ValueItem) itemList.get(selectedItem);

        if (s == null)
            return 0;
        else
            return s.getY();
    }

    /**
     * Only moves the window forward: with 5 visible, loopStart 2 and selection 9, loopStart
     * becomes 9 - 4 = 5.
     */
    public void resetLoopStart() {
        if (selectedItem >= loopStart + numberOfVisibleElements)
            loopStart = selectedItem - (numberOfVisibleElements - 1);
    }

    /**
     * Sets the first visible index and the selected index to pos, then clears and redraws the
     * whole list.
     */
    public void changePage(int pos) {
        this.loopStart = pos;
        selectedItem = pos;

        renderer.clearAndRecord(this);
        renderer.renderAndRecord(this);
        renderer.flushDirtyRects();
    }

    /**
     * Both selectedItem and pos must be valid indexes, since ArrayList.get throws otherwise; a
     * negative pos or the same item is ignored. With makeBounds false, only the flags and the
     * index change and nothing is drawn. Otherwise, a pos outside the window moves it: with 5
     * visible, loopStart 0 and pos 7, loopStart becomes 3.
     */
    public void changeSelection(int pos, boolean makeBounds) {
        if (pos < 0)
            return;
        
        ValueItem tempFocused = (ValueItem) itemList.get(selectedItem);
        ValueItem tempSelected = (ValueItem) itemList.get(pos);

        //Checks to see if these are the same objects
        if (tempFocused == tempSelected)
            return;

        tempFocused.setSelected(false);
        tempSelected.setSelected(true);

        selectedItem = pos;

        if (autoselect)
            notificationController.sendEvent(this, LB_ITEMAUTOSELECT, new Integer(selectedItem));

        if (!makeBounds)
            return;

        if (pos < loopStart) {
            loopStart = pos;

            renderer.clearAndRecord(this);
            renderer.renderAndRecord(this);

        } else if (pos > loopStart + numberOfVisibleElements - 1) {
            loopStart = pos - (numberOfVisibleElements - 1);
            renderer.clearAndRecord(this);
            renderer.renderAndRecord(this);
        } else if ((horizontalNavigation && moveSelectedItem) || isOpen || redrawAllOnSelection || isMovingVertical) {
            //Perform a redraw of all items
            renderer.clearAndRecord(this);
            renderer.renderAndRecord(this);
        } else {
            //Redraw only two items
            renderer.clearAndRecord(tempFocused);
            renderer.clearAndRecord(tempSelected);

            // The background is redrawn under both items' old areas first, so the items do not
            // paint over what they previously drew.
            if (bgImage != null) {
                renderer.renderClipped(bgImage, tempFocused.clearRect.x, tempFocused.clearRect.y, tempFocused.clearRect.width, tempFocused.clearRect.height);
                renderer.renderClipped(bgImage, tempSelected.clearRect.x, tempSelected.clearRect.y, tempSelected.clearRect.width, tempSelected.clearRect.height);
            }

            renderer.renderAndRecord(tempFocused);
            renderer.renderAndRecord(tempSelected);
        }

        renderer.flushDirtyRects();
    }

    /**
     * Get the number of Items that can be displayed on the screen at one time
     * @return int
     */
    public int getNumberOfVisibleElements() {
        return numberOfVisibleElements;
    }

    /**
     * Set the number of Items that can be displayed on the screen at one time
     * @param i int
     */
    public void setNumberOfVisibleElements(int i) {
        // Both counts are kept equal; render resets the working count again before each layout.
        this.numberOfVisibleElements = i;
        cNumberOfVisibleElemets = i;
    }

    public boolean isHorizontalNavigation() {
        return horizontalNavigation;
    }

    public void sethorizontal(boolean b) {
        this.horizontalNavigation = b;
    }

    public void addListItem(String itemText, Object value) {
        addListItem(itemText, value, true);
    }

    /**
     * The third constructor argument differs with the orientation at the time of adding, so items
     * should be added after the orientation is set.
     */
    public void addListItem(String itemText, Object value, boolean visible) {
        ValueItem temp = null;
        if (horizontalNavigation)
            temp = new ValueItem(itemText, value, 109);
        else
            temp = new ValueItem(itemText, value, 110);

        temp.setVisible(visible);
        temp.setFitTextToButton(true);
        updateLB(temp);
    }

    public void addListItem(ScalableImage deActive, ScalableImage active, Object value) {
        ValueItem temp = null;
        temp = new ValueItem(value, deActive, active);
        updateLB(temp);
    }

    public void addListItemWithActivated(ScalableImage deActive, ScalableImage active, ScalableImage activated, Object value) {
        ValueItem temp = null;
        temp = new ValueItem(value, deActive, active, activated);
        updateLB(temp);
    }

    public void addListItem(ValueItem tempItem) {
        updateLB(tempItem);
    }

    public ValueItem addListItem(ScalableImage deActive, ScalableImage active, Object value, String text) {
        ValueItem temp = null;
        temp = new ValueItem(value, deActive, active);
        temp.setText(text);
        temp.setDrawText(false);
        updateLB(temp);
        return temp;
    }

    public void addListItemWithDesc(String itemText, Object value, String description) {
        addListItemWithDesc(itemText, value, description, true);
    }

    public void addListItemWithDesc(String itemText, Object value, String description,
            boolean visible) {
        ValueItem temp = null;
        if (horizontalNavigation)
            temp = new ValueItem(itemText, value, 109);
        else
            temp = new ValueItem(itemText, value, 110);

        temp.setVisible(visible);
        temp.setFitTextToButton(true);
        temp.setControlDescription(description);
        updateLB(temp);
    }

    public void addListItemWithDesc(ScalableImage deActive, ScalableImage active, String description, Object value) {
        ValueItem temp = null;
        
        temp = new ValueItem(value, deActive, active);
        temp.setControlDescription(description);
        updateLB(temp);
    }

    public void addListItemWithDesc(ScalableImage deActive, ScalableImage active, String description, Object value, String text) {

        ValueItem temp = null;
        temp = new ValueItem(value, deActive, active);
        temp.setText(text);
        temp.setDrawText(false);
        temp.setControlDescription(description);
        updateLB(temp);
    }

    /**
     * New items start unselected; the first item becomes selected only when the list is already
     * registered for notifications. Width and height grow to the largest item.
     */
    private void updateLB(ValueItem temp) {
        temp.setSelected(false);
        itemList.add(temp);

        if (itemList.size() == 1 && isBinded)
            temp.setSelected(true);

        if (width < temp.getWidth())
            width = temp.getWidth();

        if (height < temp.getHeight())
            height = temp.getHeight();

        updateSliders();
    }

    private void updateSliders() {
    }

    /**
     * The selection always returns to the first item and the window to the top after a removal
     * that leaves items.
     */
    public void removeListItem(int pos) {
        if (selectedItem >= 0 && selectedItem < itemList.size())
            ((ValueItem) itemList.get(selectedItem)).setSelected(false);
        itemList.remove(pos);

        if (itemList.size() > 0) {
            loopStart = 0;
            selectedItem = 0;
            ((ValueItem) itemList.get(0)).setSelected(true);
        }
        updateSliders();
    }

    /**
     * Only resets the indexes and empties the list; nothing is redrawn.
     */
    public void clearList() {
        loopStart = 0;
        selectedItem = 0;
        itemList.clear();
    }

    public String getText(int pos) {
        return ((ValueItem) itemList.get(pos)).getText();
    }

    public Object getValue(int pos) {
        return ((ValueItem) itemList.get(pos)).getValue();
    }

    public Object getExtraValue(int pos) {
        return ((ValueItem) itemList.get(pos)).getExtraValue();
    }

    public ValueItem getListItem(int pos) {
        return (ValueItem) itemList.get(pos);
    }

    /**
     * Stops receiving notifications and erases the list's last drawn area.
     */
    public void closeOnly() {
        notificationController.unregisterListener(this);
        isBinded = false;
        renderer.clearAndRecord(this);
        renderer.flushDirtyRects();
    }


    /**
     * After closing itself, the list marks its parent not open so the parent redraws without the
     * gap. The parent gets focus back only if it is not already registered.
     */
    public void close() {
        closeOnly();

        if (parent != null) {
            renderer.clearAndRecord(parent);
            parent.setOpen(false);
            renderer.renderAndRecord(parent);

            if (!parent.isBinded)
                parent.addFocus();

            renderer.flushDirtyRects();
        }
    }

    public void sendCloseNotification() {
        if (onCloseNotification != -1)
            notificationController.dispatchEvent(onCloseNotification, null);
    }

    /**
     * Walks up the whole parent chain, unregistering and erasing each list and marking it not
     * open.
     */
    public void closeAll() {
        isOpen = false;
        notificationController.unregisterListener(this);
        isBinded = false;
        renderer.clearAndRecord(this);
        if (parent != null)
            parent.closeAll();
        renderer.flushDirtyRects();
    }

    public void disable() {
        notificationController.unregisterListener(this);
        isBinded = false;
        renderer.clearAndRecord(this);
        renderer.flushDirtyRects();
    }

    /**
     * The selected item is shown in its activated state, so the parent still marks the path while
     * a child list takes over the keys.
     */
    public void removeFocus() {
        notificationController.unregisterListener(this);
        isBinded = false;

        if (itemList.size() > 0) {
            getListItem(getSelectedItemIndex()).setActivated();
            refreshSelectedItem();
        }
    }


    /**
     * If the selected item's current image is its active image it is reset to the deactivated
     * state; otherwise it is just marked selected. The list then registers for notifications.
     */
    public void addFocus() {
        ValueItem temp = getListItem(getSelectedItemIndex());

        if (temp.getBGImage() == null) {
            temp.setSelected(true);
        } else {
            if (temp.getBGImage() == temp.btnActiveImg && temp.getBGImage() != null) {
                getListItem(getSelectedItemIndex()).setDeActivated();
                refreshSelectedItem();
            } else {
                temp.setSelected(true);
            }
        }

        notificationController.registerListener(this);
        isBinded = true;
    }

    public void activate(int xPos, int yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
        activate(true);
    }

    public void activate_broken(int xPos, int yPos, boolean resetSelection, boolean addFocus) {
        this.xPos = xPos;
        this.yPos = yPos;
        activate_broken(resetSelection, addFocus);
    }

    public void activate(int xPos, int yPos, boolean resetSelection, boolean addFocus) {
        this.xPos = xPos;
        this.yPos = yPos;
        activate(resetSelection, addFocus);
    }

    public void activate(int xPos, int yPos, boolean resetSelection) {
        this.xPos = xPos;
        this.yPos = yPos;
        activate(resetSelection);
    }

    /**
     * Takes the keys away from the parent, marks it open so it reserves a gap under its selection,
     * and places this list at that item, 25 pixels lower, when the position is still at its
     * defaults.
     */
    private void renderParent() {
        if (parent != null) {
            if (parent.isBinded)
                parent.removeFocus();

            renderer.clearAndRecord(parent);
            parent.setOpen(true);
            renderer.renderAndRecord(parent);

            if (xPos == DEFAULT_X)
                xPos = parent.getSelectedItemX();

            if (yPos == DEFAULY_Y)
                yPos = parent.getSelectedItemY() + 25;

            renderer.flushDirtyRects();
        }
    }


    public void activate() {
        activate(true);
    }


    public void activate(boolean resetSelection) {
        activate(resetSelection, true);
    }

    // Same as activate(boolean, boolean), but deselects the item when no focus is added
    public void activate_broken(boolean resetSelection, boolean addFocus) {
        if (itemList.size() < 1) {
            onClose();
            return;
        }

        if (resetSelection)
            changeSelection(0, false);

        renderParent();

        if (addFocus)
            addFocus();
        else
            getListItem(getSelectedItemIndex()).setSelected(false);

        refresh();
    }

    /**
     * Selection is reset without drawing because refresh draws the whole list afterwards; when
     * focus is not added, the item is still shown as selected.
     */
    public void activate(boolean resetSelection, boolean addFocus) {
        if (itemList.size() < 1) {
            onClose();
            return;
        }

        if (resetSelection)
            changeSelection(0, false);

        renderParent();

        if (addFocus)
            addFocus();
        else
            getListItem(getSelectedItemIndex()).setSelected(true);

        refresh();
    }

    /**
     * Draws without clearing first, unlike repaint, which clears the old area before drawing.
     */
    public void refresh() {
        if(autoselect)
            notificationController.sendEvent(this, LB_ITEMAUTOSELECT, new Integer(selectedItem));
                
        renderer.renderAndRecord(this);
        renderer.flushDirtyRects();
    }

    public void repaint() {
        renderer.clearAndRecord(this);
        renderer.renderAndRecord(this);
        renderer.flushDirtyRects();
    }

    public void repaint(ValueItem x) {
        renderer.clearAndRecord(x);
        renderer.renderAndRecord(x);
        renderer.flushDirtyRects();
    }

    public void clear() {
        renderer.clearAndRecord(this);
        renderer.flushDirtyRects();
    }

    public int size() {
        return itemList.size();
    }

    public boolean isShowingSliders() {
        return showingSliders;
    }

    public void showSliders(ScalableImage img1, ScalableImage img2) {
        sliderArrow1 = img1;
        sliderArrow2 = img2;
        showingSliders = true;
    }
    

    public void hideSliders() {
        showingSliders = false;
        sliderArrow1 = null;
        sliderArrow2 = null;
    }

    public boolean isListWrapping() {
        return listWrapping;
    }

    public void setListWrapping(boolean listWrapping) {
        this.listWrapping = listWrapping;
    }

    // Selects the last element in the list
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

    public void setCloseOnOffNavigation(boolean closeOnLeft) {
        this.closeOnLeft = closeOnLeft;
    }

    public void setOnCloseNotification(int ntfcnID) {
        this.onCloseNotification = ntfcnID;
    }

    public ListBox2 getParent() {
        return parent;
    }

    public void setParent(ListBox2 lb) {
        parent = lb;
    }

    public void setBgImage(ScalableImage bgImage) {
        this.bgImage = bgImage;
    }

    public Object getHightlightValue() {
        return hightlightValue;
    }

    public void setHightlightValue(Object v) {
        this.hightlightValue = v;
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

    public ListBox2 getPrevious() {
        return previous;
    }

    public void setPrevious(ListBox2 previous) {
        this.previous = previous;
    }

    public int getSelectedItemIndex() {
        return selectedItem;
    }

    /**
     * Selects the first item without drawing, runs the ModalForm show, then unregisters and erases
     * the list, and returns the index selected at that point.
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
     * Swaps the item with the one before it and moves the selection and window with it, e.g. index
     * 3 moves to 2 and loopStart drops to 2 if it was higher; index 0 returns false.
     */
    public boolean moveItemUp(int i) {
        if (i == 0)
            return false;

        Object temp = itemList.remove(i);
        itemList.add(--i, temp);

        changeSelection(i, false);
        
        if (i < loopStart)
            loopStart = i;

        return true;
    }

    /**
     * The mirror of moveItemUp: the last index returns false, and the window slides forward when
     * the item moves below it.
     */
    public boolean moveItemDown(int i) {
        if (i == itemList.size() - 1)
            return false;

        Object temp = itemList.remove(i);
        itemList.add(++i, temp);

        changeSelection(i, false);
        
        if (i > loopStart + numberOfVisibleElements - 1)
            loopStart = i - (numberOfVisibleElements - 1);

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


    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Redraws the whole list or only the selected item, patching the background under its old area
     * first.
     */
    public void refreshSelectedItem() {
        if (redrawAllOnSelection) {
            renderer.clearAndRecord(this);
            renderer.renderAndRecord(this);

        } else {
            Item tempSelected = (ValueItem) itemList.get(selectedItem);
            mRenderer.clearAndRecord(tempSelected);

            if (bgImage != null)
                mRenderer.renderClipped(bgImage, tempSelected.clearRect.x, tempSelected.clearRect.y,
                        tempSelected.clearRect.width, tempSelected.clearRect.height);

            mRenderer.renderAndRecord(tempSelected);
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
     * Repeats the count rule of drawHorizontalMoving: 4 items with 5 visible give 3, and 7 items
     * give 5.
     */
    public int getNumberOfShownHorizontalItems() {
        if(itemList.size()<numberOfVisibleElements&&itemList.size()%2==0)
            return itemList.size()-1;
        
        return Math.min(itemList.size(), numberOfVisibleElements);
    }

    public boolean isDrawSelectedOnTop() {
        return drawSelectedOnTop;
    }

    public void setDrawSelectedOnTop(boolean drawSelectedOnTop) {
        this.drawSelectedOnTop = drawSelectedOnTop;
    }

    public void removeFocusAndSelection(boolean refresh) {
        notificationController.unregisterListener(this);
        isBinded = false;

        if (itemList.size() > 0) {
            getListItem(getSelectedItemIndex()).setSelected(false);

            if (refresh)
                refreshSelectedItem();
        }
    }

    /**
     * The selection is shown and autoselect is reported only when items exist; an empty list runs
     * onClose instead.
     */
    public void addFocusAndSelection() {
        notificationController.registerListener(this);
        isBinded = true;

        if (itemList.size() > 0) {
            getListItem(getSelectedItemIndex()).setSelected(true);
            refreshSelectedItem();
            
            if (autoselect) 
                notificationController.sendEvent(this, LB_ITEMAUTOSELECT, new Integer(selectedItem));
        } else {
            onClose();
        }
    }

    public boolean isMoveSelectedItem() {
        return moveSelectedItem;
    }

    public void setMoveSelectedItem(boolean moveSelectedItem) {
        this.moveSelectedItem = moveSelectedItem;
    }

    public void setDrawBGOnActivate(boolean drawBGOnActivate) {
        this.drawBGOnActivate = drawBGOnActivate;
    }

    public boolean isMovingVertical() {
        return isMovingVertical;
    }

    public void setMovingVertical(boolean isMovingVertical) {
        this.isMovingVertical = isMovingVertical;
    }
}
