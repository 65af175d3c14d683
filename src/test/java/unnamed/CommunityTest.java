/*
 * Exercises the community client end to end. setUp compiles the Java sources in the stubs
 * directory, loads the server class from them and starts it on a free port. It then points the
 * server lists at that port, so DataAccessController talks to the server over real HTTP. Tests
 * register their own users with a captcha fetched the way the registration form fetches it, and
 * read the expected code from the server's captchas map. UI tests run the blocking keyboard or
 * dialogs on a second thread and drive them with key events from the test thread. The server keeps
 * its accounts for the whole class, so each test uses user names of its own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import peldevex.networking.DataAccessController;

import com.sun.net.httpserver.HttpServer;

/**
 * Community accounts and entries through DataAccessController against the stand-in server of
 * stubs/ (compiled and started here on a free port), and the local entry store.
 */
public class CommunityTest {
    /**
     * server is kept for tearDown. captchas is the server's own map from captcha id to code, read
     * by reflection, so codes issued later appear in it.
     */
    static HttpServer server;
    static Map captchas;
    static DataAccessController dac;
    static String disc = "8000000000000000f24e000000000001";

    @BeforeClass
    public static void setUp() throws Exception {
        ToolkitTest.setUp();    // fonts and screen for the forms and their dialogs
        AppConfig.isOnPC = true;
        AppConfig.minLogLevel = Integer.MAX_VALUE;
        AppConfig.ORG_ID = "7fff7669";
        AppConfig.DISC_ID = disc;
        AppConfig.APP_ID = "4000";
        AppConfig.DISC_UNIQUE_NAME = "disc";
        AppConfig.BUILD_NUMBER = 1.0f;
        AppConfig.RELEASE_NOTES_VFILE = "relnotes.txt";
        File tmp = Files.createTempDirectory("community").toFile();
        // Persistent storage goes to a fresh temporary directory, which holds the profiles and
        // local entries of this run.
        PersistentStorage.getInstance().rootPath = tmp.getPath();

        // Walks up from the working directory to the first one that holds
        // stubs/StandInServer.java; if none does, it falls back to a fixed directory.
        File stubs = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (stubs != null && !new File(stubs, "stubs/StandInServer.java").exists())
            stubs = stubs.getParentFile();
        stubs = new File(stubs == null ? new File("/work/main") : stubs, "stubs");
        File out = new File(tmp, "standin");
        out.mkdirs();
        File[] sources = stubs.listFiles();
        // Leaves room for -d, the output directory and every file in stubs. Only .java files fill
        // slots, and n counts the used ones. The array is trimmed to n so that javac gets no null
        // arguments.
        String[] args = new String[sources.length + 2];
        args[0] = "-d";
        args[1] = out.getPath();
        int n = 2;
        for (int i = 0; i < sources.length; i++)
            if (sources[i].getName().endsWith(".java"))
                args[n++] = sources[i].getPath();
        String[] javacArgs = new String[n];
        System.arraycopy(args, 0, javacArgs, 0, n);
        // The compiler must exit with 0, or setup fails before any server starts.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javacArgs));
        Class standIn = new URLClassLoader(new URL[] {out.toURI().toURL()}).loadClass("StandInServer");
        // Opens and closes a socket on port 0 to learn a free port number for the server to bind.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        // start(int) is called by reflection because the class exists only in the compiled output;
        // it returns the running HttpServer.
        server = (HttpServer) standIn.getMethod("start", new Class[] {int.class}).invoke(null, new Object[] {new Integer(port)});
        captchas = (Map) standIn.getDeclaredField("captchas").get(null);

        // HTTP and HTTPS requests both go to the same plain HTTP address of this server.
        AppConfig.HTTPServers = new String[] {"http://127.0.0.1:" + port + "/"};
        AppConfig.HTTPSServers = AppConfig.HTTPServers;
        AppConfig.defaultActiveServer = 0;
        dac = DataAccessController.getInstance();
        DataAccessController.rootPath = PersistentStorage.getInstance().getFile("").getPath();
        DataAccessController.useRootPath();
    }

    @AfterClass
    public static void tearDown() {
        server.stop(0);
    }

