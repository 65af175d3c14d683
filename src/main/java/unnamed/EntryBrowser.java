package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import peldevex.networking.DataAccessController;

/**
 * The community's entries. On 4101 ("Enter Community"; TRUE online, FALSE offline) it lists the
 * entries of the server or of the local store in a ListBox2; choosing one fetches its script and
 * posts 5000 (play) or, for an editable entry, 5002 (open in the editor); Back posts 4103, on which
 * LoginMenuScreen shows its menu again. saveEntry is the editor's Save (7000): the script is saved
 * offline or published, as a new entry with a title typed on the on-screen keyboard or in place of
 * the entry that was opened.
 */
public class EntryBrowser implements NotificationListener, EventReceiver {
	private static EntryBrowser instance;
	private ListBox2 list = new ListBox2();
	/**
	 * The entry last opened in the editor (5002), which Save may replace.
	 */
	public ListEntry opened;

	private EntryBrowser() {
		list.sethorizontal(false);
		NotificationController.getInstance().addListener(4101, this);
		NotificationController.getInstance().addReceiver(list, this);
	}

	public static EntryBrowser getInstance() {
		if (instance == null) {
			instance = new EntryBrowser();
		}
		return instance;
	}

	public int[] listeningOn() {
		return new int[0];
	}

	public boolean receive(int eventType, Object param) {
		boolean online = ((Boolean) param).booleanValue();
		DataAccessController dac = DataAccessController.getInstance();
		LinkedList entries = new LinkedList();
		try {
			String reply;
			if (online) {
				reply = dac.submitEntry(0, false, 0, "", 20, 0, 0);
				if (reply == null) {
					new MessageDialog(dac.getLastError(), 0).showDialog();
				}
			} else {
				DataAccessController.useRootPath();
				reply = dac.listTopicsCached(0, false, 7, "");
			}
			if (reply != null) {
				SceneDecoder.decodeListReply(new StringReader(reply), entries, online ? 0 : 2);
			}
		} catch (IOException e) {
			e.printStackTrace();
			new MessageDialog(online ? "Server cannot be reached\nPlease check your player connectivity" : "The entries cannot be read", 0).showDialog();
		}
		list.clearList();
		for (int i = 0; i < entries.size(); i++) {
			ListEntry entry = (ListEntry) entries.get(i);
			String text = entry.getTitle() + " - " + entry.getUsername();
			list.addListItem(label(text, false), label(text, true), entry);
		}
		list.addListItem(label("Back", false), label("Back", true), null);
		list.activate(LoginMenuScreen.X_POS, LoginMenuScreen.Y_POS);
		return true;
	}

	/**
	 * A menu row as LoginMenuScreen draws them: the text over a main_selection strip, highlighted
	 * in yellow.
	 */
	private static ScalableImage label(String text, boolean selected) {
		ScalableImage row = AppConfig.resourceRepo.getImage("main_selection");
		ScalableImage strip = selected ? (ScalableImage) new SliceStrip(false).addSlice(row, 61)
				: new ScaledGraphic(row.getWidth() * 61, row.getHeight());
		return new LayeredImage(strip).addLayer(new TextLabel(text,
				AppConfig.resourceRepo.getFont(selected ? "BigYellowFont" : "BigWhiteFont")), 60, 5).getCachedImage();
	}

	public void receiveEvent(Object src, int what, Object data) {
		if (what != ListBox2.LB_ITEMSELECTED) {
			return;
		}
		ListEntry entry = (ListEntry) list.getValue(((Integer) data).intValue());
		if (entry == null) {
			list.close();
			NotificationController.getInstance().postEvent(4103, null);
			return;
		}
		String script = null;
		try {
			script = DataAccessController.getInstance().sendRequest(entry);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (script == null) {
			new MessageDialog("The entry cannot be read", 0).showDialog();
			return;
		}
		entry.setScript(script);
		list.close();
		if (entry.isEditable()) {
			opened = entry;
			NotificationController.getInstance().postEvent(5002, entry);
		} else {
			NotificationController.getInstance().postEvent(5000, entry);
		}
	}

	/**
	 * Shows the labelled choices (LocalizedStrings ids) and returns the id chosen.
	 */
	private int choose(int[] ids) {
		ListBox2 box = new ListBox2();
		box.sethorizontal(false);
		for (int i = 0; i < ids.length; i++) {
			box.addListItem(LocalizedStrings.getNormalIconImage(ids[i]), LocalizedStrings.getSelectedIconImage(ids[i]),
					new Integer(ids[i]));
		}
		box.setX(LoginMenuScreen.X_POS);
		box.setY(LoginMenuScreen.Y_POS);
		return ((Integer) box.getValue(box.show())).intValue();
	}

	/**
	 * Text typed on the on-screen keyboard, or null when cancelled.
	 */
	private String type(String prompt, String text) {
		NotificationController.getInstance().dispatchEvent(4013, prompt);
		if (VirtualKeyboard.getInstance().activate(text, false, false, 32, 1)) {
			return VirtualKeyboard.getInstance().getResultText();
		}
		return null;
	}

	public void saveEntry() {
		String script = ScriptExporter.getInstance().buildScript();
		if (script == null) {
			new MessageDialog("You need at least 2 keyframes and 1 object for a valid entry", 0).showDialog();
			NotificationController.getInstance().postEvent(820, null);
			return;
		}
		DataAccessController dac = DataAccessController.getInstance();
		boolean publish = dac.isLoggedIn() && choose(new int[] {260, 261}) == 260;
		// Replacing is offered for the opened entry where it came from: the server or the local store.
		boolean replace = opened != null && (opened.getLevel() == 0) == publish
				&& choose(new int[] {262, 263}) == 263;
		String title = replace ? opened.getTitle() : type("Enter the entry's title", "");
		while (title != null && title.trim().length() == 0) {
			new MessageDialog("Please enter a title", 0).showDialog();
			title = type("Enter the entry's title", "");
		}
		String message;
		try {
			if (title == null) {
				message = null;
			} else if (!publish) {
				if (replace) {
					dac.writeEntry(opened.getId(), script);
				} else {
					dac.storeEntry(ScriptExporter.escapeField(title) + "," + ScriptExporter.escapeField(ProfileStore.username)
							+ ",0,-1.0," + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ",5,1,0,1", script);
				}
				message = "The entry has been saved offline";
				TimelineManager.getInstance().setDirty(false);
			} else {
				// public, or private to a group or a user whose name is typed
				int scope = -1;
				String target = null;
				if (choose(new int[] {265, 266}) == 266) {
					scope = choose(new int[] {267, 268}) == 267 ? 0 : 1;
					target = type(scope == 0 ? "Enter the group's name" : "Enter the user's name", "");
				}
				if (scope != -1 && target == null) {
					message = null;
				} else if (replace ? dac.updateEntryScoped(String.valueOf(opened.getId()), title, script, target, scope)
						: dac.postNewTopic(title, script, target, scope).resultCode == 140) {
					message = "The entry has been published";
					TimelineManager.getInstance().setDirty(false);
				} else {
					message = dac.getLastError();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = "Server cannot be reached\nPlease check your player connectivity";
		}
		if (message != null) {
			new MessageDialog(message, 0).showDialog();
		}
		NotificationController.getInstance().postEvent(820, null);
	}
}
