/*
 * Dispatches application events. The constructor starts the singletons it relies on, stores itself
 * as the static instance and registers with NotificationController, which delivers the codes
 * listed by listeningOn to receive. Start-up runs through 2000, which subscribes to 2001; then the
 * first 2001, which starts data access and the login screen and reads stored registers; then 1003,
 * which posts 810 or jumps to another title. Recording runs from 823 through recordEntry, which
 * posts 900 for rendering, to finishRecording, which plays the entry. Flags plus mData and
 * currentEntry carry state between events, so arrival order shapes each handler's effect.
 */
package unnamed;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;

import peldevex.networking.DataAccessController;

import org.bluray.system.RegisterAccess;

public class MainController implements NotificationListener
{
    private NotificationController notificationController;
    /**
     * Set by the constructor to the most recently built controller. getInstance returns null until
     * one has been constructed.
     */
    private static MainController instance;
    public SceneRenderer menuHandler;
    public int mode = 0;
    public ObjectSelectionManager settings;
    public ObjectPalette store;
    private TimelineManager keyFrameMgr;
    private MoviePlayer playBackHandler;
    public EditorMenu layout;
    public StatusOverlay floatStatus;
    /**
     * Payload held between events: either the 811 payload until 2000 posts it as 820, or the 823
     * payload until finishRecording passes it to startEntry as the start time.
     */
    private Object mData;
    /**
     * Both register values are reset to 0 at the first 2001. Outside PC mode they are then read
     * from the registers, and registerValue is read only when trailerValue is 0.
     */
    private int registerValue;
    private int trailerValue;
    /**
     * True while playback runs. togglePause flips it, and several events set it back to true. The
     * 4020 branch and browseLocalEntries post 810 only while it is true.
     */
    private boolean interactive;
    /**
     * Set when playback starts. The next 2000 clears the overlay after a short wait, or
     * togglePause posts 902 and clears the flag first.
     */
    private boolean overlayShown;
    private boolean keyFrameMode;
    /**
     * 0 means nothing is pending; 1 means the next 2000 must post mData as 820.
     */
    private int pendingAction;
    private EditRecord currentEntry;
    public LoginMenuScreen communityManager;
    /**
     * False until the first 2001 arrives. It decides whether a 2001 runs start-up or is treated as
     * a media end.
     */
    private boolean playbackStarted;
    
    public MainController() {
        this.keyFrameMgr = TimelineManager.getInstance();
        this.playBackHandler = MoviePlayer.getInstance();
        this.floatStatus = StatusOverlay.getInstance();
        this.mData = null;
        this.interactive = true;
        this.overlayShown = false;
        this.keyFrameMode = false;
        this.pendingAction = 0;
        this.currentEntry = null;
        this.playbackStarted = false;
        // The instance is stored before the remaining components are created, so any of them that
        // call getInstance during construction get this controller rather than null.
        MainController.instance = this;
        this.notificationController = NotificationController.getInstance();
        this.layout = new EditorMenu();
        this.floatStatus.setX(195);
        this.floatStatus.setY(930);
        // bind repeats this same registration.
        this.notificationController.registerListener(this);
        Logger.logAt("Controller Started..", Logger.LEVEL_LOW);
        this.store = new ObjectPalette();
        this.settings = ObjectSelectionManager.getInstance();
        this.menuHandler = SceneRenderer.getInstance();
        // Called only to create the singleton; the returned value is discarded, as with the
        // GroupManager and TemplateStore calls below.
        VirtualKeyboard.getInstance();
        Logger.logAt("UI Components Started..", Logger.LEVEL_LOW);
        GroupManager.getInstance();
        TemplateStore.getInstance();
        Logger.logAt("Objects Components Started..", Logger.LEVEL_LOW);
        PlayerProfileReporter.reportPlayerProfile();
    }
    
    public static MainController getInstance() {
        return MainController.instance;
    }
    
    private void startPlayback(final int entryID, final long transitionTime) {
        // Outside PC mode, paints the whole 1920 by 1080 overlay black before asking the player to
        // jump.
        if (!AppConfig.isOnPC) {
            BluRayApp.overlayGraphics.setColor(Color.black);
            BluRayApp.overlayGraphics.fillRect(0, 0, 1920, 1080);
        }
        this.playBackHandler.playAt(entryID, transitionTime);
    }
    
    public int[] listeningOn() {
        // Codes routed to receive; any code without a case falls to its default branch. 2001 is
        // not listed: it is subscribed with addListener when needed and removed after use.
        return new int[] { 88, 406, 75, 1501, 1502, 802, 4001, 4007, 4006, 4020, 4022, 4021, 7000, 50, 53, 823, 5000, 5002, 5001, 4002, 404, 73, 4009, 4010, 4011, 811, 2000, 1003, 900 };
    }
    