    /**
     * Digest string from DigestFactory.createDefault(). It is used both for the captcha code sent
     * by register and for checking the session's rolling key.
     */
    static String md5(String s) {
        return DigestFactory.createDefault().getString(s);
    }

    /** A captcha through DataAccessController.fetchCaptcha, as RegistrationForm gets it. */
    static BinaryResponse captcha() throws Exception {
        // The one-element array carries the reply out of the receiver and also serves as the lock.
        final BinaryResponse[] got = new BinaryResponse[1];
        Object form = new Object();
        // A new Object is the key the receiver is registered under; fetchCaptcha delivers its
        // BinaryResponse to that key's receiver.
        NotificationController.getInstance().addReceiver(form, new EventReceiver() {
            public void receiveEvent(Object src, int what, Object data) {
                synchronized (got) {
                    got[0] = (BinaryResponse) data;
                    got.notifyAll();
                }
            }
        });
        dac.fetchCaptcha(form);
        synchronized (got) {
            // Checking before waiting covers a reply that arrived before the wait. After at most 5
            // s the method returns whatever arrived, which may be null.
            if (got[0] == null)
                got.wait(5000);
        }
        return got[0];
    }

    static void newUser(String name, String password, String mail) throws Exception {
        BinaryResponse c = captcha();
        // The correct code is looked up by the captcha's response id and digested. The 1 is what
        // mailPreferencesReachTheServer later reads back as SUBSCRIBE_TO_LETTER.
        assertTrue(dac.register(name, password, mail, md5((String) captchas.get(c.getResponseId())),
                c.getResponseId(), 1, 0));
    }

    @Test
    public void registerShowsCaptchaAndRefusesWrongCodeAndTakenName() throws Exception {
        BinaryResponse c = captcha();
        // The captcha bytes must decode as an image.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(c.getBytes())));
        // A wrong code is refused with error code 350. The same name is then registered for real,
        // and a second registration under it, with a correct code, is refused as taken.
        assertFalse(dac.register("robert", "secret1", "r@example.org", md5("nope"), c.getResponseId(), 0, 0));
        assertEquals(350, dac.getLastErrorCode());
        newUser("robert", "secret1", "r@example.org");
        c = captcha();
        assertFalse(dac.register("robert", "other12", "o@example.org", md5((String) captchas.get(c.getResponseId())),
                c.getResponseId(), 0, 0));
        assertEquals("Username already taken", dac.getLastError());
    }

    @Test
    public void loginSavesProfileForQuickLoginAndLogout() throws Exception {
        newUser("carol1", "secret1", "c@example.org");
        assertFalse(dac.login("carol1", "wrong!", true));
        assertEquals("Wrong username or password", dac.getLastError());
        assertTrue(dac.login("carol1", "secret1", true));
        assertTrue(dac.isLoggedIn());
        assertTrue(dac.logout());
        assertFalse(dac.isLoggedIn());
        // After logout, the profile that login saved (third argument true) is found by its user
        // name, and loading it by id logs in again; once the profile is deleted, it no longer can.
        UserEntry[] profiles = ProfileStore.listProfiles();
        String id = null;
        for (int i = 0; i < profiles.length; i++)
            if (profiles[i].name.equals("carol1"))
                id = profiles[i].id;
        assertTrue(ProfileStore.loadAndLogin(id));
        assertTrue(ProfileStore.deleteProfile(id));
        assertFalse(ProfileStore.loadAndLogin(id));
    }

    @Test
    public void rollingKeyIsCheckedAndAnExpiredSessionLogsInAgain() throws Exception {
        newUser("dave11", "secret1", "d@example.org");
        assertTrue(dac.login("dave11", "secret1", true));
        Session s = SessionManager.getInstance().getSession();
        int seed = s.getSeed();
        // The rolling key is the digest of the salt pad followed by seed + step as a number: with
        // seed 17 and step 1 the digested text would be the pad then "18", because the parentheses
        // add before the concatenation.
        assertEquals(md5(s.getSaltPad() + (seed + s.getStep())), s.nextKey());
        HashMap get = new HashMap();
        get.put("ACTION", "GET");
        // 140 is the result code these tests treat as success.
        assertEquals(140, SessionManager.getInstance().sendRequestChecked("email_letter_discs.php", get).resultCode);
        s.setSeed(seed);    // replays a key the server has used: 002, so the call logs in again
        // The request sent with the replayed key still returns data, and the session object has
        // been replaced by the new login.
        assertNotNull(dac.getEmailDiscs());
        assertNotSame(s, SessionManager.getInstance().getSession());
    }

