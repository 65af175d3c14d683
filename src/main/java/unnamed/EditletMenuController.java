/*
 * Drives a two-tab popup menu for editing a chosen object: showFor records the object and the
 * calling list box, then rebuildActionList asks the object for its editlets and either reports
 * none, starts the single one directly, or fills, positions and opens the action list. The list
 * boxes report selections back through receiveEvent, where a pick on the Actions tab rebuilds the
 * list and a pick in the action list starts the editlet at that index. menuX and menuY, set by
 * positionMenu, are passed to each editlet it starts, and the editlets array must keep the order
 * of the list rows.
 */
package unnamed;

public class EditletMenuController implements EventReceiver {

    // Flag used by its parent object (showFor method) if menu needs to be reinited
    public boolean reinit = false;
    public ListBox2 parent = null;

    // Parameters for controller
    public static final int SCREEN_WIDTH = 1920;
    public static final int SCREEN_HEIGHT = 1080;

    public NotificationController notificationController;
    /**
     * Filled by rebuildActionList; row i of actionList was built from editlets[i], so a selected
     * row index is used directly as an array index.
     */
    public Editlet[] editlets = null;
    public GraphicObject target;
    public SceneRenderer renderer = null;
    /**
     * Last position computed by positionMenu; editlets are started at this point, also when there
     * is only one and no menu is shown.
     */
    public int menuX, menuY;
    
    public ListBox2 actionList;
    public ListBox2 tabList;

    public EditletMenuController() {
        // Create listbox for actions
        notificationController = NotificationController.getInstance();
        renderer = SceneRenderer.getInstance();
        actionList = new ListBox2();
        tabList = new ListBox2();        
        actionList.setCloseOnOffNavigation(true);
        // Initially the tab list; rebuildActionList replaces this with the caller's list box
        // before each activation.
        actionList.setParent(tabList);
        // Both lists report to this controller, which is how their selections reach receiveEvent.
        notificationController.addReceiver(actionList, this);

        notificationController.addReceiver(tabList, this);
        tabList.addListItem("Actions", null);
        tabList.addListItem("Props", null);
        tabList.setCloseOnOffNavigation(true);
        tabList.setActivateOnRight(true); // Pressing right activates the selected tab
    }

    public void receiveEvent(Object sender, int eventId, Object data) {
        // Event 0 carries the selected row index as an Integer; other event ids are ignored for
        // both lists.
        if (sender.equals(tabList)) {
            switch (eventId) {
                case (0): // item selected
                    switch ((Integer) data) {
                        case (0): // Actions tab
                            rebuildActionList();
                            break;
                        case (1): // Props tab
                            // Selecting the Props tab does nothing here.
                            break;
                    }
                    break;
            }
        } // Action list
        else if (sender.equals(actionList)) {
            switch (eventId) {
                case (0): // item selected

                    // Close menu with all its submenus
                    actionList.closeAll();

                    // Activate the selected editlet
                    int v = ((Integer) data).intValue();
                    // The index is applied to editlets as filled by the most recent rebuild, so
                    // the list rows and this array must still match.
                    editlets[v].setParentList(parent);
                    editlets[v].activateEditlet(menuX, menuY);
                    
                    break;
            }

        }
    }

    public String toString() {
        return null;
    }

