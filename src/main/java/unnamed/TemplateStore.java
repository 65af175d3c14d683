package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved templates: objects copied from the scene under a name of their own, kept in
 * one file in persistent storage, one object line per template (the name in place of the index).
 * On 9000 ("add templ", data = the menu it came from) the user picks an object and names the
 * template.
 */
public class TemplateStore implements NotificationListener, EventReceiver {

	private static final String FILE_NAME = "TEMPLATE.TXT";

	private static TemplateStore instance = null;

	private ArrayList templates = new ArrayList();

	private ListBox2 objectList = new ListBox2();

	private TemplateStore() {
		objectList.setCloseOnOffNavigation(true);
		objectList.sethorizontal(false);
		NotificationController.getInstance().addReceiver(objectList, this);
		NotificationController.getInstance().registerListener(this);
		load();
	}

	public static TemplateStore getInstance() {
		if (instance == null)
			instance = new TemplateStore();
		return instance;
	}

	/**
	 * Adds one item per saved template; its value is the template object.
	 */
	public void addUserObject(ListBox2 list) {
		for (int i = 0; i < templates.size(); i++) {
			GraphicObject t = (GraphicObject) templates.get(i);
			list.addListItemWithDesc(t.userObjectName, t, "Create an object from this template");
		}
	}

	public void deleteUserObject(int index) {
		templates.remove(index);
		save();
	}

	/**
	 * Forgets every template and removes their file; true when no file is left.
	 */
	public boolean deleteUserObjectFile() {
		templates.clear();
		File f = PersistentStorage.getInstance().resolveFile(FILE_NAME, true);
		return !f.exists() || f.delete();
	}

	public int[] listeningOn() {
		return new int[] { 9000 };
	}

	/**
	 * 9000: lists the scene's objects (not the movie objects) to make a template from.
	 */
	public boolean receive(int code, Object data) {
		ListBox2 parent = (ListBox2) data;
		objectList.clearList();
		List objects = ObjectSelectionManager.getInstance().getObjects();
		for (int i = 0; i < objects.size(); i++) {
			GraphicObject obj = (GraphicObject) objects.get(i);
			if (!TimelineManager.getInstance().isPersistent(obj))
				objectList.addListItemWithDesc(obj.getDisplayName(), obj, "Create a template from this object");
		}
		if (objectList.size() > 0) {
			parent.close();
			objectList.setPrevious(parent);
			objectList.activate();
		} else {
			new MessageDialog("Please add objects to the scene first", 0).showDialog();
			parent.repaint();
		}
		return true;
	}

	/**
	 * A picked object is copied under the name typed on the keyboard and saved.
	 */
	public void receiveEvent(Object source, int type, Object data) {
		if (type != 0)
			return;
		GraphicObject obj = (GraphicObject) objectList.getValue(((Integer) data).intValue());
		if (VirtualKeyboard.getInstance().activate(obj.getDisplayName(), false, false, 12, -1)) {
			saveUserObject(obj, VirtualKeyboard.getInstance().getResultText());
		}
		objectList.close();
		objectList.getPrevious().activate();
	}

	/**
	 * Keeps a copy of the object as a template under the given name and saves the file.
	 */
	public void saveUserObject(GraphicObject obj, String name) {
		try {
			GraphicObject t = (GraphicObject) obj.clone();
			t.setForUserObjectMode(name);
			templates.add(t);
			save();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	private void save() {
		try {
			FileWriter out = new FileWriter(PersistentStorage.getInstance().resolveFile(FILE_NAME, true));
			try {
				for (int i = 0; i < templates.size(); i++) {
					GraphicObject t = (GraphicObject) templates.get(i);
					String name = t.userObjectName;
					t.setForUserObjectMode(ScriptExporter.escapeField(name));
					out.write(t.toString() + "\n");
					t.setForUserObjectMode(name);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Logger.logAt("Template save: " + e.toString(), Logger.LEVEL_HIGH);
		}
	}

	/**
	 * Reads the template lines back through SceneDecoder, as a scene's object lines are read.
	 */
	private void load() {
		File f = PersistentStorage.getInstance().resolveFile(FILE_NAME, true);
		if (!f.exists())
			return;
		try {
			FileReader in = new FileReader(f);
			try {
				StreamTokenizer src = new StreamTokenizer(in);
				SceneDecoder.configureTokenizer(src);
				while (SceneDecoder.nextToken(src) != StreamTokenizer.TT_EOF) {
					GraphicObject t = SceneDecoder.createObject(src);
					if (t != null) {
						t.setForUserObjectMode(SceneDecoder.unescape(SceneDecoder.currentObjectId));
						templates.add(t);
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Logger.logAt("Template load: " + e.toString(), Logger.LEVEL_HIGH);
		}
	}
}