    @Test
    public void passwordEmailAndForgottenPassword() throws Exception {
        newUser("erin11", "secret1", "e+1@example.org");
        assertTrue(dac.login("erin11", "secret1", true));
        // 320 answers a wrong current password. Once the password is changed, the email change
        // needs the new one.
        assertEquals(320, dac.changePassword("wrong!", "secret2").resultCode);
        assertEquals(140, dac.changePassword("secret1", "secret2").resultCode);
        assertEquals(320, dac.changeEmail("secret1", "erin@example.org").resultCode);
        assertEquals(140, dac.changeEmail("secret2", "erin@example.org").resultCode);
        assertTrue(dac.login("erin11", "secret2", true));
        // A forgotten-password request changes the password, so the last one no longer logs in,
        // and the first address is no longer on file.
        assertEquals(140, dac.forgotPassword("erin@example.org").resultCode);
        assertFalse(dac.login("erin11", "secret2", true));
        assertEquals("No account with this email address", dac.forgotPassword("e+1@example.org").message);
    }

    @Test
    public void mailPreferencesReachTheServer() throws Exception {
        newUser("frank1", "secret1", "f@example.org");
        assertTrue(dac.login("frank1", "secret1", true));
        // getEmailDiscs returns comma-separated name, value pairs, which parseIntMap turns into
        // Integer values.
        Map prefs = SceneDecoder.parseIntMap(dac.getEmailDiscs());
        assertEquals(new Integer(1), prefs.get("SUBSCRIBE_TO_LETTER"));    // as registered
        assertTrue(dac.updateEmailDiscs("SUBSCRIBE_TO_LETTER,0"));
    }

    @Test
    public void replyParsing() throws Exception {
        // The first line is code:message, and the rest of the reply, without the first line's line
        // break, is the body.
        Response r = SceneDecoder.parseResponse("350:Wrong security code\nline1\nline2");
        assertEquals(350, r.resultCode);
        assertEquals("Wrong security code", r.message);
        assertEquals("line1\nline2", r.body);
        // A bare code line. The body's NAME:value lines become the map, and [colon] inside a value
        // stays until unescape turns it into ':'.
        r = SceneDecoder.parseResponse("140\nPHPSESSID:ab12\nSEED:17\nRELEASE_NOTES:a[colon] b\n");
        Map map = r.toMap();
        assertEquals("ab12", map.get("PHPSESSID"));
        assertEquals("17", map.get("SEED"));
        assertEquals("a: b", SceneDecoder.unescape((String) map.get("RELEASE_NOTES")));
        // [comma] in a name of the int map is already unescaped in the key, so "Disc[comma] two"
        // is found as "Disc, two".
        Map ints = SceneDecoder.parseIntMap("SUBSCRIBE_TO_LETTER,1,Disc[comma] two,0");
        assertEquals(new Integer(0), ints.get("Disc, two"));
    }

    /**
     * level is passed on to decodeListReply; the server lists here use 0 and the locally stored
     * lists use 2.
     */
    static LinkedList list(String reply, int level) {
        LinkedList entries = new LinkedList();
        SceneDecoder.decodeListReply(new StringReader(reply), entries, level);
        return entries;
    }

    @Test
    public void listDecoding() {
        // Entries sit between LISTENTRIES and ENTRIESEND as id:fields. The first entry's [comma]
        // comes back as a comma. The second entry has fewer fields and a score of -1.0, and it is
        // not editable.
        LinkedList entries = list("METAINF\nCOUNT:2\nENDMETA\nLISTENTRIES\n"
                + "7:My[comma] show,gina,0,3.5,2026-12-17,5,1,1,1\n8:Other,hank,1,-1.0,2026-12-16\nENTRIESEND\n", 0);
        assertEquals(2, entries.size());
        ListEntry e = (ListEntry) entries.get(0);
        assertEquals(7, e.getId());
        assertEquals("My, show", e.getTitle());
        assertEquals("gina", e.getUsername());
        assertEquals(3.5f, e.getScore(), 0f);
        assertEquals("2026-12-17", e.getDescription());
        assertTrue(e.isEditable());
        assertEquals(1, e.getRank());
        assertFalse(((ListEntry) entries.get(1)).isEditable());
    }

