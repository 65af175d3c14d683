/*
 * Turns application actions such as login, registration, topic listing and posting, friend and
 * group management, notifications and profile changes into form requests sent through the shared
 * SessionManager. It also reads and writes entries kept as plain files under a local base
 * directory. Most server calls share one shape: build a parameter map, send it, treat result code
 * 140 as success, and otherwise copy the response message and code into lastError and
 * lastErrorCode. On an expired session or a request-limit exception the method calls reconnect,
 * which logs in again with the credentials the session holds, and then calls itself with the same
 * arguments; an outdated-client exception runs promptUpdate instead. Locally each entry is a file
 * named by its numeric id, plus a 'list' index of 'id:title' lines, and the static basePath chosen
 * by useRootPath or useDiscPath decides which directory every later file operation uses.
 */
package peldevex.networking;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.tv.service.selection.ServiceContextException;

import unnamed.ClientOutdatedException;
import unnamed.DigestFactory;
import unnamed.MiscUtil;
import unnamed.MoviePlayer;
import unnamed.HttpFormClient;
import unnamed.HttpsException;
import unnamed.ListEntry;
import unnamed.Logger;
import unnamed.PersistentStorage;
import unnamed.MessageDialog;
import unnamed.MovieInfo;
import unnamed.RequestLimitException;
import unnamed.ReverseLineReader;
import unnamed.Response;
import unnamed.SceneDecoder;
import unnamed.ScriptExporter;
import unnamed.ServerApi;
import unnamed.SessionExpiredException;
import unnamed.SessionManager;
import unnamed.DownloadManager2;
import unnamed.ProfileStore;
import unnamed.AppConfig;
import unnamed.InputSource;
import unnamed.XmlParser;

/**
 * lastError and lastErrorCode are overwritten by whichever call failed most recently and are never
 * cleared on success, so a caller must read them straight after the failing call to know what went
 * wrong.
 */
public final class DataAccessController implements ServerApi {
	/**
	 * Persistent storage handle, used only by the constructor to locate the base directory; the
	 * other methods fetch PersistentStorage.getInstance() themselves.
	 */
	private PersistentStorage storage;
	/**
	 * Directory used for local entry files and the list index. It is static and switched by the
	 * static useRootPath and useDiscPath, so each local read or write joins paths onto whatever
	 * value it holds at that moment.
	 */
	private static String basePath;
	/**
	 * rootPath is the storage directory found at construction. discContentPath is relative, so it
	 * resolves against the process working directory, and sendRequest selects it for entries of
	 * level 1.
	 */
	public static String rootPath, discContentPath;
	/**
	 * Created by the first getInstance call and reused after that.
	 */
	private static DataAccessController instance = null;
	/**
	 * Entries per page for the cached list readers: page n covers matches n*20 up to but not
	 * including n*20+20, so page 2 returns matches 40 to 59.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Set from the server message on a failed response, or to "Client outdated" after the update
	 * prompt.
	 */
	private String lastError = "";

	/**
	 * Paired with lastError; the outdated-client paths set it to 0.
	 */
	private int lastErrorCode = 0;

	/**
	 * Set by sendRequest from the entry level, forced false by submitEntry and true by both cached
	 * list readers, and readable or writable through isLocalMode and setLocalMode.
	 */
	private boolean localMode;

	/**
	 * Shared session that sends the checked requests and holds the current login; logout and
	 * reconnect clear it.
	 */
	private SessionManager connection;

	/**
	 * The constructor resolves the storage root and stores it as both basePath and rootPath, then
	 * creates the directory if it is missing. Any exception is only printed and logged, so a
	 * failure here can leave storage, connection or the paths unset for every later call.
	 */
	private DataAccessController() {
		storage = null;
		try {
			storage = PersistentStorage.getInstance();
			connection = SessionManager.getInstance();

			File dir = storage.getFile("");
			basePath = dir.getPath();
			// Strips one trailing separator so later 'basePath + separator + name' joins do not
			// double it; for example '/store/' becomes '/store', while '/store' is kept as is.
			basePath = basePath.endsWith(File.separator + "") ? basePath
					.substring(0, basePath.length() - 1) : basePath;
			rootPath = basePath;
			discContentPath = "molog" + File.separator + "disc"
					+ File.separator + "content";
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("DAC e=" + e.toString());
		}
	}

	/**
	 * Builds the instance on the first call, so the storage lookup and directory creation in the
	 * constructor run only once.
	 */
	public static DataAccessController getInstance() {
		if (instance == null) {
			instance = new DataAccessController();
		}

		return instance;
	}