    public void bind() {
        this.notificationController.registerListener(this);
    }
    
    public void unbind() {
        this.notificationController.unregisterListener(this);
    }
    
    /**
     * Handles one event code and returns true for every code, known or unknown.
     */
    public boolean receive(final int code, final Object data) {
        switch (code) {
            case 802: {
                // Outside key-frame mode, 802 toggles pause; inside it, 802 leaves the timeline's
                // alternate mode instead.
                if (!this.keyFrameMode) {
                    this.togglePause();
                    break;
                }
                this.keyFrameMgr.exitAlternateMode();
                break;
            }
            case 811: {
                ObjectSelectionManager.getInstance().setActive(true);
                this.startPlayback(ObjectSelectionManager.getInstance().getCurrentEntryId(), -1L);
                // pendingAction 1 and mData hold the payload until 2000 arrives, which posts it as
                // 820, on PC too: the PC player posts 2000 as well, and the editor must open after
                // 2000 has cleared the screen.
                this.pendingAction = 1;
                this.overlayShown = true;
                this.mData = data;
                break;
            }
            case 823: {
                this.recordEntry(data);
                break;
            }
            case 900: {
                // The payload must be an EditRecord; recordEntry and loadEntry both post 900 with
                // currentEntry.
                this.menuHandler.startRendering(new EntryRenderer((EditRecord) data));
                break;
            }
            case 1003: {
                // Outside PC mode, clears the screen and redraws the background before choosing
                // where to go next.
                if (!AppConfig.isOnPC) {
                    BluRayApp.overlayGraphics.setColor(Color.black);
                    BluRayApp.overlayGraphics.fillRect(0, 0, 1920, 1080);
                    BluRayApp.setupBackground();
                    BluRayApp.overlayGraphics.clearRect(0, 0, 1920, 1080);
                }
                // A trailer value takes priority: the trailer is removed, its register is zeroed
                // and 810 is posted. Otherwise a register value jumps to that title. When both are
                // 0, 810 is posted directly.
                if (this.registerValue != 0 || this.trailerValue != 0) {
                    if (this.trailerValue != 0) {
                        TrailerList.getInstance().removeTrailer(this.trailerValue);
                        Logger.logAt("REmoved TRailerrr", Logger.LEVEL_MEDIUM);
                        RegisterAccess.getInstance().setGPR(1478, 0);
                        Logger.logAt("REgister reset", Logger.LEVEL_MEDIUM);
                        this.notificationController.postEvent(810, null);
                        Logger.logAt("Welcome Screeeeen Sent ", Logger.LEVEL_MEDIUM);
                        break;
                    }
                    // registerValue is only set by a 2001 that also sets playbackStarted. The 2001
                    // that follows the jump therefore takes the media-end branch and posts 810.
                    this.notificationController.addListener(2001, this);
                    RegisterAccess.getInstance().setGPR(1477, 0);
                    MiscUtil.jumpTitle(this.registerValue);
                    break;
                }
                else {
                    this.notificationController.postEvent(810, null);
                    break;
                }
            }
            case 2000: {
                ObjectSelectionManager.getInstance().clear();
                // The first playlist's end runs the start-up in 2001, so it is subscribed at that
                // playlist's start, after UpdateController (which stops the chain) registered.
                if (!this.playbackStarted) {
                    this.notificationController.addListener(2001, this);
                }
                // Waits 500 ms before clearing the overlay. An interrupt is printed, and the clear
                // still happens.
                if (this.overlayShown) {
                    try {
                        Thread.sleep(500L);
                    }
                    catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                    BluRayApp.overlayGraphics.clearRect(0, 0, 1920, 1080);
                    this.overlayShown = false;
                }
                // pendingAction is reset to 0 after the switch whatever its value, so a payload is
                // posted at most once.
                switch (this.pendingAction) {
                    case 1: {
                        this.notificationController.postEvent(820, this.mData);
                        this.mData = null;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                this.pendingAction = 0;
                break;
            }
            case 2001: {
                // After start-up, a 2001 marks media end: the controller unsubscribes and posts
                // 810.
                if (this.playbackStarted) {
                    Logger.logAt("Media end received", Logger.LEVEL_MEDIUM);
                    this.notificationController.removeListener(2001, this);
                    this.notificationController.postEvent(810, null);
                    break;
                }
                this.playbackStarted = true;
                // Unsubscribes before the start-up work, so a later 2001 reaches this listener
                // only if 1003 subscribes it again.
                this.notificationController.removeListener(2001, this);
                Logger.logAt("Playback Components Started..", Logger.LEVEL_LOW);
                // Called only to create the data-access singleton.
                DataAccessController.getInstance();
                Logger.logAt("data Access Components Started..", Logger.LEVEL_LOW);
                this.communityManager = new LoginMenuScreen();
                Logger.logAt("Community Components Started..", Logger.LEVEL_LOW);
                // Reset to 0 so that on PC, where the registers are not read, 1003 falls through
                // to posting 810.
                this.registerValue = 0;
                this.trailerValue = 0;
                if (!AppConfig.isOnPC) {
                    this.trailerValue = RegisterAccess.getInstance().getGPR(1478);
                    if (this.trailerValue == 0) {
                        this.registerValue = RegisterAccess.getInstance().getGPR(1477);
                    }
                }
                Logger.logAt(new StringBuffer().append("RA value is:").append(this.registerValue).toString(), Logger.LEVEL_LOW);
                BluRayApp.started = true;
                // On PC, the start-up chain continues by posting 1003 here.
                if (AppConfig.isOnPC) {
                    this.notificationController.postEvent(1003, null);
                }
                break;
            }
            case 4001: {
                this.seekTo(data);
                break;
            }
            case 4002: {
                this.interactive = true;
                break;
            }
            case 4006: {
                this.notificationController.postEvent(4004, null);
                // Moves the current key frame 500000000 later and seeks there. 4004 is posted
                // before the move, and 4005 with the new time after it. For example, a current
                // time of 1000000000 becomes 1500000000.
                final Long tmpPos = new Long(this.keyFrameMgr.getCurrentFrameTime() + 500000000L);
                this.keyFrameMgr.moveKeyFrame(this.keyFrameMgr.getCurrentFrameTime(), tmpPos);
                this.seekTo(tmpPos);
                this.notificationController.postEvent(4005, tmpPos);
                break;
            }
            case 4007: {
                this.notificationController.postEvent(4004, null);
                Long tmpPos = new Long(this.keyFrameMgr.getCurrentFrameTime() - 500000000L);
                // Backward moves clamp at 0. For example, a current time of 300000000 gives
                // -200000000, which is clamped to 0.
                if (tmpPos < 0L) {
                    tmpPos = new Long(0L);
                }
                this.keyFrameMgr.moveKeyFrame(this.keyFrameMgr.getCurrentFrameTime(), tmpPos);
                this.seekTo(tmpPos);
                this.notificationController.postEvent(4005, tmpPos);
                break;
            }
            case 4009: {
                ScrollController.getInstance().activate();
                break;
            }
            case 4010: {
                CursorNudger.getInstance().activate();
                break;
            }
            case 4011: {
                MovementController.getInstance().activate();
                break;
            }
            case 4020: {
                if (this.interactive) {
                    this.notificationController.postEvent(810, null);
                    break;
                }
                break;
            }
            case 4021: {
                // If reading local entries throws, a dialog offers to delete all local data. A
                // dialog result of 16 runs the delete and shows its outcome, and 810 is posted in
                // every failure case whatever the answer.
                try {
                    this.browseLocalEntries(false);
                }
                catch (final Exception e2) {
                    e2.printStackTrace();
                    final MessageDialog dlg = new MessageDialog("A problem occured while reading offline entries. Do you want to delete all local data?", 1);
                    if (dlg.showDialog() == 16) {
                        // Deletes the local storage directory tree; the returned flag chooses
                        // which message is shown.
                        final boolean result = MiscUtil.deleteTree(new File(PersistentStorage.getInstance().getDirectoryPath(true)), false);
                        if (result) {
                            final MessageDialog dlg2 = new MessageDialog("Deleting local data succeeded", 0);
                            dlg2.showDialog();
                        }
                        else {
                            final MessageDialog dlg2 = new MessageDialog("Deleting local data failed", 0);
                            dlg2.showDialog();
                        }
                    }
                    this.notificationController.postEvent(810, null);
                    break;
                }
                break;
            }
            case 4022: {
                this.browseLocalEntries(true);
                break;
            }
            case 7000: {
                EntryBrowser.getInstance().saveEntry();
                break;
            }
            case 5000: {
                // 5000, 5001 and 5002 all set interactive back to true; 5000 and 5002 then act on
                // the ListEntry payload.
                this.interactive = true;
                this.loadEntry((ListEntry)data);
                break;
            }
            case 5001: {
                this.interactive = true;
                break;
            }
            case 5002: {
                this.interactive = true;
                this.openEntry((ListEntry)data);
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }
    
    private void browseLocalEntries(final boolean clean) {
        Logger.logAt("BROWSE_LOCAL_ENTRIES", Logger.LEVEL_LOW);
        if (this.interactive) {
            this.notificationController.postEvent(810, null);
        }
    }
    
    /**
     * Copies inFilename to outFilename in 4096-byte chunks, overwriting any existing output.
     * Failures are logged rather than thrown, and both streams are closed in finally with close
     * errors ignored. A missing input file is logged and the method returns without creating the
     * output.
     */
    public void copyFile(final String inFilename, final String outFilename) {
        final File inputFile = new File(inFilename);
        if (inputFile != null && inputFile.exists()) {
            Logger.logAt("input file OK", Logger.LEVEL_MEDIUM);
            final File outputFile = new File(outFilename);
            if (outputFile != null) {
                Logger.logAt("output file OK", Logger.LEVEL_MEDIUM);
                if (outputFile.exists()) {
                    Logger.logAt("File will be overwritten...", Logger.LEVEL_MEDIUM);
                }
                FileInputStream in = null;
                FileOutputStream out = null;
                try {
                    in = new FileInputStream(inputFile);
                    if (in != null) {
                        Logger.logAt("input stream OK", Logger.LEVEL_MEDIUM);
                    }
                    else {
                        Logger.logAt("input stream PROBLEM", Logger.LEVEL_MEDIUM);
                    }
                    out = new FileOutputStream(outputFile);
                    if (in != null) {
                        Logger.logAt("output stream OK", Logger.LEVEL_MEDIUM);
                    }
                    else {
                        Logger.logAt("output stream PROBLEM", Logger.LEVEL_MEDIUM);
                    }
                    final byte[] buf = new byte[4096];
                    int len;
                    // read returns -1 at end of stream, and only len bytes of each read are
                    // written. For example, a 10000-byte file copies as 4096, 4096 and 1808 bytes.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    Logger.logAt("SUCCESS: copied file...", Logger.LEVEL_MEDIUM);
                    return;
                }
                catch (final Exception e) {
                    Logger.logAt(new StringBuffer().append("Error copying file: ").append(e.toString()).toString(), Logger.LEVEL_HIGH);
                    return;
                }
                finally {
                    if (in != null) {
                        try {
                            in.close();
                        }
                        catch (final Exception ex) {}
                    }
                    if (out != null) {
                        try {
                            out.close();
                        }
                        catch (final Exception ex2) {}
                    }
                }
            }
            Logger.logAt("output file PROBLEM", Logger.LEVEL_HIGH);
            return;
        }
        Logger.logAt("input file PROBLEM", Logger.LEVEL_HIGH);
    }
    
    private void seekTo(final Object pos) {
        // pos must be a Long, or the cast throws ClassCastException.
        this.playBackHandler.setMediaTime((Long)pos);
    }
    
    public void togglePause() {
        // Captures the media time before pausing or resuming, then posts it with 800 at the end.
        final Long pos = new Long(this.playBackHandler.getMediaTime());
        if (this.interactive) {
            this.playBackHandler.pause();
            this.interactive = false;
        }
        else {
            this.playBackHandler.resume();
            this.interactive = true;
        }
        // Any toggle dismisses a shown overlay by posting 902.
        if (this.overlayShown) {
            this.notificationController.postEvent(902, null);
            this.overlayShown = false;
        }
        this.notificationController.postEvent(800, pos);
    }
    
    private void startEntry(final EditRecord entry, final Object tTime) {
        // Resumes a paused player first and posts 902 before starting playback.
        if (this.playBackHandler.isPaused()) {
            this.playBackHandler.resume();
        }
        this.notificationController.postEvent(902, null);
        // The start position is tTime when given, else entry.startTime when actions is non-empty,
        // else 0. Example: tTime null, two diffs, startTime 4000 gives 4000.
        long startPosition = 0L;
        if (tTime != null) {
            startPosition = (Long)tTime;
        }
        else if (entry.actions.size() > 0) {
            startPosition = entry.startTime;
        }
        ObjectSelectionManager.getInstance().setCurrentEntryId(entry.entryId);
        this.startPlayback(entry.entryId, startPosition);
        // Set after the playback request so that the following 2000 clears the overlay.
        this.overlayShown = true;
    }
    
    /**
     * Builds an EditRecord from the timeline diff and the first and last frame times, then
     * replaces it with the record decoded from the exported script, so currentEntry ends up
     * reflecting the script. A null script or a null or empty diff shows a dialog and posts 820
     * with null instead.
     */
    private void recordEntry(Object data) {
        this.currentEntry = new EditRecord();
        this.currentEntry.actions = FrameDiffer.getInstance().diffTimeline(true);
        this.currentEntry.startTime = this.keyFrameMgr.getFirstFrameTime();
        this.currentEntry.endTime = this.keyFrameMgr.getLastFrameTime();
        this.currentEntry.scriptVersion = AppConfig.SCRIPT_VERSION;
        final ScriptExporter generator = ScriptExporter.getInstance();
        final String serialized = generator.buildScript();
        if (serialized == null || this.currentEntry.actions == null || this.currentEntry.actions.size() == 0) {
            final MessageDialog dlg = new MessageDialog("You need at least 2 keyframes and 1 object for a valid entry", 0);
            dlg.showDialog();
            this.notificationController.postEvent(820, null);
            return;
        }
        System.out.print(serialized);
        this.currentEntry = SceneDecoder.decodeScene(new StringReader(serialized));
        // Applies the decoded record to the key frames and keeps data for finishRecording before
        // posting 900.
        KeyFrameUpdater.getInstance().applyCommand(this.currentEntry);
        this.mData = data;
        this.notificationController.postEvent(900, this.currentEntry);
    }
    
    /**
     * Relies on the currentEntry and mData left by recordEntry, so mData must be a Long start time
     * or null. mData is cleared afterwards, so a later call starts from the entry's own time. On
     * PC, 900 is posted again with the same record.
     */
    public void finishRecording() {
        this.startEntry(this.currentEntry, this.mData);
        this.overlayShown = true;
        if (AppConfig.isOnPC) {
            this.notificationController.postEvent(900, this.currentEntry);
        }
        this.mData = null;
    }
    
    /**
     * Clears the timeline, then decodes the entry's script into currentEntry. If decoding fails, a
     * dialog is shown and 7001 is posted; currentEntry keeps its previous value and the timeline
     * stays cleared.
     */
    private void loadEntry(final ListEntry entry) {
        TimelineManager.getInstance().clearAll();
        try {
            this.currentEntry = SceneDecoder.decodeScene(new StringReader(entry.getScript()));
        }
        catch (final Exception e) {
            new MessageDialog("Entry corrupted", 0).showDialog();
            this.notificationController.postEvent(7001, null);
            e.printStackTrace();
            return;
        }
        this.currentEntry.title = entry.getTitle();
        this.currentEntry.description = entry.getDescription();
        this.currentEntry.username = entry.getUsername();
        // A score above -1 marks the record as scored; a score of -1 or lower leaves the flag as
        // decoded.
        if (entry.getScore() > -1.0f) {
            this.currentEntry.scored = true;
        }
        // clear the background on PC, as the editor's preview does
        SceneRenderer.getInstance().clearBackground();
        this.notificationController.postEvent(900, this.currentEntry);
    }
    
    /**
     * Works like loadEntry, but also copies the rank, applies key frames only for editable
     * entries, selects the entry and clears the timeline's dirty flag. It then posts 811 with
     * TRUE, whose handler starts playback. A decode failure posts 810 instead of 7001.
     */
    private void openEntry(final ListEntry entry) {
        TimelineManager.getInstance().clearAll();
        try {
            this.currentEntry = SceneDecoder.decodeScene(new StringReader(entry.getScript()));
        }
        catch (final Exception e) {
            new MessageDialog("Entry corrupted", 0).showDialog();
            this.notificationController.postEvent(810, null);
            e.printStackTrace();
            return;
        }
        this.currentEntry.title = entry.getTitle();
        this.currentEntry.description = entry.getDescription();
        this.currentEntry.username = entry.getUsername();
        this.currentEntry.ranking = entry.getRank();
        if (entry.getScore() > -1.0f) {
            this.currentEntry.scored = true;
        }
        if (entry.isEditable()) {
            KeyFrameUpdater.getInstance().applyCommand(this.currentEntry);
        }
        ObjectSelectionManager.getInstance().setCurrentEntryId(this.currentEntry.entryId);
        MoviePlayer.getInstance().setEditablePlaylistTime(this.currentEntry.entryId);
        TimelineManager.getInstance().setDirty(false);
        NotificationController.getInstance().postEvent(811, Boolean.TRUE);
    }
    
    public boolean isKeyFrameMode() {
        return this.keyFrameMode;
    }
    
    /**
     * Read by the 802 branch of receive to choose between toggling pause and leaving alternate
     * mode.
     */
    public void setKeyFrameMode(final boolean keyFrameMode) {
        this.keyFrameMode = keyFrameMode;
    }
    
    public boolean isInteractive() {
        return this.interactive;
    }
    
    public void setInteractive(final boolean interactive) {
        this.interactive = interactive;
    }
}