    @Test
    public void entriesAreSavedAndReadBackLocally() throws Exception {
        // nextEntryId is the id the next storeEntry takes. The first argument of storeEntry is the
        // list line and the second is the script stored with it.
        int id = dac.nextEntryId();
        dac.storeEntry("Local one,ivan,0,-1.0,2026-12-17,5,1,0,1", "METAINF\nVERSION:1.0\nENDMETA\n");
        // With 7 the local list is read newest first, so getFirst is the entry just stored.
        LinkedList entries = list(dac.listTopicsCached(0, true, 7, ""), 2);
        ListEntry e = (ListEntry) entries.get(0);
        assertEquals(id, e.getId());
        assertEquals("Local one", e.getTitle());
        // sendRequest returns the stored script for a local entry, and null once removeLocal has
        // deleted it.
        assertEquals("METAINF\nVERSION:1.0\nENDMETA\n", dac.sendRequest(e));
        assertEquals(id + 1, dac.nextEntryId());
        dac.removeLocal(String.valueOf(id));
        assertNull(dac.sendRequest(e));
    }

    /** Removing a local entry leaves the entries after it whole, accented titles too. */
    @Test
    public void removingAnEntryKeepsTheNextTitle() throws Exception {
        int id = dac.nextEntryId();
        dac.storeEntry("First,ivan,0,-1.0,2026-12-17,5,1,0,1", "SCRIPT 1");
        dac.storeEntry("Caf\u00e9 cr\u00e8me,ivan,0,-1.0,2026-12-17,5,1,0,1", "SCRIPT 2");
        // Newest first, so this is the accented title of entry id + 1. After entry id is removed,
        // that entry must still head the list with the same text.
        String title = ((ListEntry) list(dac.listTopicsCached(0, true, 7, ""), 2).getFirst()).getTitle();
        dac.removeLocal(String.valueOf(id));
        ListEntry e = (ListEntry) list(dac.listTopicsCached(0, true, 7, ""), 2).getFirst();
        assertEquals(id + 1, e.getId());
        assertEquals(title, e.getTitle());
        // Removes the second entry too, leaving the local store as the test found it.
        dac.removeLocal(String.valueOf(id + 1));
    }

    /** A title with accented letters reads the same newest first as front to back. */
    @Test
    public void accentedTitleReadsBackNewestFirst() throws Exception {
        int id = dac.nextEntryId();
        dac.storeEntry("Caf\u00e9 cr\u00e8me,ivan,0,-1.0,2026-12-17,5,1,0,1", "METAINF\nVERSION:1.0\nENDMETA\n");
        // Both reads filter on "caf", one newest first with 7 and the other front to back with 0;
        // the accented title must come back the same both ways.
        ListEntry back = (ListEntry) list(dac.listTopicsCached(0, true, 7, "caf"), 2).getFirst();
        ListEntry ahead = (ListEntry) list(dac.listTopicsCached(0, true, 0, "caf"), 2).getFirst();
        assertEquals(id, back.getId());
        assertEquals(ahead.getTitle(), back.getTitle());
        dac.removeLocal(String.valueOf(id));
    }

    /** The newest entry of the public list, as the community browser lists it. */
    static ListEntry newest() throws Exception {
        // Reads the public list with level 0; getFirst is taken as the newest entry.
        return (ListEntry) list(dac.submitEntry(0, true, 0, "", 20, 0, 0), 0).getFirst();
    }