	/**
	 * Returns the Response even when the result code is not 140, so the caller checks resultCode
	 * itself; the error fields are filled in as well.
	 */
	public Response listNews() throws IOException {
		System.out.println(" Listing News ");
		HashMap map = new HashMap();
		try {
			Response response = connection.sendRequestChecked("news.php", map);
			if (response.resultCode != 140) {
				lastError = response.message;
				lastErrorCode = response.resultCode;
			}
			return response;
		} catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return listNews();
		} catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return listNews();
		} catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/** Authenticate user and create session */
	public boolean login(String userName, String userPWD, boolean needQuickDigest)
			throws IOException, HttpsException {

		// Login posts straight through the secure form client, not the session, because no session
		// exists yet. The password is digested here only when needQuickDigest is set; reconnect
		// passes false because the session already holds the password in the form that was sent
		// the first time.
		HashMap params = new HashMap();
		params.put("username", userName);
		if (needQuickDigest)
			userPWD = DigestFactory.createDefault().getString(userPWD);
		params.put("userPWD", userPWD);
		params.put("ORGID", AppConfig.ORG_ID);
		params.put("DISCID", AppConfig.DISC_ID);
		// The build number goes out as a Float object.
		params.put("VERSION", new Float(AppConfig.BUILD_NUMBER));
		Response rp = SceneDecoder.parseResponse(HttpFormClient
				.postFormSecure("login.php", params));
		// A non-140 result records the server message and code and reports failure without
		// touching the session.
		if (rp.resultCode != 140) {
			lastError = rp.message;
			lastErrorCode = rp.resultCode;
			return false;
		} else {
			// The response body is decoded into a key/value map; a null map means the body gave
			// nothing usable, and the login fails.
			HashMap rMap = SceneDecoder.parseMap(new StringReader(rp.body));
			if (rMap == null) {
				return false;
			}

			String phpid = null, salt = null;
			int seed = 0, step = 0;
			phpid = (String) rMap.get("PHPSESSID");
			// Integer.parseInt throws NumberFormatException when SEED or STEP is missing or
			// non-numeric; it is unchecked and not caught here, so it reaches the caller.
			seed = Integer.parseInt((String) rMap.get("SEED"));
			step = Integer.parseInt((String) rMap.get("STEP"));
			salt = (String) rMap.get("SALT");
			// When the server sends SUBSCRIBE_TO_DISCS, the user answers two yes/no dialogs before
			// the session starts. The questions come before the credential fields are checked, so
			// they appear even when the check below then rejects the login.
			if (rMap.containsKey("SUBSCRIBE_TO_DISCS")) {
				boolean subscribe_to_news_letter = false;
				boolean receiveEmails = false;

				String subscribetodiscs = "";

				int button = 0;

				button = (new MessageDialog(
						"Do you want to subscribe to molog news letter ?",
						1).showDialog());

				// Only a dialog result of 16 sets the flag; any other result leaves it false.
				if (button == 16) {
					subscribe_to_news_letter = true;
				}

				button = (new MessageDialog(
						"Do you want to recieve email notifications ?",
						1).showDialog());

				if (button == 16) {
					receiveEmails = true;
				}

				// A missing session id or salt, or a seed or step of zero, makes the login fail
				// even though the server answered 140.
				if (phpid != null && seed != 0 && step != 0 && salt != null) {
					// The credentials go into the static ProfileStore and are saved; a save
					// failure is only printed and does not stop the login.
					ProfileStore.username = userName;
					ProfileStore.password = userPWD;

					try {
						ProfileStore.saveProfile();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					// The session has to exist before updateEmailDiscs runs, because that call
					// sends through the checked session path.
					connection.startSession(userName, userPWD, phpid, salt,
							seed, step);

					// Example with both answers yes and a server value of 'x': the string sent is
					// 'SUBSCRIBE_TO_LETTER,1,SUBSCRIBE_TO_DISCS,1,x,1', with the receiveEmails
					// flag on both sides of the server-supplied value.
					this.updateEmailDiscs("SUBSCRIBE_TO_LETTER,"
							+ Integer.toString(((subscribe_to_news_letter == true) ? 1
									: 0)) + "," +

									"SUBSCRIBE_TO_DISCS" + "," +

									Integer.toString(((receiveEmails == true) ? 1
											: 0)) + ","

											+ (String) rMap
											.get("SUBSCRIBE_TO_DISCS") + ","

											+ Integer.toString(((receiveEmails == true) ? 1
													: 0)));

				}
				else {
					return false;
				}

			}
			else {
				// Same acceptance check, profile save and session start as the branch above, but
				// without the subscription questions.
				if (phpid != null && seed != 0 && step != 0 && salt != null) {

					ProfileStore.username = userName;
					ProfileStore.password = userPWD;

					try {
						ProfileStore.saveProfile();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					connection.startSession(userName, userPWD, phpid, salt,
							seed, step);

				}
				else {
					return false;
				}

			}

			// Release notes are shown once per build. needsReleaseNotes compares the saved version
			// with the current build, and after the notes are shown the current build is written,
			// so later logins on the same build skip them. Because reconnect calls login, a
			// re-login can show them too when the check passes.
			if (needsReleaseNotes() && rMap.containsKey("RELEASE_NOTES")) { // need to display release notes

				String releaseNotes = SceneDecoder.unescape(rMap.get(
						"RELEASE_NOTES").toString());

				// create a message box that displays release notes
				new MessageDialog(releaseNotes, 0).showDialog();

				// save release notes version in file
				File releaseV = PersistentStorage.getInstance()
						.getFile(AppConfig.RELEASE_NOTES_VFILE);

				// Writes 'Version = ' plus the build number in properties syntax so that
				// needsReleaseNotes can read it back with Properties.load under the key Version.
				FileOutputStream o = new FileOutputStream(releaseV);

				o.write(("Version = " + AppConfig.BUILD_NUMBER).getBytes());
				o.close();

			}

			return true;
		}
	}

	/**
	 * Returns true when the version file is missing, has no Version key, or holds text that
	 * differs from Float.toString of the current build number; it returns false only on an exact
	 * string match. A read error is printed and leaves the properties empty, which also gives
	 * true.
	 */
	private boolean needsReleaseNotes() {
		File releaseV = PersistentStorage.getInstance().getFile(
				AppConfig.RELEASE_NOTES_VFILE);
		if (releaseV.exists()) {
			Properties p = new Properties();
			try {
				FileInputStream in = new FileInputStream(releaseV);
				try {
					p.load(in);
				}
				finally {
					// Closing in finally releases the stream even when load throws.
					in.close();
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			if (p.containsKey("Version")) {
				System.out.println(p.getProperty("Version"));
				if (p.getProperty("Version").equals(
						Float.toString(AppConfig.BUILD_NUMBER))) {
					return false;
				}
				else {
					return true;
				}
			}
			else {
				return true;
			}
		}
		else {
			return true;
		}

	}

	/** Register a user */
	public boolean register(String username, String userPWD,
			String emailAddress, String captcha, String phpSessId,
			int subscribeToLetter, int subscribeToDiscs) throws IOException,
			HttpsException {

		// Registration always digests the password; there is no plain option as in login. It posts
		// the captcha answer and a caller-supplied session id through the secure form client, with
		// no existing session.
		HashMap params = new HashMap();
		params.put("username", username);

		params.put("userPWD", DigestFactory.createDefault().getString(userPWD));

		params.put("userMAIL", emailAddress);
		params.put("CAPTCHA", captcha);
		params.put("PHPSESSID", phpSessId);
		params.put("SUBSCRIBE_TO_DISCS", Integer.toString(subscribeToDiscs));
		params.put("SUBSCRIBE_TO_LETTER", Integer.toString(subscribeToLetter));
		// ORGID is parsed from hexadecimal and sent as an Integer, so '1A' would be sent as 26; a
		// value that is not hexadecimal throws NumberFormatException to the caller.
		params.put("ORGID", new Integer(Integer.parseInt(AppConfig.ORG_ID, 16)));
		params.put("DISCID", AppConfig.DISC_ID);
		Response rp = SceneDecoder.parseResponse(HttpFormClient
				.postFormSecure("register.php", params));
		if (rp.resultCode != 140) {
			lastError = rp.message;
			lastErrorCode = rp.resultCode;
			return false;
		}
		return true;
	}

	/** Logs out the current user and terminate session */
	public boolean logout() {
		// The server is contacted only while a session exists. Any exception from the logout
		// request is printed and the local session is cleared anyway, so a later isLoggedIn
		// reports false.
		if (connection.getSession() != null) {
			try {
				connection.sendRequestChecked("logout.php", new HashMap());
			}
			catch (SessionExpiredException sex) {
				sex.printStackTrace();
			}
			catch (RequestLimitException rlx) {
				rlx.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			connection.clearSession();
		}

		return true;
	}

	/**
	 * Gets an entry's text either from the server or from a local file, depending on the entry
	 * level: 0 uses the server, 1 reads from the disc content directory and 2 from the root
	 * directory. Any other level leaves localMode and basePath as earlier calls set them.
	 */
	public String sendRequest(ListEntry entry) throws IOException {
		String entryId = String.valueOf(entry.getId());
		switch (entry.getLevel()) {
			case 0:
				localMode = false;
				break;
			case 1:
				localMode = true;
				// useDiscPath changes the static basePath, and it stays on the disc directory for
				// later local operations until something calls useRootPath.
				useDiscPath();
				break;
			case 2:
				localMode = true;
				useRootPath();
				break;
		}
		String retBody = null;
		if (!localMode) {
			HashMap postRequest = new HashMap();
			postRequest.put("entryid", entryId);
			try {
				Response rp = connection.sendRequestChecked("getentry.php",
						postRequest);
				// On success the body becomes the result; on failure the error fields are set and
				// null is returned at once.
				if (rp.resultCode == 140) {
					retBody = rp.body;
				}
				else {
					lastError = rp.message;
					lastErrorCode = rp.resultCode;
					return null;
				}

			}
			catch (SessionExpiredException sex) {
				sex.printStackTrace();
				reconnect();
				return sendRequest(entry);
			}
			catch (RequestLimitException rlx) {
				rlx.printStackTrace();
				reconnect();
				return sendRequest(entry);
			}
			catch (ClientOutdatedException e) {
				e.printStackTrace();
				promptUpdate();
				lastError = "Client outdated";
				lastErrorCode = 0;
			}
		}
		else {
			// A local entry is the file named by its numeric id in the current basePath; if that
			// file does not exist the result is null.
			File entryF = new File(basePath + File.separator + entryId);
			if (entryF.exists()) {
				BufferedReader br = new BufferedReader(new FileReader(entryF));
				StringBuffer buffer = new StringBuffer();
				// Lines are rejoined with '\n' whatever their original terminators, so an empty
				// file gives an empty string and any other file's text ends with a newline.
				String line = br.readLine();

				while (line != null) {
					buffer.append(line);
					buffer.append('\n');
					line = br.readLine();
				}
				br.close();
				retBody = buffer.toString();

			}
		}
		return retBody;
	}

	/**
	 * Sends the cookie as 'replyid' to the entry endpoint and returns the body on success, or null
	 * after a failure or the update prompt.
	 */
	public String getServerMessage(String cookie) throws IOException {
		HashMap postRequest = new HashMap();
		postRequest.put("replyid", cookie);
		try {
			Response rp = connection.sendRequestChecked("getentry.php",
					postRequest);
			if (rp.resultCode == 140) {
				return rp.body;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
				return null;
			}

		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return getServerMessage(cookie);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return getServerMessage(cookie);
		}
		catch (ClientOutdatedException cx) {
			cx.printStackTrace();
			promptUpdate();
			return null;
		}
	}

	/**
	 * Asks the server for one page of the topic list. sIndex is the page number and pageLen its
	 * length, mode is sent as LEVEL, the current ProfileStore user name is included, and rm adds
	 * the meta flag.
	 */
	public String submitEntry(int sIndex, boolean rm, int sortedBy,
			String filter, int pageLen, int mode, int entryScope)
			throws IOException {
		String retBody = null;
		localMode = false;
		HashMap postRequest;
		postRequest = new HashMap();
		if (rm) {
			postRequest.put("meta", "1");
		}
		postRequest.put("page", String.valueOf(sIndex));
		postRequest.put("pagelen", String.valueOf(pageLen));
		postRequest.put("entryscope",
				String.valueOf(entryScope));

		postRequest.put("username", ProfileStore.username);
		postRequest.put("LEVEL", String.valueOf(mode));

		postRequest.put("SORTEDBY", new Integer(sortedBy));
		// A null, empty or all-whitespace filter leaves Q out; otherwise the filter is sent
		// untrimmed.
		if (filter != null && !filter.trim().equals("")) {
			postRequest.put("Q", filter);
		}
		try {
			Response rp = connection.sendRequestChecked("listtopics.php",
					postRequest);
			if (rp.resultCode == 140) {
				retBody = rp.body;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
				return null;
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return submitEntry(sIndex, rm, sortedBy, filter, pageLen, mode,
					entryScope);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return submitEntry(sIndex, rm, sortedBy, filter, pageLen, mode,
					entryScope);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
			return null;
		}
		return retBody;
	}

	/**
	 * Deletes the entry's file tree, then removes its line from the list index in place by copying
	 * every later line back over it and truncating the file by the removed line's length.
	 */
	public void removeLocal(String entryId) throws FileNotFoundException,
			IOException {
		MiscUtil.deleteTree(
				new File(basePath + File.separator + entryId), true);
		File list = new File(basePath + File.separator + "list");
		if (!list.exists()) {
			return;
		}
		// writePos is where the next kept line will be written; deletedBytes is the removed line's
		// length plus one byte for its newline.
		long writePos = 0;
		long deletedBytes = 0;
		long lineSize = 0;
		int state = 0;// 1: if you started moving up
		RandomAccessFile flist = new RandomAccessFile(list, "rw");

		long endOfFile = flist.length();
		long filePtr = 0;
		String retVal = null;
		// Before the match, each line only moves writePos to just past it, so when the match is
		// found writePos marks the start of that line.
		while ((retVal = flist.readLine()) != null) {
			filePtr = flist.getFilePointer();
			if (state == 0) {
				// The match uses the 'id:' prefix, so id 1 does not match a line starting '12:'.
				// Only the first matching line is removed; later lines, matching or not, are
				// shifted.
				if (retVal.startsWith(String.valueOf(entryId) + ":")) {
					// Counts one extra byte for the '\n' that storeEntry writes after each line
					// and that readLine strips.
					deletedBytes = retVal.length() + 1;
					state = 1;
				}
				else {
					writePos = filePtr;
				}
			}
			else {
				// Shift step: write the current line at writePos, then seek back to where reading
				// stopped so the next readLine continues after it.
				flist.seek(writePos);
				retVal += "\n";
				flist.writeBytes(retVal);
				writePos = flist.getFilePointer();
				flist.seek(filePtr);
				// Stops as soon as the last byte has been read instead of calling readLine again.
				if (filePtr == endOfFile) {
					break;
				}
			}
		}
		// Truncation drops the tail that still holds the old copy of the last line. Example:
		// '1:a\n2:b\n3:c\n' is 12 bytes; removing id 2 gives deletedBytes 4, '3:c\n' is written at
		// offset 4, and the new length 8 leaves '1:a\n3:c\n'. Without a match deletedBytes is 0
		// and the length is unchanged.
		flist.setLength(endOfFile - deletedBytes);
		flist.close();
	}

	/**
	 * Sort order 7 reads the index through ReverseLineReader; any other value reads from the top,
	 * where storeEntry's oldest appended lines are. Both paths return the same text format.
	 */
	public String listTopicsCached(int sIndex, boolean rm, int sortedBy,
			String filter) throws FileNotFoundException, IOException {
		if (sortedBy == 7) {
			return listFromRandomFile(sIndex, rm, sortedBy, filter);
		}
		else {
			return listFromFile(sIndex, rm, sortedBy, filter);
		}
	}

	/**
	 * Builds one page of matching index lines in the format 'LISTENTRIES\n...ENTRIESEND\n'. With
	 * rm set it adds a METAINF block in front whose COUNT is the number of matches across all
	 * pages. It returns null if the index does not exist, and filter must not be null because it
	 * is lower-cased without a check.
	 */
	private String listFromFile(int sIndex, boolean rm, int sortedBy,
			String filter) throws FileNotFoundException, IOException {
		BufferedReader fileSys = null;
		int entriesMatched = 0;
		localMode = true;

		StringBuffer len = new StringBuffer();
		File list = new File(basePath + File.separator + "list");
		if (!list.exists()) {
			return null;
		}
		fileSys = new BufferedReader(new FileReader(list));

		// Example: sIndex 1 keeps matches numbered 20 to 39; matches after those are still counted
		// for COUNT.
		int startIndex = sIndex * PAGE_SIZE;
		int endIndex = startIndex + PAGE_SIZE;
		String retVal = fileSys.readLine();
		while (retVal != null) {
			// Blank lines are skipped and do not count as matches.
			if (retVal.trim().equals("")) {
				retVal = fileSys.readLine();
				continue;
			}
			// Both the line and the filter are lower-cased, so matching ignores case.
			if (matchesFilter(retVal.toLowerCase(), filter.toLowerCase())) {
				if (entriesMatched >= startIndex && entriesMatched < endIndex) {
					len.append(retVal + "\n");
				}
				entriesMatched++;
			}
			retVal = fileSys.readLine();
		}
		if (rm) {
			// Example with rm set and 3 matches: 'METAINF\nCOUNT:3\nENDMETA\nLISTENTRIES\n', then
			// the page's lines, then 'ENTRIESEND\n'.
			len
					.insert(0, "METAINF\nCOUNT:"
							+ entriesMatched + "\n" + "ENDMETA" + "\n"
							+ "LISTENTRIES" + "\n");
		}
		else {
			len.insert(0, "LISTENTRIES\n");
		}
		len.append("ENTRIESEND\n");
		fileSys.close();
		return len.toString();

	}

	/**
	 * Checks whether the first or second field of a list line contains the
	 * filter.
	 * 
	 * @param escEntry
	 *            - escaped list line.
	 * @param filter
	 *            - not escaped filter.
	 */
	private boolean matchesFilter(String escEntry, String filter) {
		// An empty filter matches every line.
		if (filter.equals("")) {
			return true;
		}
		// The line is read as 'id:first,second,...': the first field runs from just after the
		// first ':' to the first comma, and the second lies between the first and second commas. A
		// line with no colon or fewer than two commas never matches, and each field is unescaped
		// before the substring test.
		int firstComma = escEntry.indexOf(",");
		int secondComma = escEntry.indexOf(",", firstComma + 1);
		int cEnd = escEntry.indexOf(":");

		if (secondComma != -1 && cEnd != -1) {
			if (SceneDecoder
					.unescape(escEntry.substring(cEnd + 1, firstComma)).indexOf(
							filter) != -1) {
				return true;
			}
			if (SceneDecoder.unescape(
					escEntry.substring(firstComma + 1, secondComma)).indexOf(filter) != -1) {
				return true;
			}
			return false;
		}
		else {
			return false;
		}
	}

	/**
	 * Returns one more than the id at the start of the first line ReverseLineReader yields from
	 * the root index, or 0 when the index is missing, empty or unreadable. For example, '41:title'
	 * gives 42. basePath is switched to the root only for the lookup and restored afterwards.
	 */
	public int nextEntryId() {
		int nextId = 0;

		String oldPath = basePath;
		useRootPath();

		try {
			File list = new File(basePath + File.separator + "list");
			if (list.exists()) {
				ReverseLineReader rlin = new ReverseLineReader(list, "r");
				String lastEntry = rlin.readLine();
				rlin.close();
				if (lastEntry != null) {
					// The text before the first ':' is taken as the id; a non-numeric id is
					// printed and leaves nextId at 0.
					StringTokenizer st = new StringTokenizer(lastEntry, ":", false);
					if (st.hasMoreTokens()) {
						nextId = Integer.parseInt(st.nextToken());
						nextId++;
					}
				}
			}
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		basePath = oldPath;

		return nextId;

	}

	/**
	 * Same filtering, paging and wrapping as listFromFile, but lines come through
	 * ReverseLineReader, so page 0 holds the lines it yields first.
	 */
	private String listFromRandomFile(int sIndex, boolean rm, int sortedBy,
			String filter) throws FileNotFoundException, IOException {
		ReverseLineReader fileSys = null;
		int entriesMatched = 0;
		localMode = true;
		StringBuffer len = new StringBuffer();
		File list = new File(basePath + File.separator + "list");
		if (!list.exists()) {
			return null;
		}
		fileSys = new ReverseLineReader(list, "r");
		int startIndex = sIndex * PAGE_SIZE;
		int endIndex = startIndex + PAGE_SIZE;
		String retVal = fileSys.readLine();
		while (retVal != null) {
			if (retVal.trim().equals("")) {
				retVal = fileSys.readLine();
				continue;
			}
			if (matchesFilter(retVal.toLowerCase(), filter.toLowerCase())) {
				if (entriesMatched >= startIndex && entriesMatched < endIndex) {
					len.append(retVal + "\n");
				}
				entriesMatched++;
			}
			retVal = fileSys.readLine();
		}
		if (rm) {
			len
					.insert(0, "METAINF\nCOUNT:"
							+ entriesMatched + "\n" + "ENDMETA" + "\n"
							+ "LISTENTRIES" + "\n");
		}
		else {
			len.insert(0, "LISTENTRIES\n");
		}
		len.append("ENTRIESEND\n");
		fileSys.close();
		return len.toString();

	}

	/**
	 * Posts a reply to entryId, with command as the reply title and postId as the reply text;
	 * returns the body on success or null on failure.
	 */
	public String sendCommand(String entryId, String command, String postId)
			throws IOException {
		String retBody = null;
		HashMap postRequest = new HashMap();
		postRequest.put("entryid", entryId);
		postRequest.put("replytitle", command);
		postRequest.put("replytext", postId);
		try {
			Response rp = connection.sendRequestChecked("postreply.php",
					postRequest);
			if (rp.resultCode == 140) {
				retBody = rp.body;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
				return null;
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return sendCommand(entryId, command, postId);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return sendCommand(entryId, command, postId);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
			return null;
		}
		return retBody;
	}

	/**
	 * Delegates to postNewTopic with no group and scope -1, so the topic is sent with entryscope 0
	 * and user and pass as its title and text.
	 */
	public Response fetchRecord(String user, String pass) throws IOException {
		return postNewTopic(user, pass, null, -1);
	}

	/**
	 * Both passwords are digested before sending. This uses sendRequestWithRetry instead of
	 * sendRequestChecked but handles the same three exceptions.
	 */
	public Response changePassword(String oldPwd, String newPwd)
			throws IOException, HttpsException {
		HashMap postRequest = new HashMap();
		postRequest.put("userPWD", DigestFactory.createDefault().getString(oldPwd));
		postRequest.put("newPWD", DigestFactory.createDefault().getString(newPwd));
		try {
			Response rp = connection.sendRequestWithRetry("updateprofile.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return changePassword(oldPwd, newPwd);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return changePassword(oldPwd, newPwd);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * The current password is digested and the new address is sent as given. It goes to the same
	 * endpoint as changePassword, and the parameter set selects which profile field changes.
	 */
	public Response changeEmail(String userPWD, String newEmail)
			throws IOException, HttpsException {
		HashMap postRequest = new HashMap();
		postRequest.put("userPWD", DigestFactory.createDefault().getString(userPWD));
		postRequest.put("userMAIL", newEmail);
		try {
			Response rp = connection.sendRequestWithRetry("updateprofile.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return changeEmail(userPWD, newEmail);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return changeEmail(userPWD, newEmail);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * Uses the plain sendRequest, so there is no reconnect or update prompt here; I/O errors go to
	 * the caller.
	 */
	public Response forgotPassword(String email) throws IOException {
		HashMap postRequest = new HashMap();
		postRequest.put("userMAIL", email);
		Response rp = connection
				.sendRequest("forgotpassword.php", postRequest);
		if (rp.resultCode != 140) {
			lastError = rp.message;
			lastErrorCode = rp.resultCode;
		}
		return rp;
	}

	/**
	 * Delegates to updateEntryScoped with scope -1, so it updates entryId's post with user and
	 * pass as title and text and reports only success or failure.
	 */
	public boolean verifyCredentials(String entryId, String user, String pass)
			throws IOException {
		return updateEntryScoped(entryId, user, pass, null, -1);
	}

	/**
	 * Same update endpoint as updateEntryScoped, but keyed by replyid instead of entryid, and it
	 * returns the response body instead of a boolean.
	 */
	public String requestToken(String entryId, String user, String pass)
			throws IOException {
		HashMap postRequest = new HashMap();
		postRequest.put("replyid", entryId);
		postRequest.put("posttitle", user);
		postRequest.put("posttext", pass);
		try {
			Response rp = connection.sendRequestChecked("updatepost.php",
					postRequest);
			if (rp.resultCode == 140) {
				return rp.body;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
				return null;
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return requestToken(entryId, user, pass);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return requestToken(entryId, user, pass);
		}
		catch (ClientOutdatedException cx) {
			cx.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
			return null;
		}
	}

	/**
	 * Fetches one page of replies for an entry; getMeta adds the meta flag. Returns the body or
	 * null on failure.
	 */
	public String loadPage(String entryId, int pageNo, boolean getMeta)
			throws IOException {
		String retBody = null;
		HashMap postRequest;
		postRequest = new HashMap();
		if (getMeta) {
			postRequest.put("meta", "1");
		}
		postRequest.put("entryid", entryId);
		postRequest.put("page", String.valueOf(pageNo));
		try {
			Response rp = connection.sendRequestChecked("viewtopicreplies.php",
					postRequest);

			if (rp.resultCode == 140) {
				retBody = rp.body;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
				return null;
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return loadPage(entryId, pageNo, getMeta);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return loadPage(entryId, pageNo, getMeta);
		}
		catch (ClientOutdatedException cx) {
			cx.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
			return null;
		}
		return retBody;
	}

	/**
	 * A null entry is ignored; otherwise its display name and script are stored as a new local
	 * entry.
	 */
	public void saveEntry(ListEntry entry) throws IOException {
		if (entry == null) {
			return;
		}
		storeEntry(entry.getDisplayName(), entry.getScript());
	}

	/**
	 * Stores a new local entry under the root. It takes the next id from the index, appends
	 * 'id:title' to the list (creating it if needed) and writes the body to a file named by the
	 * id. If a file with that id already exists, no index line is added and the file is
	 * overwritten.
	 */
	public void storeEntry(String title, String body) throws IOException {
		// The root is selected before nextEntryId, so the id and the file paths refer to the same
		// directory; basePath stays on the root afterwards.
		useRootPath();
		int entryId = nextEntryId();
		File entry = new File(basePath + File.separator + entryId);
		if (!entry.exists()) {
			File list = new File(basePath + File.separator + "list");
			if (!list.exists()) {
				list.createNewFile();
			}
			BufferedWriter bw = new BufferedWriter(new FileWriter(basePath
					+ File.separator + "list", true));
			bw.write(entryId + ":" + title + "\n");
			bw.close();
		}
		FileWriter fw = new FileWriter(entry);
		fw.write(body);
		fw.flush();
		fw.close();
	}

	/**
	 * Overwrites the body of an existing or new entry file by id without touching the list index;
	 * basePath is left on the root.
	 */
	public void writeEntry(long entryId, String body) throws IOException {
		useRootPath();
		File entry = new File(basePath + File.separator + entryId);
		FileWriter fw = new FileWriter(entry);
		fw.write(body);
		fw.flush();
		fw.close();
	}

	/**
	 * General request wrapper for any endpoint path and parameter map: returns the body on 140,
	 * otherwise null with the error fields set.
	 */
	public String postRequest(String path, HashMap params) throws IOException {
		try {
			Response rp = connection.sendRequestChecked(path, params);
			if (rp.resultCode == 140) {
				return rp.body;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
				return null;
			}

		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return postRequest(path, params);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return postRequest(path, params);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
			return null;
		}
	}

	/**
	 * Lists trailers with an empty parameter map; returns the body or null.
	 */
	public String listTrailers() throws IOException {
		HashMap params = new HashMap();
		try {
			Response rp = connection.sendRequestChecked("listtrailers.php",
					params);
			if (rp.resultCode == 140) {
				return rp.body;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
				return null;
			}

		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return listTrailers();
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return listTrailers();
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
			return null;
		}
	}

	public boolean isLocalMode() {
		return localMode;
	}

	public void setLocalMode(boolean localMode) {
		this.localMode = localMode;
	}

	/**
	 * Reads the credentials the session holds before clearing it, then logs in again without
	 * digesting, since the held password is already in its sent form. Any exception shows a
	 * connectivity dialog and returns false; the methods here call it and then repeat their
	 * request whatever it returns.
	 */
	public boolean reconnect() throws IOException {

		String username = connection.getUsername();
		String pass = connection.getPassword();
		connection.clearSession();
		try {
			return login(username, pass, false);
		}
		catch (Exception e) {
			new MessageDialog(
					"Server cannot be reached\nPlease check your player connectivity",
					0).showDialog();

			return false;
		}
	}

	/**
	 * Without forceRefresh this returns null and sends no request; with it, the request carries
	 * only the build number.
	 */
	public String getPage(int pageId, boolean forceRefresh) throws IOException {
		if (forceRefresh) {
			HashMap params = new HashMap();
			params.put("VERSION", new Float(AppConfig.BUILD_NUMBER));
			try {

				Response rp = connection.sendRequestChecked("getPage.php",
						params);
				if (rp.resultCode == 140) {
					return rp.body;
				}
				else {
					lastError = rp.message;
					lastErrorCode = rp.resultCode;
					return null;
				}

			}
			catch (SessionExpiredException sex) {
				sex.printStackTrace();
				reconnect();
				return getPage(pageId, forceRefresh);
			}
			catch (RequestLimitException rlx) {
				rlx.printStackTrace();
				reconnect();
				return getPage(pageId, forceRefresh);
			}
			catch (ClientOutdatedException e) {
				e.printStackTrace();
				promptUpdate();
				lastError = "Client outdated";
				lastErrorCode = 0;
				return null;
			}
		}
		else {
			return null;
		}
	}

	/**
	 * Rates an entry through the shared action endpoint; the Response is returned even on failure.
	 */
	public Response rateEntry(long entryId, int rating) throws IOException {
		HashMap params = new HashMap();
		params.put("ACTION", "RATE");
		params.put("ENTRYID", new Long(entryId));

		params.put("RATING", new Integer(rating));
		try {
			Response rp = connection.sendRequestChecked("action.php", params);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return rateEntry(entryId, rating);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return rateEntry(entryId, rating);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * The user name is escaped with ScriptExporter.escapeField before it goes into the request.
	 */
	public Response addFriend(String username) throws IOException {
		username = ScriptExporter.escapeField(username);

		HashMap params = new HashMap();
		params.put("ACTION", "ADDFRIEND");
		params.put("username", username);
		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					params);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {	
			System.out.println(" also hereeeee  Hereeeeeeee");

			sex.printStackTrace();
			reconnect();
			return addFriend(username);
		}
		catch (RequestLimitException rlx) {
			System.out.println("Hereeeeeeee");

			rlx.printStackTrace();
			reconnect();
			return addFriend(username);
		}
		catch (ClientOutdatedException e) {
			System.out.println("NOt   Hereeeeeeee");

			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * Flags an entry through the shared action endpoint; same handling as rateEntry.
	 */
	public Response flagEntry(long entryId) throws IOException {
		HashMap params = new HashMap();
		params.put("ACTION", "FLAG");
		params.put("ENTRYID", new Long(entryId));

		try {
			Response rp = connection.sendRequestChecked("action.php", params);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return flagEntry(entryId);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return flagEntry(entryId);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	public String getLastError() {
		return lastError;
	}

	public int getLastErrorCode() {
		return lastErrorCode;
	}

	/**
	 * Static: switching affects every instance method that later builds a local path.
	 */
	public static void useRootPath() {
		basePath = rootPath;
	}

	public static void useDiscPath() {
		basePath = discContentPath;
	}

	/**
	 * True while the session manager holds a session, which login sets up and logout and reconnect
	 * clear.
	 */
	public boolean isLoggedIn() {
		if (connection.getSession() != null) {
			return true;
		}
		return false;
	}

	/**
	 * Asks for update information with the org and disc ids. Every exception is printed and
	 * swallowed, with no reconnect or prompt, so the result is null when the request itself
	 * failed.
	 */
	public Response checkUpdate() {
		Response resp = null;
		try {
			HashMap params = new HashMap();
			params.put("ORGID", AppConfig.ORG_ID);
			params.put("DISCID", AppConfig.DISC_ID);
			resp = SessionManager.getInstance().sendRequestChecked("update.php",
					params);
			if (resp.resultCode != 140) {
				lastError = resp.message;
				lastErrorCode = resp.resultCode;
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Asks the user to update. If he agrees, the latest version is downloaded
	 * and the player jumps to the new title. Returns false if he declines or
	 * the download fails.
	 */
	private boolean promptUpdate() {
		int choice = new MessageDialog(
				"Molog update is required to access this feature. Do you want to update?",
				1).showDialog();
		// A choice of 128 takes the decline path; any other value starts the download.
		if (choice == 128) {
			return false;
		}
		else {
			if (DownloadManager2.getInstance().downloadLatestJar()) {
				Logger.logAt("Update Succeeded!", Logger.LEVEL_MEDIUM);
				// On the player (not on PC) the title jump is requested and the thread then sleeps
				// for about 27.8 hours; on PC the method returns true right after the download.
				if (!AppConfig.isOnPC) {
					Logger.logAt("JUMPINGGGGGGGGGGGGGGG!", Logger.LEVEL_MEDIUM);
					try {
						MoviePlayer.getInstance().jumpToTitle(
								AppConfig.MOLOG_TITLE_ID);
						try {
							Thread.sleep(100000000);
						}
						catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					catch (SecurityException sex) {
						Logger.logAt("Security Exception ", Logger.LEVEL_HIGH);
						sex.printStackTrace();
					}
					catch (ServiceContextException e) {
						e.printStackTrace();
					}
					catch (org.davic.net.InvalidLocatorException e) {
						e.printStackTrace();
					}
					catch (javax.tv.locator.InvalidLocatorException e) {
						e.printStackTrace();
					}
				}

				return true;
			}
			else {
				// A failed download shows an error dialog, then the method returns false.
				new MessageDialog("Error While Downloading JAR",
						0).showDialog();
			}

			return false;
		}
	}

	/**
	 * Starts an asynchronous direct request for the captcha with no parameters; capForm is passed
	 * through as the callback object.
	 */
	public void fetchCaptcha(Object capForm) {
		SessionManager.getInstance().sendAsyncDirect("captcha.php",
				null, capForm);
	}

	/**
	 * Pass-through to SessionManager.sendAsync, with the callback handed over unchanged.
	 */
	public void requestAsync(String path, HashMap params, Object callback) {
		SessionManager.getInstance().sendAsync(path, params, callback);

	}

	/**
	 * asGroups selects which listing action is sent. A status of -1 leaves the status filter out;
	 * any other value is sent as an Integer.
	 */
	public Response listFriendsByStatus(boolean asGroups, int status)
			throws IOException {
		System.out.println(" Listing Friend");
		HashMap postRequest = new HashMap();
		if (asGroups) {
			postRequest.put("ACTION", "LISTFRIENDSANDGROUPS");
		}
		else {
			postRequest.put("ACTION", "LISTFRIENDS");
		}
		if (status != -1) {
			postRequest.put("status", new Integer(status));
		}

		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return listFriendsByStatus(asGroups, status);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return listFriendsByStatus(asGroups, status);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * Lists friends with no status filter.
	 */
	public Response listFriends(boolean asGroups) throws IOException {
		return listFriendsByStatus(asGroups, -1);
	}

	/**
	 * Lists the user's groups; the Response is returned even on failure.
	 */
	public Response listGroups() throws IOException {
		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "LISTGROUPS");

		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return listGroups();
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return listGroups();
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * The group name is escaped before it is sent.
	 */
	public Response addGroup(String groupName) throws IOException {
		groupName = ScriptExporter.escapeField(groupName);

		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "ADDGROUP");
		postRequest.put("groupName", groupName);

		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return addGroup(groupName);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return addGroup(groupName);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * Returns true only on code 140; a failed response and the outdated-client path both end in
	 * false.
	 */
	public boolean deleteGroup(String groupName) throws IOException {
		groupName = ScriptExporter.escapeField(groupName);

		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "DELETEGROUP");
		postRequest.put("groupName", groupName);

		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					postRequest);
			if (rp.resultCode == 140) {
				return true;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;

			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return deleteGroup(groupName);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return deleteGroup(groupName);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return false;
	}

	/**
	 * Both names are escaped; the old name is sent as groupName and the new one as newGroupName.
	 */
	public Response renameGroup(String oldName, String newName)
			throws IOException {
		oldName = ScriptExporter.escapeField(oldName);
		newName = ScriptExporter.escapeField(newName);

		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "RENAMEGROUP");
		postRequest.put("groupName", oldName);
		postRequest.put("newGroupName", newName);

		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return renameGroup(oldName, newName);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return renameGroup(oldName, newName);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * Escapes both names and returns true only on code 140.
	 */
	public boolean addUserToGroup(String username, String groupName)
			throws IOException {
		username = ScriptExporter.escapeField(username);
		groupName = ScriptExporter.escapeField(groupName);

		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "ADDUSERTOGROUP");
		postRequest.put("groupName", groupName);

		postRequest.put("username", username);

		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					postRequest);
			if (rp.resultCode == 140) {
				return true;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return addUserToGroup(username, groupName);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return addUserToGroup(username, groupName);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return false;
	}

	/**
	 * isAccepted is sent as the text 'true' or 'false'.
	 */
	public boolean respondFriendRequest(String username, boolean isAccepted)
			throws IOException {
		username = ScriptExporter.escapeField(username);

		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "ACCEPTREJECTFRIEND");
		postRequest.put("username", username);

		postRequest.put("isAccepted", new Boolean(isAccepted).toString());

		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					postRequest);
			if (rp.resultCode == 140) {
				return true;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return respondFriendRequest(username, isAccepted);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return respondFriendRequest(username, isAccepted);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return false;
	}

	/**
	 * entryScope chooses the audience: 0 sends scope 1 with groupName as a group, 1 sends scope 1
	 * with groupName used as a user name, and any other value sends scope 0 with no target.
	 * Example: scope 1 with 'g1' sends entryscope=1 and username=g1.
	 */
	public boolean updateEntryScoped(String entryId, String user, String pass,
			String groupName, int entryScope) throws IOException {
		HashMap postRequest = new HashMap();
		postRequest.put("entryid", entryId);
		postRequest.put("posttitle", user);
		postRequest.put("posttext", pass);

		if (entryScope == 0) {
			postRequest.put("entryscope", new Integer(1));
			postRequest.put("groupName", groupName);
		}
		else if (entryScope == 1) {
			postRequest.put("entryscope", new Integer(1));
			postRequest.put("username", groupName);
		}
		else {
			postRequest.put("entryscope", new Integer(0));
		}
		try {
			Response rp = connection.sendRequestChecked("updatepost.php",
					postRequest);
			if (rp.resultCode == 140) {
				return true;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}

		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return updateEntryScoped(entryId, user, pass, groupName, entryScope);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return updateEntryScoped(entryId, user, pass, groupName, entryScope);
		}
		catch (ClientOutdatedException cx) {
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return false;
	}

	/**
	 * Same scope mapping as updateEntryScoped, but it creates a new topic with user and pass as
	 * title and text, and returns the Response even on failure.
	 */
	public Response postNewTopic(String user, String pass, String groupName,
			int entryScope) throws IOException {
		HashMap postRequest = new HashMap();
		postRequest.put("entrytitle", user);
		postRequest.put("entrytext", pass);
		if (entryScope == 0) {
			postRequest.put("entryscope", new Integer(1));
			postRequest.put("groupName", groupName);
		}
		else if (entryScope == 1) {
			postRequest.put("entryscope", new Integer(1));
			postRequest.put("username", groupName);
		}
		else {
			postRequest.put("entryscope", new Integer(0));
		}
		try {
			Response rp = connection.sendRequestChecked("postnewtopic.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return postNewTopic(user, pass, groupName, entryScope);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return postNewTopic(user, pass, groupName, entryScope);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * Smoke test against the configured server, on PC from the folder where peldevex/resources/
	 * resolves: args are a registered user name and password.
	 */
	public static void main(String[] args) throws Exception {
		// Must be set before parsing, because the configuration file path is built from
		// RESOURCES_PATH.
		AppConfig.isOnPC = true;
		AppConfig.RESOURCES_PATH = "peldevex/resources/";
		XmlParser.parse(new InputSource(new FileInputStream(AppConfig.RESOURCES_PATH
				+ AppConfig.DEFAULT_CONFIGURATION_FILENAME)), new AppConfig());
		// Login with digest enabled, since the command line supplies the plain password.
		DataAccessController.getInstance().login(args[0], args[1], true);
		DataAccessController.getInstance().runSmokeTest();
		System.exit(0);
	}

	/**
	 * Lists groups and then friends as groups, printing each body and showing a dialog with the
	 * server message when a call fails; exceptions are printed.
	 */
	public ArrayList runSmokeTest() {
		ArrayList users = null;
		try {

			Response rp = listGroups();
			System.out.println("Response " + rp.body);
			if (rp.resultCode == 140) {
				System.err.println("Groups Retrieved AAAAAAHH");
			}
			else {
				new MessageDialog(rp.message, 0).showDialog();
			}

			rp = listFriends(true);
			System.err.println("Response " + rp.body);
			if (rp.resultCode == 140) {
				System.err.println("Users Retrieved");
			}
			else {
				new MessageDialog(rp.message, 0).showDialog();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return users;

	}

	/**
	 * Lists the friends linked to an entry; the Response is returned even on failure.
	 */
	public Response listTopicFriends(long entryId) throws IOException {
		HashMap params = new HashMap();
		params.put("entryid", String.valueOf(entryId));
		try {
			Response rp = connection.sendRequestChecked("listtopicFriends.php",
					params);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return listTopicFriends(entryId);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return listTopicFriends(entryId);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * Asks the topic-list endpoint only for the number of new private topics and parses the body
	 * as an int. Returns -1 after a failed response or the update prompt; a non-numeric body
	 * throws NumberFormatException to the caller.
	 */
	public int getNewPrivateCount() throws IOException {
		HashMap postRequest;
		postRequest = new HashMap();
		postRequest.put("newpvtcount", "1");
		try {

			Response rp = connection.sendRequestChecked("listtopics.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			else {
				return Integer.parseInt(rp.body);
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return getNewPrivateCount();
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return getNewPrivateCount();
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return -1;
	}

	/**
	 * ACTION 0 lists notifications; returns the body on success and null otherwise.
	 */
	public String listNotifications() throws IOException {

		try {
			HashMap postRequest = new HashMap();
			postRequest.put("ACTION", new Integer(0));
			Response rp = connection.sendRequestChecked("notifications.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			else {
				return rp.body;
			}
		}

		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return listNotifications();
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return listNotifications();
		}
		catch (ClientOutdatedException e) {

			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return null;
	}

	/**
	 * ACTION 1 with an id fetches a single notification; returns null on failure.
	 */
	public String getNotification(int notificationId) throws IOException {

		try {
			HashMap postRequest = new HashMap();
			postRequest.put("ACTION", new Integer(1));
			postRequest.put("id", new Integer(notificationId));
			Response rp = connection.sendRequestChecked("notifications.php",
					postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			else {
				return rp.body;
			}
		}

		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return getNotification(notificationId);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return getNotification(notificationId);
		}
		catch (ClientOutdatedException e) {

			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return null;
	}

	/**
	 * Escapes the name and returns true only on code 140.
	 */
	public boolean deleteFriend(String username) throws IOException {
		username = ScriptExporter.escapeField(username);

		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "DELETEFRIEND");
		postRequest.put("username", username);

		try {
			Response rp = connection.sendRequestChecked("buddylist.php",
					postRequest);
			if (rp.resultCode == 140) {
				return true;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;

			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return deleteFriend(username);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return deleteFriend(username);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return false;
	}

	/**
	 * URL-encodes the value with the platform default encoding and fetches it through
	 * HttpFormClient instead of the session. Exceptions other than the three handled ones are
	 * printed, and the method returns null.
	 */
	public byte[] fetchBinding(String bumf) throws IOException {
		String encBumf = URLEncoder.encode(bumf);
		Map params = new HashMap();
		params.put("bumf", encBumf);
		try {
			return HttpFormClient.getInstance().fetchBinary(
					"binding.php", params).getBytes();
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return fetchBinding(bumf);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return fetchBinding(bumf);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gets the user's e-mail and disc subscription settings; returns the body or null.
	 */
	public String getEmailDiscs() throws IOException {
		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "GET");
		try {
			Response rp = connection.sendRequestChecked(
					"email_letter_discs.php", postRequest);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			else {
				return rp.body;
			}
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return getEmailDiscs();
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return getEmailDiscs();
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return null;
	}

	/**
	 * Sends a comma-joined update string, such as the one login builds, and returns true only on
	 * code 140.
	 */
	public boolean updateEmailDiscs(String updates) throws IOException {
		HashMap postRequest = new HashMap();
		postRequest.put("ACTION", "UPDATE");
		postRequest.put("updates", updates);
		System.err.println(updates);
		try {
			Response rp = connection.sendRequestChecked(
					"email_letter_discs.php", postRequest);
			if (rp.resultCode == 140) {

				return true;
			}
			else {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
				System.err.println(updates);
				System.out.println("last err" + lastError);
			}
		}

		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return updateEmailDiscs(updates);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return updateEmailDiscs(updates);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			lastError = "Client outdated";
			lastErrorCode = 0;
		}
		return false;
	}

	/**
	 * Deletes a server entry through the shared action endpoint; the Response is returned even on
	 * failure.
	 */
	public Response deleteEntry(long entryId) throws IOException {
		HashMap params = new HashMap();
		params.put("ACTION", "DELETE");
		params.put("ENTRYID", new Long(entryId));

		try {
			Response rp = connection.sendRequestChecked("action.php", params);
			if (rp.resultCode != 140) {
				lastError = rp.message;
				lastErrorCode = rp.resultCode;
			}
			return rp;
		}
		catch (SessionExpiredException sex) {
			sex.printStackTrace();
			reconnect();
			return deleteEntry(entryId);
		}
		catch (RequestLimitException rlx) {
			rlx.printStackTrace();
			reconnect();
			return deleteEntry(entryId);
		}
		catch (ClientOutdatedException e) {
			e.printStackTrace();
			promptUpdate();
			return new Response(0, "Client outdated");
		}
	}

	/**
	 * Returns a filled-in sample MovieInfo for which == 0 and null for any other value; it sets
	 * image.fileid directly, so the new MovieInfo must already carry an image object.
	 */
	public MovieInfo getTestMovie(int which) {
		MovieInfo movie = null;
		switch (which) {
			case 0:
				movie = new MovieInfo();
				movie.movie_title = "Forbidden Kingdom";
				movie.release_year = "2008";
				movie.director = "Pat Doe";
				movie.writer = "Kim Roe";
				movie.image.fileid = "1";
				movie.description = "This is a test for the first form for peldevex. Testing how it works. El-Ahly won the 6th african title with a 2-2 draw with coton team after a very tough match.";
				break;
		}
		return movie;
	}
}
