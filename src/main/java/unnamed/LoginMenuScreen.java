/*
 * Builds and drives the login and main menu: a start list, an online list shown after a profile
 * login, and an offline list, with one of them held in selectedList as the menu now on screen. The
 * constructor creates every list and registers this object as their receiver, so a choice in any
 * list arrives in receiveEvent, which switches first on the list that sent it and then on the
 * chosen index. Notifications arrive in receive, where 810, 7001 and 4103 call onStart; onStart
 * either switches playlists and waits for 2000 (and then 2007 on first load) or activates the menu
 * at once. Forms opened through openForm decide whether the online list replaces the current menu.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.tv.service.selection.ServiceContextException;

import peldevex.networking.DataAccessController;
import peldevex.simulation.PCStarter;

import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;
import org.davic.net.InvalidLocatorException;

public class LoginMenuScreen extends ModalForm implements EventReceiver {

    /**
     * Screen position of the menu. The constructor copies it into the inherited xPos and yPos, and
     * the trailer, manage and delete lists are activated at X_POS and Y_POS directly rather than
     * at the inherited fields.
     */
    public static final int X_POS = 1307;

    public static final int Y_POS = 260;

    /**
     * Size of the form. The constructor copies it into the inherited width and height.
     */
    public static final int WIDTH = 350;

    public static final int HEIGHT = 680;

    /**
     * Horizontal list of login profiles opened from start item 0. Item 0 is the "Login" entry with
     * a null value; every later item holds a profile id, which receiveEvent casts to String for
     * ProfileStore.loadAndLogin.
     */
    private ListBox2 mUsersList;

    /**
     * Vertical list for deleting profiles. Each item's value is a profile id, and the trailing
     * Back item has a null value, which is how receiveEvent tells the two apart.
     */
    private ListBox2 mDeleteUsersList;

    /**
     * Set to true only by start item 2, just before RegistrationForm opens. openForm reads it to
     * show the registration message instead of switching lists, and resets it on every path.
     */
    public boolean mIsRegistration = false;

    /**
     * selectedList is the one menu list currently shown, and it starts as startScreenList or
     * offlineScreenList. The online and offline lists record it through setPrevious before
     * replacing it, so that onLogout can return to it.
     */
    private ListBox2 startScreenList, onlineScreenList, offlineScreenList, selectedList, trailersListBox,
            serverTrailersListBox, manageMologListBox, playlistBox;

    /**
     * Stays true until the first 2000 notification is handled. Until then onStart plays the intro
     * playlist, and after it the welcome playlist, before the menu is activated.
     */
    public boolean firstLoad = true;

    public String bumfFilename;

    public String busfFilename;

    public int maxWidth;

    /**
     * Every list is built and registered here, so it exists before any event can name it as an
     * origin in receiveEvent. The item order fixed here and in the init methods is the index order
     * that receiveEvent switches on.
     */
    public LoginMenuScreen() {
        super();
        width = WIDTH;
        height = HEIGHT;
        xPos = X_POS;
        yPos = Y_POS;
        initStartScreen();
        initOnlineScreen();
        initOfflineScreen();
        // Without networking support the start list, with its login and registration items, is
        // never the first menu, and the offline list is shown instead.
        if(AppConfig.isNetworkingSupported) {
            selectedList = startScreenList;
        } else {
            selectedList = offlineScreenList;
        }

        mUsersList = new ListBox2();
        mUsersList.setNumberOfVisibleElements(1);
        // The users list opens as a child of the start list, which is the list it is activated
        // from in start item 0.
        mUsersList.setParent(startScreenList);
        // 810 is one of the notifications that start the menu through onStart in receive.
        NavigableControl.mNtfcnCtrl.addListener(810, this);
        // "Enter Community" (4101) is answered by the entry browser.
        EntryBrowser.getInstance();
        // Registering as receiver makes a choice in this list reach receiveEvent with this list as
        // its origin. The same call is repeated for every list whose choices are handled there.
        NavigableControl.mNtfcnCtrl.addReceiver(mUsersList, this);

        mDeleteUsersList = new ListBox2();
        mDeleteUsersList.sethorizontal(false);
        NavigableControl.mNtfcnCtrl.addReceiver(mDeleteUsersList, this);

        trailersListBox = new ListBox2();
        trailersListBox.sethorizontal(false);
        NavigableControl.mNtfcnCtrl.addReceiver(trailersListBox, this);

        playlistBox = new ListBox2();
        playlistBox.sethorizontal(false);
        playlistBox.setVerticalSpacing(0);

        // One item per editable playlist. The normal image draws the name in the white font over a
        // ScaledGraphic 61 times the width of main_selection, and the selected image draws the
        // name in the yellow font over a SliceStrip of main_selection. The item's value is the
        // playlist id, which editEntry reads back after show().
        for (int i = 0; i < AppConfig.EDITABLE_PLAYLIST.length; i++) {

            playlistBox.addListItem(new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage(
                    "main_selection").getWidth()
                    * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                    .addLayer(
                            new TextLabel(AppConfig.EDITABLE_PLAYLIST[i].EDITABLE_PLAYLISTS_NAME,
                                    AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5)
                    .getCachedImage(),
                    new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo
                            .getImage("main_selection"), 61)).addLayer(
                            new TextLabel(AppConfig.EDITABLE_PLAYLIST[i].EDITABLE_PLAYLISTS_NAME,
                                    AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5)
                            .getCachedImage(),
                    new Integer(AppConfig.EDITABLE_PLAYLIST[i].EDITABLE_PLAYLISTS_ID));
        }

        // The Back item carries -1. editEntry treats any negative value as cancel and goes back to
        // the menu without entering edit mode.
        playlistBox.addListItem(new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage(
                "main_selection").getWidth()
                * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                .addLayer(
                        new TextLabel("Back", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5)
                .getCachedImage(), new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo
                .getImage("main_selection"), 61)).addLayer(
                new TextLabel("Back", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5)
                .getCachedImage(), new Integer(-1));

        serverTrailersListBox = new ListBox2();
        serverTrailersListBox.sethorizontal(false);
        NavigableControl.mNtfcnCtrl.addReceiver(serverTrailersListBox, this);

        // Manage this Molog screen
        manageMologListBox = new ListBox2();
        // The three manage items carry null values, so receiveEvent tells them apart only by
        // index: 0 delete a profile, 1 clear all data, 2 Back.
        manageMologListBox.sethorizontal(false);
        manageMologListBox.addListItem(new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage(
                "main_selection").getWidth()
                * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                .addLayer(
                        new TextLabel("Delete user profile", AppConfig.resourceRepo
                                .getFont("BigWhiteFont")), 60, 5).getCachedImage(), new LayeredImage(new SliceStrip(
                false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                .addLayer(
                        new TextLabel("Delete user profile", AppConfig.resourceRepo
                                .getFont("BigYellowFont")), 60, 5).getCachedImage(), null);

        manageMologListBox
                .addListItem(new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage(
                        "main_selection").getWidth()
                        * 61, AppConfig.resourceRepo.getImage("main_selection")
                        .getHeight())).addLayer(
                        new TextLabel("Clear all data", AppConfig.resourceRepo
                                .getFont("BigWhiteFont")), 60, 5).getCachedImage(),
                        new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo
                                .getImage("main_selection"), 61)).addLayer(
                                new TextLabel("Clear all data", AppConfig.resourceRepo
                                        .getFont("BigYellowFont")), 60, 5).getCachedImage(), null);

        manageMologListBox
                .addListItem(new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage(
                        "main_selection").getWidth()
                        * 61, AppConfig.resourceRepo.getImage("main_selection")
                        .getHeight())).addLayer(
                        new TextLabel("Back", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60,
                        5).getCachedImage(), new LayeredImage(new SliceStrip(false).addSlice(
                        AppConfig.resourceRepo.getImage("main_selection"), 61)).addLayer(
                        new TextLabel("Back", AppConfig.resourceRepo.getFont("BigYellowFont")), 60,
                        5).getCachedImage(), null);

        // The playlist box is never registered as a receiver, unlike this list. Its choice is read
        // from the return value of playlistBox.show() in editEntry instead of through
        // receiveEvent.
        NavigableControl.mNtfcnCtrl.addReceiver(manageMologListBox, this);
    }

    /**
     * Item order gives receiveEvent indices 0 to 2. Index 2 shows icon 222 when networking is
     * supported and 214 otherwise, which matches receiveEvent running logout or a title jump for
     * that index.
     */
    private void initOfflineScreen() {
        offlineScreenList = new ListBox2();
        offlineScreenList.sethorizontal(false);
        offlineScreenList.setVerticalSpacing(0);
        NavigableControl.mNtfcnCtrl.addReceiver(offlineScreenList, this);
        offlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(218), LocalizedStrings
                .getSelectedIconImage(218), null);
        offlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(220),
                LocalizedStrings.getSelectedIconImage(220), null);
        if(AppConfig.isNetworkingSupported) {
            offlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(222),
                    LocalizedStrings.getSelectedIconImage(222), null);
        } else {
            offlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(214),
                    LocalizedStrings.getSelectedIconImage(214), null);
        }
    }

    /**
     * Seven items, all visible at once. Their order defines the indices 0 to 6 handled in
     * receiveEvent.
     */
    private void initOnlineScreen() {
        onlineScreenList = new ListBox2();
        onlineScreenList.sethorizontal(false);
        onlineScreenList.setVerticalSpacing(0);
        onlineScreenList.setNumberOfVisibleElements(7);
        NavigableControl.mNtfcnCtrl.addReceiver(onlineScreenList, this);
        onlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(217),
                LocalizedStrings.getSelectedIconImage(217), null);
        onlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(220),
                LocalizedStrings.getSelectedIconImage(220), null);
        onlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(228),
                LocalizedStrings.getSelectedIconImage(228), null);
        onlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(229),
                LocalizedStrings.getSelectedIconImage(229), null);
        onlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(227),
                LocalizedStrings.getSelectedIconImage(227), null);
        onlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(236),
                LocalizedStrings.getSelectedIconImage(236), null);
        onlineScreenList.addListItem(LocalizedStrings.getNormalIconImage(221),
                LocalizedStrings.getSelectedIconImage(221), null);
    }

    /**
     * Seven items in index order 0 to 6 for receiveEvent: profile login, email form, registration,
     * offline menu, manage data, demo record or replay, and leaving to the main title. Up to ten
     * can be visible at once, so all seven show without scrolling.
     */
    private void initStartScreen() {
        startScreenList = new ListBox2();
        startScreenList.sethorizontal(false);
        startScreenList.setVerticalSpacing(0);
        startScreenList.setAutoScaleOnOpen(false);
        startScreenList.setNumberOfVisibleElements(10);
        NavigableControl.mNtfcnCtrl.addReceiver(startScreenList, this);
        startScreenList.addListItem(LocalizedStrings.getNormalIconImage(210),
                LocalizedStrings.getSelectedIconImage(210), null);
        startScreenList.addListItem(LocalizedStrings.getNormalIconImage(211),
                LocalizedStrings.getSelectedIconImage(211), null);
        startScreenList.addListItem(LocalizedStrings.getNormalIconImage(212),
                LocalizedStrings.getSelectedIconImage(212), null);
        startScreenList.addListItem(LocalizedStrings.getNormalIconImage(213),
                LocalizedStrings.getSelectedIconImage(213), null);
        startScreenList.addListItem(LocalizedStrings.getNormalIconImage(233),
                LocalizedStrings.getSelectedIconImage(233), null);
        startScreenList.addListItem(LocalizedStrings.getNormalIconImage(555),
                LocalizedStrings.getSelectedIconImage(555), null);
        startScreenList.addListItem(LocalizedStrings.getNormalIconImage(214),
                LocalizedStrings.getSelectedIconImage(214), null);
    }

    /**
     * Registering as listener again lets the notification controller deliver events to this form.
     */
    public void addFocus() {
        NavigableControl.mNtfcnCtrl.registerListener(this);
    }

    /**
     * Returns an empty array, so no event types are declared here. Listening instead relies on the
     * addListener calls made in the constructor and in the handlers.
     */
    public int[] listeningOn() {
        return new int[0];
    }

    /**
     * Handles the start-up sequence of notifications and always returns true, whatever the event
     * type.
     */
    public boolean receive(int eventType, Object param) {
        switch (eventType) {
            // 810 starts the menu through onStart, the same as 7001 and 4103.
            case 810:
                NavigableControl.mNtfcnCtrl.removeListener(7001, this);
                onStart();
                break;
            // 2000 is listened for only after onStart has switched playlists. Thread.sleep pauses
            // the delivering thread for 700 ms. On later loads it adds another 500 ms before
            // activation, so the menu appears 1200 ms after the event.
            case 2000:
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Removing the listener makes each 2000 count once per onStart. onStart registers
                // it again before every playlist switch.
                NavigableControl.mNtfcnCtrl.removeListener(2000, this);
                if (firstLoad) {
                    // Clearing firstLoad here means the next onStart picks the welcome playlist
                    // instead of the intro playlist.
                    firstLoad = false;
                    NavigableControl.mNtfcnCtrl.addListener(2007, this);
                    // The scheduled 2007 carries Integer 2, a positive value, so its arrival
                    // activates the menu in the 2007 case below.
                    NotificationTimer.scheduleNotification(150, 2007, new Integer(2));
                } else {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    selectedList.activate(xPos, yPos);
                }
                break;
            // The parameter must be an Integer. Only a positive value removes the listener and
            // activates the menu. Zero or a negative value leaves the listener in place, so a
            // later 2007 can still activate it.
            case 2007:
                int number = ((Integer) param).intValue();
                if (number > 0) {
                    NavigableControl.mNtfcnCtrl.removeListener(2007, this);
                    selectedList.activate(xPos, yPos);
                }
                break;

            // 4103 is listened for only while the entry browser is open, because online and
            // offline item 0 add it just before posting 4101. Its arrival brings the menu back
            // through onStart.
            case 4103:
                NavigableControl.mNtfcnCtrl.removeListener(4103, this);
                onStart();
                break;
            case 7001:
                NavigableControl.mNtfcnCtrl.removeListener(7001, this);
                onStart();
                break;
        }
        return true;
    }

    /**
     * When the player is not on the welcome playlist and the code is not on PC, the menu waits for
     * the playlist switch and the 2000 event that follows, and the playlist depends on firstLoad.
     * Otherwise it draws the welcome background and activates the current list at once.
     */
    private void onStart() {
        if ((MoviePlayer.getInstance().getId() != AppConfig.WELCOME_SCREEN_PL_NUMBER)
                && !AppConfig.isOnPC) { // first we open the first playlist, then
            // basic menu visible
            if (firstLoad) {
                // The 2000 listener is added before switchPlaylist, so that it is already in place
                // when 2000 arrives.
                NavigableControl.mNtfcnCtrl.addListener(2000, this);
                MoviePlayer.getInstance().switchPlaylist(AppConfig.INTRO_PL_NUMBER);
            } else {
                NavigableControl.mNtfcnCtrl.addListener(2000, this);
                MoviePlayer.getInstance().switchPlaylist(AppConfig.WELCOME_SCREEN_PL_NUMBER);
            }
        } else {
            SceneRenderer.getInstance().showWelcomeBackground();
            selectedList.activate(xPos, yPos);
        }
    }

    /**
     * Only event type 0 is handled, with param an Integer index into the list that sent the event.
     * Other event types fall through every switch and do nothing.
     */
    public void receiveEvent(Object origin, int eventType, Object param) {
        // Index 0 is the "Login" entry added by populateUsersList. Any other index is a stored
        // profile whose id value is passed to loadAndLogin.
        if (origin.equals(mUsersList)) { // login to user profile
            switch (eventType) {
                case 0:
                    int nIdx = ((Integer) param).intValue();
                    if (nIdx == 0) { // login into Moblog account
                        openForm(new LoginForm("", ""));
                    } else {
                        try {
                            WaitMessage.drawWaitMessage(); // prepare the basic
                            // main menu for
                            // the user
                            boolean login = ProfileStore.loadAndLogin((String) mUsersList
                                    .getValue(nIdx));
                            // The early return skips the renderToBuffer calls below. The online list
                            // gets the current list as its previous, so onLogout returns to it.
                            if (login) { // yes, everything ok
                                // The wait message is hidden on success, on failure and on
                                // exception, so it never stays on screen after this call.
                                WaitMessage.hideWaitMessage();
                                // Closing the users list before changing selectedList removes the
                                // horizontal profile strip before the online list is activated at
                                // the same position.
                                onlineScreenList.setPrevious(selectedList);
                                mUsersList.closeAll();
                                selectedList = onlineScreenList;
                                selectedList.activate(xPos, yPos);
                                return;
                            } else {
                                WaitMessage.hideWaitMessage();
                                // On a failed login the text shown is the last error reported by
                                // DataAccessController.
                                new MessageDialog(DataAccessController.getInstance()
                                        .getLastError(), 0).showDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WaitMessage.hideWaitMessage();
                            new MessageDialog("Server cannot be reached\nPlease check your player connectivity",
                                    0).showDialog();

                        }
                        // After a failed or excepted login the users list stays open, and both it
                        // and this form are redrawn so the user can pick again.
                        NavigableControl.mRenderer.renderToBuffer(mUsersList);
                        NavigableControl.mRenderer.renderToBuffer(this);
                    }
            }
        } else if (origin.equals(trailersListBox)) { // Change what we have to do with trailers
            // Values in this list are a TrailerInfo for a stored trailer, Boolean.TRUE for
            // "Download new trailers" or Boolean.FALSE for Back, all set by browseTrailers.
            switch (eventType) {
                case 0:
                    int nIdx = ((Integer) param).intValue();
                    Object obj = trailersListBox.getValue(nIdx);
                    if (obj instanceof TrailerInfo) {
                        TrailerInfo trailer = (TrailerInfo) obj;
                        new TrailerMenu(trailer).showMenu(trailersListBox);
                    } else {
                        // Its the entry "download"
                        if (((Boolean) obj).booleanValue()) {
                            // get list of all trailers in server
                            TrailerInfo[] vtrailers = DownloadManager2.getInstance().getServers();
                            // With no server list, the trailer menu closes and focus returns to
                            // the menu list, the same as choosing Back.
                            if (vtrailers == null) {
                                trailersListBox.close();
                                selectedList.addFocus();
                                NavigableControl.mRenderer.renderToBuffer(this);
                                return;
                            }
                            // The server list is rebuilt on every download request. Only trailers
                            // that hasTrailer does not report as stored are offered. For example,
                            // if the server lists three trailers and one is already stored, the
                            // list holds two trailers plus Back.
                            serverTrailersListBox.clearList();
                            for (int idx = 0; idx < vtrailers.length; idx++) { // Add all trailers that are not present on the player
                                if (!TrailerList.getInstance().hasTrailer(vtrailers[idx].getTrailerId())) {
                                    serverTrailersListBox
                                            .addListItem(new TextLabel(vtrailers[idx].getTitle()), new SliceStrip(
                                                            false).addSlice(
                                                            AppConfig.resourceRepo.getImage("instruction_arrow_right"),
                                                            1, 20).addSlice(
                                                            new TextLabel(vtrailers[idx].getTitle()), 1),
                                                    vtrailers[idx]);
                                }
                            }
                            serverTrailersListBox.addListItem(new TextLabel("Back"), new SliceStrip(
                                            false).addSlice(
                                            AppConfig.resourceRepo.getImage("instruction_arrow_right"),
                                            1, 20).addSlice(
                                            new TextLabel("Back"), 1), Boolean.FALSE);

                            // Closing the local list first leaves only the server list active at
                            // the same position.
                            trailersListBox.close();
                            serverTrailersListBox.activate(X_POS, Y_POS);
                        } else {
                            trailersListBox.close();
                            selectedList.addFocus();
                            NavigableControl.mRenderer.renderToBuffer(this);
                            return;
                        }
                    }
                    break;
            }
        } else if (origin.equals(serverTrailersListBox)) {
            // A TrailerInfo value starts a download and leaves this list open, so several trailers
            // can be fetched in a row. Back closes it and rebuilds the local list so the new
            // downloads appear there.
            switch (eventType) {
                case 0:
                    int nIdx = ((Integer) param).intValue();
                    Object obj = serverTrailersListBox.getValue(nIdx);
                    if (obj instanceof TrailerInfo) {
                        if (DownloadManager2.getInstance().downloadTrailer((TrailerInfo) obj)) {
                            // The trailer is recorded as stored only when downloadTrailer returns
                            // true. On false the failure is just logged and the list stays
                            // unchanged.
                            TrailerList.getInstance().addTrailer((TrailerInfo) obj);
                        } else {
                            Logger.logAt("Download trailer failed", Logger.LEVEL_MEDIUM);
                        }
                        break;
                    } else {
                        SceneRenderer.getInstance().drawBackgroundOrBlack();
                        serverTrailersListBox.close();
                        browseTrailers();
                    }
                    break;
            }
        } else if (origin.equals(manageMologListBox)) { // Manage Molog data on this screen
            // These indices match the order of the three items added in the constructor.
            switch (eventType) {
                case 0:
                    int nIdx = ((Integer) param).intValue();
                    switch (nIdx) {
                        case 0: // delete user profiles
                            manageMologListBox.close();
                            activateUsersListForDelete();
                            break;
                        case 1: // delete all stored data
                            MessageDialog confirmDlg = new MessageDialog(
                                    "This option will delete all Molog data saved on this player. Are you sure?",
                                    1, 128);
                            // The data is deleted only when showDialog returns 16. Any other
                            // result only repaints the list.
                            if (confirmDlg.showDialog() == 16) {
                                manageMologListBox.repaint();
                                if (!AppConfig.isOnPC) {
                                    VFSManager vfsMan = VFSManager.getInstance();
                                    try {
                                        // On the player the VFS update request is made before any
                                        // file is deleted. A PreparingFailedException is printed,
                                        // and deletion still goes ahead.
                                        vfsMan.requestUpdating(null, null, true);
                                    } catch (PreparingFailedException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // First delete all persistent files / templates
                                boolean bDeleted = TemplateStore.getInstance().deleteUserObjectFile();
                                // The non-short-circuit &= runs every later deletion even after
                                // one fails, so bDeleted is true only if all of them succeeded.
                                bDeleted &= MiscUtil.deleteTree(PersistentStorage.getInstance()
                                        .resolveFile("", true), false);
                                // then delete the files of the binding unit storage, if there is one
                                FileStorage binding = BindingUnitStorage.getInstance();
                                // BindingUnitStorage may return null, and the binding-unit tree is
                                // then skipped without affecting bDeleted.
                                if (binding != null) {
                                    bDeleted &= MiscUtil.deleteTreeExcept(binding.resolveFile("", true), false, false);
                                }

                                manageMologListBox.repaint();
                                if (bDeleted) {
                                    new MessageDialog("All data has been successfully deleted",
                                            0).showDialog();
                                } else {
                                    new MessageDialog("A problem occured while deleting all data",
                                            0).showDialog();
                                }
                                manageMologListBox.repaint();
                            } else {
                                manageMologListBox.repaint();
                            }
                            break;
                        // Closing the manage list and redrawing this form brings the menu list
                        // back on screen, because render repaints selectedList.
                        case 2: // go back to last list
                            manageMologListBox.close();
                            NavigableControl.mRenderer.renderToBuffer(this);
                            break;
                    }
                    break;
            }
        } else if (origin.equals(mDeleteUsersList)) { // show a dialogue if the user is sure about to delete this user object
            switch (eventType) {
                case 0:
                    // A non-null value is a profile id. The trailing Back item carries null and
                    // reopens the manage list.
                    int idx = ((Integer) param).intValue();
                    Object user = mDeleteUsersList.getValue(idx);
                    if (user != null) {
                        String username = user.toString();
                        // Is this really what he wants?
                        String profilename = ProfileStore.loadProfile(username);
                        MessageDialog confirmDeleteDlg = new MessageDialog("Are you sure you want to delete "
                                + profilename + "'s profile?");
                        // A profile is deleted only when showDialog returns 16. Either way the
                        // outcome is reported, and the list is closed and rebuilt from
                        // listProfiles so a deleted profile disappears.
                        if (confirmDeleteDlg.showDialog() == 16) {
                            mDeleteUsersList.repaint();
                            if (ProfileStore.deleteProfile(username)) {
                                new MessageDialog("Profile has been successfully deleted", 0)
                                        .showDialog();
                            } else {
                                new MessageDialog("Failed to delete user profile", 0).showDialog();
                            }
                            // reload all remaining objects and profiles
                            mDeleteUsersList.close();
                            activateUsersListForDelete();
                        }
                        mDeleteUsersList.repaint();
                    } else { // Return to start
                        mDeleteUsersList.close();
                        manageMologListBox.activate(X_POS, Y_POS);
                    }
                    break;
            }
        } else if (origin.equals(startScreenList)) {
            switch (eventType) {
                case 0:
                    // Indices follow the item order in initStartScreen.
                    int nIdx = ((Integer) param).intValue();
                    switch (nIdx) {
                        case 0:
                            // login to account
                            populateUsersList();
                            // The users list opens 60 pixels to the right of the menu's x
                            // position. populateUsersList runs first so the list shows the current
                            // profiles.
                            mUsersList.activate(xPos + 60, yPos, false);
                            break;
                        case 1:
                            openForm(new EmailForm());
                            break;
                        case 2:
                            mIsRegistration = true;
                            openForm(new RegistrationForm());
                            break;
                        case 3: // Open offline mode menu
                            // Recording the start list as previous lets onLogout, reached from
                            // offline index 2, return to it.
                            offlineScreenList.setPrevious(selectedList);
                            selectedList.close();
                            selectedList = offlineScreenList;
                            selectedList.activate(xPos, yPos);
                            break;
                        case 4: // This screen of the Bluray, for deleting profiles and more
                            // clear removes the current menu from the screen, which frees the
                            // position for the manage list opened at the same place.
                            clear();
                            manageMologListBox.activate(xPos, yPos);
                            break;
                        case 5:
                            // ENABLE_RECORD_MODE chooses between recording and replaying a demo,
                            // and isOnPC chooses the object that runs it.
                            if (AppConfig.ENABLE_RECORD_MODE) {
                                // demo recording block
                                if (AppConfig.isOnPC) {
                                    PCStarter.game.startRecording();
                                } else {
                                    BluRayApp.instance.startRecording();
                                }
                            } else {
                                // demo replaying block
                                if (AppConfig.isOnPC) {
                                    PCStarter.game.replayDemo();
                                } else {
                                    BluRayApp.instance.replayDemo();
                                }
                            }
                            break;
                        case 6:
                            // On the player this jumps to the main title, and each exception the
                            // jump can throw is only printed. On PC a message is shown instead,
                            // because the simulator is closed by the user.
                            if (!AppConfig.isOnPC) {
                                try {
                                    MoviePlayer.getInstance().jumpToTitle(AppConfig.MAIN_TITLE_ID);
                                }
                                catch (SecurityException e) {
                                    e.printStackTrace();
                                } catch (ServiceContextException e) {
                                    e.printStackTrace();
                                } catch (InvalidLocatorException e) {
                                    e.printStackTrace();
                                } catch (javax.tv.locator.InvalidLocatorException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                new MessageDialog("Just close the application to exit the PCSimulator", 0).showDialog();
                            }
                            break;
                    }
                    break;
            }
        } else if (origin.equals(onlineScreenList)) { // item was selected
            switch (eventType) {
                case 0:
                    // Indices follow the order documented on initOnlineScreen.
                    int nIdx = ((Integer) param).intValue();
                    switch (nIdx) {
                        case 0:
                            // isConnected records online mode before 4101 is posted with TRUE.
                            // Listening for 4103 first lets the menu come back through onStart
                            // when it arrives.
                            AppConfig.isConnected = true;
                            selectedList.removeFocus(); // Do not show active list
                            clear();
                            NavigableControl.mNtfcnCtrl.addListener(4103, this);
                            NavigableControl.mNtfcnCtrl.postEvent(4101, Boolean.TRUE);
                            break;
                        case 1:
                            // Allow to edit this molog
                            selectedList.removeFocus(); // Do not show active list
                            clear();
                            editEntry();
                            break;
                        case 2: // change user password from online mode
                            openForm(new PasswordChangeForm());
                            break;
                        case 3:
                            openForm(new AboutForm());
                            break;
                        case 4: // Upgrade / Downgrade form
                            openForm(new SubscriptionForm());
                            break;
                        case 5: // trailers
                            selectedList.removeFocus(); // Do not show active list
                            clear();
                            browseTrailers();
                            break;
                        case 6: // log out
                            onLogout();
                            break;
                    }
                    break;
            }
        } else if (origin.equals(offlineScreenList)) { // item was selected for offline screen
            switch (eventType) {
                case 0:
                    // Indices follow the item order in initOfflineScreen. Index 0 opens the same
                    // entry flow as online mode, with isConnected false and 4101 posted with
                    // FALSE.
                    int nIdx = ((Integer) param).intValue();
                    switch (nIdx) {
                        case 0:
                            AppConfig.isConnected = false;
                            selectedList.removeFocus(); // Do not show active list
                            clear();
                            NavigableControl.mNtfcnCtrl.addListener(4103, this);
                            NavigableControl.mNtfcnCtrl.postEvent(4101, Boolean.FALSE);
                            break;
                        case 1:
                            // Allow to edit this molog
                            selectedList.removeFocus(); // Do not show active list
                            clear();
                            editEntry();
                            break;
                        case 2:
                            // With networking, the previous list, set by start item 3, is where
                            // onLogout returns. Without it nothing can be returned to, so the
                            // player jumps to the main title and the PC does nothing.
                            if (AppConfig.isNetworkingSupported) { // user logout
                                onLogout();
                            } else { // jump to the main title to exit
                                if (!AppConfig.isOnPC) {
                                    MiscUtil.jumpTitle(AppConfig.MAIN_TITLE_ID);
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * A negative show() result, or EmailForm (nobody is logged in after it), keeps the current
     * menu and only redraws it. A non-negative result
     * after registration shows a message and stays. Any other non-negative result switches to the
     * online list unless it is already shown. mIsRegistration is reset on every path.
     */
    private void openForm(ModalForm form) {
        // Clearing first removes the menu from the screen while the form is shown.
        clear();
        if (form.show() < 0 || form instanceof EmailForm) {
            NavigableControl.mRenderer.renderToBuffer(this);
        } else { // activate the online screen list
            if (mIsRegistration) {
                MessageDialog regSuc = new MessageDialog(
                        "Registration successful!\nPlease visit User Accounts for login",
                        0);
                regSuc.showDialog();
                NavigableControl.mRenderer.renderToBuffer(this); // Redraw our own menu
            } else {
                if (selectedList.equals(onlineScreenList)) {
                    onlineScreenList.repaint();
                } else {
                    onlineScreenList.setPrevious(selectedList);
                    // The users list is closed only when it is bound, which is the case when a
                    // login form was opened from it.
                    if (mUsersList.isBinded()) {
                        mUsersList.closeAll();
                    }
                    selectedList.close();
                    selectedList = onlineScreenList;
                    selectedList.activate(xPos, yPos);
                }
            }
        }
        mIsRegistration = false;
    }

    /**
     * Nothing changes unless logout returns true. On success all editing data is reset and the
     * previous list, recorded through setPrevious, becomes the current menu again, activated
     * without a position.
     */
    private void onLogout() {
        if (DataAccessController.getInstance().logout()) {
            clearAllEditingData();
            selectedList.close();
            selectedList = selectedList.getPrevious();
            selectedList.activate();
        }
    }

    /**
     * Rebuilds the list from the stored trailers and adds Download with Boolean.TRUE and Back with
     * Boolean.FALSE as the last two items. receiveEvent depends on these value types.
     */
    private void browseTrailers() {
        trailersListBox.clearList();
        TrailerInfo[] vtrailers = TrailerList.getInstance().getTrailers();
        for (int i = 0; i < vtrailers.length; i++) {
            trailersListBox.addListItem(new TextLabel(vtrailers[i].getTitle()),
                    new SliceStrip(false).addSlice(
                            AppConfig.resourceRepo.getImage("instruction_arrow_right"),
                            1, 20).addSlice(
                            new TextLabel(vtrailers[i].getTitle()), 1),
                    vtrailers[i]);
        }
        trailersListBox.addListItem(new TextLabel("Download new trailers"), new SliceStrip(false)
                .addSlice(AppConfig.resourceRepo.getImage("instruction_arrow_right"),
                        1, 20).addSlice(new TextLabel("Download new trailers"),
                        1), Boolean.TRUE);
        trailersListBox.addListItem(new TextLabel("Back"), new SliceStrip(false).addSlice(
                AppConfig.resourceRepo.getImage("instruction_arrow_right"), 1, 20)
                .addSlice(new TextLabel("Back"), 1), Boolean.FALSE);
        trailersListBox.activate(X_POS, Y_POS);
    }

    /**
     * Runs the clip choice for online and offline item 1. Editing data and the opened entry are
     * reset first, so edit mode starts from defaults.
     */
    private void editEntry() {
        clearAllEditingData();
        EntryBrowser.getInstance().opened = null;
        // show the clip selection message
        NavigableControl.mNtfcnCtrl.postEvent(4013, "*Select which clip you want to edit");
        playlistBox.setX(X_POS);
        playlistBox.setY(Y_POS);
        // show() returns the index of the chosen item, and the item's value is the playlist id, or
        // -1 for Back.
        int plNumber = ((Integer) playlistBox.getValue(playlistBox.show())).intValue();
        NavigableControl.mNtfcnCtrl.postEvent(4014, Boolean.FALSE);
        // Cancel reactivates the menu list, whose focus online and offline item 1 removed before
        // calling here.
        if (plNumber < 0) {
            selectedList.activate();
            return;
        } else {
            // The chosen playlist id is handed both to the player and to the selection manager
            // before 811 with TRUE switches to editing mode.
            MoviePlayer.getInstance().setEditablePlaylistTime(plNumber);
            ObjectSelectionManager.getInstance().setCurrentEntryId(plNumber);
            // switch to the editing mode
            NavigableControl.mNtfcnCtrl.postEvent(811, Boolean.TRUE);
        }
    }

    /**
     * Resets every editing store. resetObjectsCounter runs between clearAll and
     * initDefaultObjects, so the default objects are created after the counter reset. Used before
     * editing starts and on logout.
     */
    private void clearAllEditingData() {
        TimelineManager.getInstance().clearAll();
        GraphicObject.resetObjectsCounter();
        TimelineManager.getInstance().initDefaultObjects();
        TimelineManager.getInstance().getZOrderList().clear();
        GroupManager.getInstance().clearGroups();
        EventEditor.getInstance().clearActions();
        ObjectSelectionManager.getInstance().getObjects().clear();
    }

    /**
     * Repaints the current list and, when it is bound, the users list on top. Always returns null.
     */
    public Rectangle render(Graphics2D g) {
        if (selectedList != null) {
            selectedList.repaint();
        }
        if (mUsersList.isBinded()) {
            mUsersList.repaint();
        }
        return null;
    }

    /**
     * Mirror of render: clears the current list and the bound users list. Always returns null.
     */
    public Rectangle clear() {
        if (selectedList != null) {
            selectedList.clear();
        }
        if (mUsersList.isBinded()) {
            mUsersList.clear();
        }
        return null;
    }

    /**
     * Registers for events and draws this form, then returns 0 without waiting for a choice.
     * Choices are handled later in receiveEvent.
     */
    public int show() {
        NavigableControl.mNtfcnCtrl.registerListener(this);
        NavigableControl.mRenderer.renderToBuffer(this);
        return 0;
    }

    /**
     * The list closes when navigation leaves it. Index 0 is always the Login item with a null
     * value and a hint text, followed by the profiles from bindUsersList.
     */
    private void populateUsersList() {
        mUsersList.clearList();
        mUsersList.sethorizontal(true);
        mUsersList.setCloseOnOffNavigation(true);
        mUsersList.addListItem(UiImages.createLoginProfileImage("Login", 250),
                UiImages.createLoginSelectImage("Login", 250), null,
                "Click here to login using new user account");
        bindUsersList(mUsersList);
        // With at least one stored profile, the selection starts on index 1, the first profile,
        // instead of the Login item. With no profiles only Login is present and stays selected.
        if (mUsersList.size() > 1) { // select first element that is not user
            // login
            mUsersList.changeSelection(1, false);
        }
    }

    /**
     * Rebuilds the delete list from listProfiles on every call, so a deleted profile no longer
     * appears. When listProfiles returns null, only Back is shown.
     */
    private void activateUsersListForDelete() {
        mDeleteUsersList.clearList();
        // read all ids and usernames
        UserEntry[] idsnames = ProfileStore.listProfiles();
        // Names are trimmed with ".." to 45 widths of main_selection, while the item background is
        // 61 widths wide. With main_selection 4 pixels wide, for example, text is cut at 180
        // pixels on a 244 pixel item, and the label starts at offset 60.
        int textWidth = AppConfig.resourceRepo.getImage("main_selection").getWidth() * 45;
        if (idsnames != null) {
            for (int idx = 0; idx < idsnames.length; idx++) {
                mDeleteUsersList.addListItem(new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo
                        .getImage("main_selection").getWidth()
                        * 61, AppConfig.resourceRepo.getImage("main_selection")
                        .getHeight())).addLayer(
                        new TextLabel(idsnames[idx].name, AppConfig.resourceRepo
                                .getFont("BigWhiteFont")).trimToWidth(textWidth, 32, ".."), 60, 5)
                        .getCachedImage(),
                        new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo
                                .getImage("main_selection"), 61)).addLayer(
                                new TextLabel(idsnames[idx].name, AppConfig.resourceRepo
                                        .getFont("BigYellowFont")).trimToWidth(textWidth, 32, ".."),
                                60, 5).getCachedImage(), idsnames[idx].id);
            }
        }

        mDeleteUsersList
                .addListItem(new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage(
                        "main_selection").getWidth()
                        * 61, AppConfig.resourceRepo.getImage("main_selection")
                        .getHeight())).addLayer(
                        new TextLabel("Back", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60,
                        5).getCachedImage(), new LayeredImage(new SliceStrip(false).addSlice(
                        AppConfig.resourceRepo.getImage("main_selection"), 61)).addLayer(
                        new TextLabel("Back", AppConfig.resourceRepo.getFont("BigYellowFont")), 60,
                        5).getCachedImage(), null);
        mDeleteUsersList.activate(X_POS, Y_POS);
    }

    /**
     * Appends one item per stored profile, holding its id as the value that login reads back. No
     * Login item is added here, and nothing is added when listProfiles returns null.
     */
    private void bindUsersList(ListBox2 list) {
        UserEntry[] idsnames = ProfileStore.listProfiles();
        if (idsnames != null) {
            for (int i = 0; i < idsnames.length; i++) {
                list.addListItem(UiImages.createLoginProfileImage(idsnames[i].name, 241),
                        UiImages.createLoginSelectImage(idsnames[i].name, 241), idsnames[i].id);
            }
        }
    }

    /**
     * Moves the highlight: the old control is cleared, deselected and redrawn, and only then is
     * the new one cleared, selected and redrawn. Both areas are refreshed this way.
     */
    public void changeSelection(NavigableControl cntl) {
        NavigableControl.mRenderer.clearAndRecord(mSelectedControl);
        mSelectedControl.setSelected(false);
        NavigableControl.mRenderer.renderToBuffer(mSelectedControl);
        mSelectedControl = cntl;
        NavigableControl.mRenderer.clearAndRecord(mSelectedControl);
        mSelectedControl.setSelected(true);
        NavigableControl.mRenderer.renderToBuffer(mSelectedControl);
    }

}