    @Test
    public void entriesOnTheServer() throws Exception {
        newUser("judy11", "secret1", "j@example.org");
        newUser("karl11", "secret1", "k@example.org");
        assertTrue(dac.login("judy11", "secret1", true));
        // The title holds an apostrophe, a plus and a percent sign, which must survive the request
        // and come back unchanged.
        assertEquals(140, dac.postNewTopic("Judy's+100%", "SCRIPT 1", null, -1).resultCode);
        ListEntry e = newest();
        assertEquals("Judy's+100%", e.getTitle());
        assertEquals("SCRIPT 1", dac.sendRequest(e));
        assertTrue(dac.updateEntryScoped(String.valueOf(e.getId()), "Judy's", "SCRIPT 2", null, -1));
        assertEquals("SCRIPT 2", dac.sendRequest(e));
        // A private entry addressed to the second user, whose new-private count must then be 1.
        assertEquals(140, dac.postNewTopic("For karl", "SCRIPT 3", "karl11", 1).resultCode);

        assertTrue(dac.login("karl11", "secret1", true));
        assertEquals(1, dac.getNewPrivateCount());
        // The second user rates and flags the first user's entry. The author then deletes it,
        // after which the public list no longer holds it.
        assertEquals(140, dac.rateEntry(e.getId(), 4).resultCode);
        assertEquals(140, dac.flagEntry(e.getId()).resultCode);
        assertTrue(dac.login("judy11", "secret1", true));
        assertEquals(140, dac.deleteEntry(e.getId()).resultCode);
        assertEquals(-1, dac.submitEntry(0, true, 0, "", 20, 0, 0).indexOf("Judy"));
    }

    @Test
    public void repliesOnTheServer() throws Exception {
        newUser("lena11", "secret1", "l@example.org");
        assertTrue(dac.login("lena11", "secret1", true));
        dac.postNewTopic("Lena's", "SCRIPT", null, -1);
        String entryId = String.valueOf(newest().getId());
        // listNews lists the entry as id,title,user. The reply id returned by sendCommand shows in
        // the page as id:subject,user,text.
        assertTrue(dac.listNews().body.indexOf(entryId + ",Lena's,lena11,") >= 0);
        String replyId = dac.sendCommand(entryId, "Nice", "Great show");
        assertTrue(dac.loadPage(entryId, 0, true).indexOf(replyId + ":Nice,lena11,Great show") >= 0);
        // requestToken edits the reply, and getServerMessage then returns its new text.
        assertNotNull(dac.requestToken(replyId, "Nice", "Even better"));
        assertEquals("Even better", dac.getServerMessage(replyId));
    }

    @Test
    public void friendsGroupsAndNotifications() throws Exception {
        newUser("mike11", "secret1", "m@example.org");
        newUser("nina11", "secret1", "n@example.org");
        assertTrue(dac.login("mike11", "secret1", true));
        // A friend request from the first user appears in the second user's notifications and is
        // accepted there. A group is then made, filled, renamed and listed.
        assertEquals(140, dac.addFriend("nina11").resultCode);
        assertTrue(dac.login("nina11", "secret1", true));
        assertNotNull(dac.listNotifications());
        assertTrue(dac.respondFriendRequest("mike11", true));
        assertEquals(140, dac.listFriends(false).resultCode);
        assertEquals(140, dac.addGroup("Club").resultCode);
        assertTrue(dac.addUserToGroup("mike11", "Club"));
        assertEquals(140, dac.renameGroup("Club", "Team").resultCode);
        assertEquals(140, dac.listGroups().resultCode);
        assertEquals(140, dac.listFriends(true).resultCode);
        // Posting to the group by its name returns the new entry's id in the body.
        long id = Long.parseLong(dac.postNewTopic("For the team", "SCRIPT", "Team", 0).body);
        assertEquals(140, dac.listTopicFriends(id).resultCode);
        assertNotNull(dac.getPage(0, true));
        assertTrue(dac.deleteGroup("Team"));
        assertTrue(dac.deleteFriend("mike11"));
    }

