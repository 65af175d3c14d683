/*
 * An abstract toolbar menu driven by NotificationController. The constructor registers the menu
 * under its id, and a subclass's initToolbarItems must fill items and currentItem. A notification
 * carrying the menu id calls refresh, which lays the items out and, while the menu is focused,
 * registers it for key and mouse notifications. receive then moves the selection along the items'
 * next and previous links, steps inside an opened item, or leaves the menu. Every redraw goes
 * through SceneRenderer: areas are cleared, items are drawn into the buffer, and the dirty
 * rectangles are flushed.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class MenuScreen implements NotificationListener
{
    /**
     * One controller instance is shared by every menu screen.
     */
    public static final NotificationController notificationController = NotificationController.getInstance();

    /**
     * Starts true, so the first refresh registers for key and mouse notifications straight away.
     */
    private boolean isFocused = true;

    /**
     * Overwritten by layoutItems whenever it is passed a non-zero spacing; a zero spacing keeps
     * the last value.
     */
    private int menuSpacing = AppConfig.VERTICAL_MENU_SPACING;

    /**
     * the renderer
     */
    public  SceneRenderer mRenderer = SceneRenderer.getInstance();

    /**
     * layoutItems walks nextItem links from items[0] until it reaches items[0] again, so the items
     * must form a ring that returns to the first one.
     */
    public DropdownItem[] items;

    /**
     * The down and up keys and handleClick use this without a null check, so it must be set by
     * initToolbarItems.
     */
    public DropdownItem currentItem;

    /**
     * When the menu is left, this id is used as the notification type, and it is then reset to -1.
     */
    public int selectedId;

    /**
     * down, left, right, up, enter, mouse moved, mouse clicked
     */
    private int[] ntfcnArray = {KeyEvent.VK_DOWN,
                                KeyEvent.VK_LEFT,
                                KeyEvent.VK_RIGHT,
                                KeyEvent.VK_UP,
                                KeyEvent.VK_ENTER,
                                6001,
                                6002};

    public MenuScreen()
    {

        // initToolbarItems runs inside this constructor, before a subclass's field initializers
        // and constructor body run, so it cannot rely on them.
        notificationController.addListener(getMenuId(), this);

        // Init the menu DropdownItems *mandatory*
        initToolbarItems();

    }


    /**
     * Initialize the toolBar items *mandatory*.
     */
    public abstract void initToolbarItems();

    // ======== implementing the methods of NotificationListener

    /**
     *
     * @return
     */
    public int[] listeningOn()
    {
        // The array itself is returned, so callers changing it alter what is listened to.
        return ntfcnArray;
    }

    /**
     * Receives the notifications listed in ntfcnArray.
     */
    public boolean receive(int type, Object data)
    {
        // The menu id is checked before the switch, so it wins over any listed code that has the
        // same value.
        if (type == getMenuId()) {
            refresh(data);
        } else {
            switch (type) {
                case KeyEvent.VK_DOWN:
                    // selectItem does nothing when the next item is already the current one.
                    selectItem(currentItem.getNextItem());
                    break;
                case KeyEvent.VK_LEFT:
                    // An opened item steps to its previous entry. Otherwise the menu stops
                    // listening and clears itself, then notifies selectedId with null data.
                    if(currentItem != null && currentItem.isOpened())
                    {
                        currentItem.goPrevious();
                        refreshItem(currentItem);
                    }
                    else
                    {
                        unbind();

                        clearItems();
                        notificationController.dispatchEvent(selectedId, null);
                        selectedId = -1;
                    }
                    break;
                case KeyEvent.VK_RIGHT:
                    if(currentItem != null && currentItem.isOpened())
                    {
                        currentItem.goNext();
                        refreshItem(currentItem);
                    }
                    else
                    {
                        unbind();

                        clearItems();
                        notificationController.dispatchEvent(selectedId, null);
                        selectedId = -1;
                    }
                    break;
                case KeyEvent.VK_UP:
                    selectItem(currentItem.getPreviousItem());
                    break;
                case KeyEvent.VK_ENTER:
                    // Enter is treated as a click with no event, which takes the keyboard path in
                    // handleClick.
                    handleClick(null);
                    break;
                case 6001: // mouse moved
                    onMouseMove((MouseEvent)data);
                    break;
                case 6002: // mouse clicked
                    onMouseClick((MouseEvent)data);
                    break;
                default:
                    break;
            }
        }
        // Every notification is reported as handled, including codes that are ignored.
        return true;
    }

    /**
     * @param data
     */
    public void refresh(Object data)
    {
        // Non-null data must be an Integer, otherwise the cast throws ClassCastException.
        if(data != null)
            setSelectedId(((Integer)data).intValue());

        // resetLayout passes a zero scale and a zero spacing, so items keep their current scale
        // and the last spacing.
        resetLayout();

        if (isFocused)
        {
            // register as listener
            notificationController.registerListener(this);
        }
    }

    /**
     * used to tell the current status of menuScreen from the notificationCenter.
     * @return
     */
    public boolean isFocused() {
        return isFocused;
    }

    public void bind()
    {
        notificationController.registerListener(this);
    }

    public void unbind()
    {
        notificationController.unregisterListener(this);
    }

    /**
     *
     * @param isFocused
     */
    public void setFocused(boolean isFocused) {

        // bind runs only on a change from unfocused to focused, but unbind runs on every call with
        // false.
        if(isFocused && !this.isFocused)
            bind();
        else if(!isFocused)
            unbind();
        this.isFocused = isFocused;
    }


    // ========= implementing toolbar operation methods.

    /**
     * Selects the specified <b>item</b>
     */
    private void selectItem(DropdownItem item)
    {
        // item must be non-null. It is compared with equals, so an equal item counts as already
        // selected.
        if(item.equals(currentItem))
            return;

        // An open current item is closed, deselected and the whole menu laid out again; a closed
        // one is only deselected and redrawn.
        if (currentItem.isOpened)
            closeItem(false);
        else
        {
            currentItem.setSelected(false);
            refreshItem(currentItem);
        }

        currentItem = item;
        currentItem.setSelected(true);
        refreshItem(currentItem);
    }

    /**
     * Opens the current item.
     */
    private void openItem()
    {
        if(currentItem == null)
            return;

        // The menu is laid out again, at scale 0.8 and with spacing reduced by 25, only when
        // setOpened reports true.
        if ( currentItem.setOpened(true)) {
            layoutItems(0.8f, AppConfig.VERTICAL_MENU_SPACING  - 25);
        }
    }


    /**
     * Closes the current item and sets <b>selected</b> TRUE or FALSE in the
     * current item.
     *
     * @param selected
     *            Set <b>TRUE</b> to select the current item.
     * @return <b>True</b> if the current item was open (and now closed).
     */
    private boolean closeItem(boolean selected)
    {
        if (currentItem == null)
            return false;

        // The state is read before closing, so the return value says whether the item was open.
        boolean isOpened = currentItem.isOpened();

        currentItem.setOpened(false);
        currentItem.setSelected(selected);

        // The arrows are erased before the layout at full scale and normal spacing, because that
        // layout draws them only beside an opened item.
        mRenderer.renderClearRect(AppConfig.resourceRepo.getImage("left_arrow"));
        mRenderer.renderClearRect(AppConfig.resourceRepo.getImage("right_arrow"));

        layoutItems(1.0f, AppConfig.VERTICAL_MENU_SPACING);

        return(isOpened);
    }
    private void refreshItem(DropdownItem item)
    {
        // The old area is cleared before the item is drawn again, so a shrunken item leaves no
        // remains.
        mRenderer.renderClearRect(item);
        mRenderer.renderToBuffer(item);

        mRenderer.flushDirtyRects();
    }

    /**
     * Resets Layout of the menuRing to the default
     */
    public void resetLayout()
    {
        layoutItems(0.0f, 0);

    }

    /**
     * layout the menu items
     */
    public void layoutItems(float defItemScale,int menuSpacing)
    {
        // Each y position is derived from the previous item's y. For example, with spacing 100 and
        // items[0] at y 200 and closed, the next item gets y 300; if that one is opened, the one
        // after gets 300+100+100, which is 500.
        clearItems();

        DropdownItem first = items[0];
        DropdownItem item = items[0];

        do
        {
            // Sets the default scale if this value != 0
            if(defItemScale != 0)
                item.setScale(defItemScale);

            if(menuSpacing != 0)
                this.menuSpacing = menuSpacing;

            // Renders the item to the buffer
            mRenderer.renderToBuffer(item);
            if(item.isOpened )
            {
                // The arrows are placed 370 pixels left of the opened item and 650 pixels right of
                // its x, 25 pixels below its y.
                AppConfig.resourceRepo.getImage("left_arrow").setX(item.getX() - 370);
                AppConfig.resourceRepo.getImage("left_arrow").setY(item.getY() + 25);
                AppConfig.resourceRepo.getImage("right_arrow").setX(item.getX() + 650);
                AppConfig.resourceRepo.getImage("right_arrow").setY(item.getY() + 25);
                mRenderer.renderToBuffer(AppConfig.resourceRepo.getImage("left_arrow"));
                mRenderer.renderToBuffer(AppConfig.resourceRepo.getImage("right_arrow"));
            }

            // The stop check comes before the next y is set, so the loop never moves items[0]; its
            // position anchors the whole column.
            if (item.nextItem.equals(first))
               break;

            if (item.isOpened)
            {
                item.nextItem.setY(item.getY() + this.menuSpacing + 100);
            }
            else
                item.nextItem.setY(item.getY() + this.menuSpacing);

            item = item.nextItem;

        } while (true);

        //render
        mRenderer.flushDirtyRects();
    }

    /**
     * Clear the menu items.
     */
    public void clearItems()
    {
        // This walks the array rather than the ring and erases the arrows for any opened item.
        for (int i = 0; i < items.length; i++)
        {
            DropdownItem item = items[i];

            if (item.isOpened)
            {
                mRenderer.renderClearRect(AppConfig.resourceRepo.getImage("left_arrow"));
                mRenderer.renderClearRect(AppConfig.resourceRepo.getImage("right_arrow"));
            }

            mRenderer.renderClearRect(item);
        }

        mRenderer.flushDirtyRects();
    }

    /**
     * Selects the item at the specified <code>Point</code> and opens if necessary
     *
     * @param event
     *            Source event.
     * @return <code>true</code> if selected;
     *         <code>false</code> otherwise.
     */
    private boolean selectItemAt(MouseEvent event)
    {
        // Null entries are skipped. A hit on the current item only forwards the move to it and
        // redraws it if it reports a change; a hit on another item selects it.
        for (int i = 0; i < items.length; i++)
        {
            DropdownItem item = items[i];

            if (item != null && item.contains(event.getPoint()))
            {
                if (item.equals(currentItem))
                {
                    if(item.mouseMoved(event.getPoint()))
                    {
                        refreshItem(item);
                    }
                    return true;
                }

                selectItem(item);
                return true;
            }
        }
        return false;
    }

    /**
     *
     * @param event
     */
    public void handleClick(MouseEvent event)
    {
        // When focused, a click outside the current item closes it but keeps it selected. A click
        // inside it, or Enter, runs the item's action if it is open, otherwise opens it. When not
        // focused, the event is only used for hover selection.
        if(isFocused)
        {

            if(event != null && !currentItem.contains(event.getPoint()))
            {
                if(currentItem.isOpened())
                    closeItem(isFocused);
            }
            else
            {
            if (currentItem.isOpened())
            {
                    clearItems();

                if(event != null)
                    currentItem.itemAction(event.getPoint());
                else
                    currentItem.itemAction();
            }
            else
                openItem();
            }
        }
        else
            selectItemAt(event);
    }


    // ======== implementing toolbar mouse interaction methods

    public boolean onMouseMove(MouseEvent event)
    {
        // Returns whether the pointer is over any item.
        return selectItemAt(event);
    }

    public void onMouseClick(MouseEvent event)
    {
        handleClick(event);
    }

    //======================================

    /**
     * menuRing ID
     *
     * @return the menu ID
     */
    public int getMenuId()
    {
        // This id is both the registration key in the constructor and the type that triggers
        // refresh in receive.
        return 831;
    }

    /**
     * Returns the selectedId.
     *
     * @return <code>int</code> selectedId.
     */
    public int getSelectedId()
    {
        return selectedId;
    }

    /**
     * Sets the selectedId.
     *
     * @param selectedId
     *            The selectedId to set.
     */
    public void setSelectedId(int selectedId)
    {
        this.selectedId = selectedId;
    }
}