    // Handles rebuilding of action menu
    private void rebuildActionList() {
        if (target == null) {
            return;
        }

        // Retrieve editlet for picked up object
        GraphicObject obj = ObjectSelectionManager.getInstance().resolveObject(target);
        // Re-read on every rebuild, even when reinit is false and the existing rows are kept.
        editlets = obj.getEditlets();

        // Make sure we have some valid actions
        if (editlets == null || editlets.length < 1) {
            // A null or empty array shows a dialog and repaints the caller without opening the
            // menu.
            MessageDialog md = new MessageDialog("No actions available for this object", 0);
            md.showDialog();
            parent.repaint();
            return;
        } else if (editlets.length == 1) {
            // With a single action the menu is skipped and the editlet starts at the previous
            // menuX and menuY, since positionMenu has not run on this path.
            editlets[0].setParentList(parent);
            editlets[0].activateEditlet(menuX, menuY);
            return;
        }

        // Rows are rebuilt only after showFor set reinit; choosing the Actions tab again keeps the
        // rows already built.
        if (reinit) {
            reinit = false;
            actionList.clearList();

            // Add editlets
            for (int i = 0; i < editlets.length; i++) {
                // Every branch adds exactly one row, keeping row order equal to editlet order. The
                // known flags are single bits; any other value, such as 2048, falls back to a
                // plain row with the editlet's name.
                switch (editlets[i].getEditletFlag()) {
                    case (1):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(86), LocalizedStrings.getSelectedIconImage(86), "Choose a new destination for object/group", null);
                        break;
                    case (2):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(92), LocalizedStrings.getSelectedIconImage(92), "Choose a new size for object/group, maintaining the same proportions", null);
                        break;
                    case (4):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(87), LocalizedStrings.getSelectedIconImage(87), "Choose a new height and width for object/group, changing the proportions", null);
                        break;
                    case (8):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(88), LocalizedStrings.getSelectedIconImage(88), "Change the object's/group's color", null);
                        break;
                    case (16):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(90), LocalizedStrings.getSelectedIconImage(90), "Change the level of object's/group's transparency", null);
                        break;
                    case (32):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(93), LocalizedStrings.getSelectedIconImage(93), "Change the object's/group's text", null);
                        break;
                    case (64):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(91), LocalizedStrings.getSelectedIconImage(91), "Hide/show object/group", null);
                        break;
                    case (128):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(89), LocalizedStrings.getSelectedIconImage(89), "Select a path for object/group to move along", null);
                        break;
                    case (256):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(96), LocalizedStrings.getSelectedIconImage(96), "Change the object's/group's angle", null);
                        break;
                    case (512):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(97), LocalizedStrings.getSelectedIconImage(97), "Change the object's/group's direction", null);
                        break;
                    case (1024):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(94), LocalizedStrings.getSelectedIconImage(94), "Choose which object/group have priority to cover other objects/groups", null);
                        break;
                    case (16384):
                        actionList.addListItemWithDesc(LocalizedStrings.getNormalIconImage(95), LocalizedStrings.getSelectedIconImage(95), "Change the object's/group's animation repeat style", null);
                        break;
                    default:
                        actionList.addListItem(editlets[i].getEditletName(), null);
                        break;
                }
            }
        }

        // Position menu
        positionMenu(obj, actionList);

        // Activate menu
        actionList.setParent(parent);
        // The caller's list box becomes the parent right before activation, replacing the tab list
        // set in the constructor.
        actionList.activate();
    }

    private void positionMenu(GraphicObject obj, ListBox2 list) {
        // The menu sits half its width to the right or its full width to the left, and a full height
        // above or below the object, on whichever side fits. Example: x 1800, width 300 gives
        // 2100 > 1920, so menuX = 1500.
        if (obj.getX() + list.getWidth() > SCREEN_WIDTH) {
            menuX = obj.getX() - list.getWidth();
        } else {
            menuX = obj.getX() + list.getWidth() / 2;
        }
        // Example: y 1000, height 200 gives 1200 > 1080, so menuY = 800.
        if (obj.getY() + list.getHeight() > SCREEN_HEIGHT) {
            menuY = obj.getY() - list.getHeight();
        } else {
            menuY = obj.getY() + list.getHeight();
        }

        // If position is off the screen, move it to 40,40
        if (menuX < 0 || menuX + list.getWidth() > SCREEN_WIDTH) {
            // Example: x 1700, width 1800 gives 3500 > 1920, so menuX = -100 and the fallback of
            // 40 applies.
            menuX = 40;

        }
        if (menuY < 0 || menuY + list.getHeight() > SCREEN_HEIGHT) {
            // The same fallback for the vertical placement.
            menuY = 40;
        }
    }

    public int[] listeningOn() {
        // A new empty array on each call.
        return (new int[0]);
    }

    public void showFor(ListBox2 parentListBox, GraphicObject obj) {
        // Set before rebuilding so the action rows are cleared and refilled for this object.
        reinit = true;
        target = obj;
        parent = parentListBox;

        rebuildActionList();
    }
}