    /** Online menu, Trailers, then the trailers list's Back: the online menu takes the keys again. */
    @Test
    public void onlineMenuTakesKeysAfterTrailersList() throws Exception {
        // The two lists are private fields, read by reflection. selectedList is set to the online
        // list, as the screen has it while that list is showing.
        LoginMenuScreen screen = new LoginMenuScreen();
        ListBox2[] lists = new ListBox2[2];
        String[] names = {"onlineScreenList", "trailersListBox"};
        for (int i = 0; i < 2; i++) {
            Field f = LoginMenuScreen.class.getDeclaredField(names[i]);
            f.setAccessible(true);
            lists[i] = (ListBox2) f.get(screen);
        }
        Field selected = LoginMenuScreen.class.getDeclaredField("selectedList");
        selected.setAccessible(true);
        selected.set(screen, lists[0]);
        lists[0].activate();
        // Item 5 of the online list is Trailers, and the last item of the trailers list is Back.
        // Code 10 is sent to each list to act on its selected item, as the Trailers and Back
        // comments mark.
        lists[0].changeSelection(5);
        lists[0].receive(10, null);    // Trailers
        lists[1].changeSelection(lists[1].itemList.size() - 1);
        lists[1].receive(10, null);    // Back
        // If the online list has the keys again, Down moves its selection from 5 to 6.
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(6, lists[0].getSelectedItemIndex());
    }

    /**
     * Fills the form's text boxes and presses its action-0 button as Enter does (onOK); returns
     * the text of the message dialog that opens (closed with Enter), or null if none opens.
     */
    static String submit(final LoginForm form, String... fields) throws Exception {
        // Text boxes are filled in mControls order, so the fields must be given in the form's
        // control order.
        for (int i = 0; i < fields.length; i++)
            ((TextBox2) form.mControls[i]).setText(fields[i]);
        // Selects the button with action 0, the one onOK presses.
        for (int i = 0; i < form.mControls.length; i++)
            if (form.mControls[i] instanceof TextButton && ((TextButton) form.mControls[i]).getAction() == 0)
                form.changeSelection(form.mControls[i]);
        // onOK runs on its own thread because a message dialog blocks it until Enter is pressed.
        Thread t = new Thread() {
            public void run() {
                form.onOK();
            }
        };
        t.start();
        // Polls up to 500 times at 20 ms, about 10 s, until the thread ends or waits. A thread
        // that has ended means no dialog opened.
        for (int i = 0; i < 500 && t.isAlive() && t.getState() != Thread.State.WAITING; i++)
            Thread.sleep(20);
        if (!t.isAlive())
            return null;
        String text = dialogText();
        // Enter has closed the dialog, so the thread can finish.
        t.join(5000);
        return text;
    }

    /** The text of the open message dialog, which Enter then closes. */
    static String dialogText() throws Exception {
        // messageLabel is read from a null instance, so it is a static field shared by every
        // message dialog.
        Field label = MessageDialog.class.getDeclaredField("messageLabel");
        label.setAccessible(true);
        String text = ((Label) label.get(null)).text.toString();
        press(KeyEvent.VK_ENTER, '\n');
        return text;
    }

    static void press(int code, char c) {
        // Dispatches a KEY_PRESSED event through NotificationController, with a new Canvas as its
        // source.
        NotificationController.getInstance().dispatchEvent(code, new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, code, c));
    }

    /** Waits until the thread blocks in a modal wait, on the on-screen keyboard or not. */
    static void waitModal(Thread t, boolean keyboard) throws Exception {
        // Polls up to 250 times at 20 ms, about 5 s. The thread must be WAITING, with the keyboard
        // text box visible exactly when keyboard is true; this tells a keyboard wait from a dialog
        // wait.
        for (int i = 0; i < 250 && (t.getState() != Thread.State.WAITING
                || VirtualKeyboard.getInstance().mTextBox.isVisible() != keyboard); i++)
            Thread.sleep(20);
    }

    /** The editor's Save offline: an empty title is refused and asked again, the typed one is saved. */
    @Test
    public void saveRefusesAnEmptyTitle() throws Exception {
        // Logs out first, so saving goes to the local store.
        dac.logout();
        RectangleShape r = new RectangleShape("10,20,100,50,-1,255");
        TimelineManager tm = TimelineManager.getInstance();
        // The timeline is cleared and the rectangle is recorded at two frames, so the scene has
        // something to save.
        tm.clearAll();
        tm.selectFrame(new Long(1000000000L));
        tm.recordObject(r);
        tm.selectFrame(new Long(3000000000L));
        tm.recordObject(r);
        // saveEntry blocks on the keyboard and the dialogs, so it runs on its own thread while
        // this one presses the keys.
        Thread t = new Thread() {
            public void run() {
                EntryBrowser.getInstance().saveEntry();
            }
        };
        t.start();
        waitModal(t, true);
        press(KeyEvent.VK_ENTER, '\n');    // OK on the empty keyboard
        waitModal(t, false);
        assertEquals("Please enter a title", dialogText());
        waitModal(t, true);
        press(KeyEvent.VK_A, 'a');
        press(KeyEvent.VK_ENTER, '\n');
        waitModal(t, false);
        assertEquals("The entry has been saved offline", dialogText());
        t.join(5000);
        // The saved entry heads the local list, newest first, and is removed afterwards.
        ListEntry e = (ListEntry) list(dac.listTopicsCached(0, true, 7, ""), 2).getFirst();
        assertEquals("a", e.getTitle());
        dac.removeLocal(String.valueOf(e.getId()));
    }

    /** Each account form refuses bad input with its message before any request; good input passes. */
    @Test
    public void formChecksRefuseBadInput() throws Exception {
        RegistrationForm reg = new RegistrationForm();
        dac.fetchCaptcha(reg);    // as postRender does; the captcha's arrival shows Register
        // Control 7 becomes visible when the captcha arrives; the loop waits up to 250 times 20
        // ms.
        for (int i = 0; i < 250 && !reg.mControls[7].isVisible(); i++)
            Thread.sleep(20);
        // The fields are user name, password, repeated password, email address and security code.
        // Each case spoils one field and must open its message.
        assertEquals("Username length must be at least 5 characters", submit(reg, "osc", "secret1", "secret1", "o@x.org", "abc"));
        assertEquals("Password length must be at least 6 characters", submit(reg, "oscar1", "short", "short", "o@x.org", "abc"));
        assertEquals("Passwords do not match", submit(reg, "oscar1", "secret1", "secret2", "o@x.org", "abc"));
        assertEquals("Username contains spaces", submit(reg, "osc ar", "secret1", "secret1", "o@x.org", "abc"));
        assertEquals("Please enter a valid email address", submit(reg, "oscar1", "secret1", "secret1", "  ", "abc"));
        assertEquals("Please enter the security code displayed on the left", submit(reg, "oscar1", "secret1", "secret1", "o@x.org", ""));
        Field response = RegistrationForm.class.getDeclaredField("response");
        response.setAccessible(true);
        // The real code, upper-cased, taken from the captchas map by the form's captcha id; no
        // dialog opens for it.
        String code = ((String) captchas.get(((BinaryResponse) response.get(reg)).getResponseId())).toUpperCase();
        assertNull(submit(reg, "oscar1", "secret1", "secret1", "o@x.org", code));

        LoginForm login = new LoginForm("", "");
        assertEquals("Username contains spaces", submit(login, "oscar 1", "secret1"));
        assertEquals("Username or password can not be empty", submit(login, "oscar1", ""));
        assertNull(submit(login, "oscar1", "secret1"));    // registered above

        // Old password, new, repeat. The last case changes the password, so the email form then
        // needs the new one.
        PasswordChangeForm pw = new PasswordChangeForm();
        assertEquals("You must enter old password", submit(pw, "", "secret2", "secret2"));
        assertEquals("Password length must be at least 6 characters", submit(pw, "secret1", "short", "short"));
        assertEquals("Passwords do not match", submit(pw, "secret1", "secret2", "secret3"));
        assertEquals("Password updated successfully", submit(pw, "secret1", "secret2", "secret2"));
        AboutForm mail = new AboutForm();
        assertEquals("You must enter your password", submit(mail, "", "o@x.org"));
        assertEquals("Please enter a valid email address", submit(mail, "secret2", " "));
        assertEquals("Email updated successfully", submit(mail, "secret2", "oscar@x.org"));
        // The registered address was changed above, so the old one finds no account.
        EmailForm forgot = new EmailForm();
        assertEquals("Please enter a valid email address", submit(forgot, " "));
        assertEquals("No account with this email address", submit(forgot, "o@x.org"));
    }
}
