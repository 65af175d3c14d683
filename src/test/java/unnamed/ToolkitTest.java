package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UI toolkit: the on-screen keyboard's editing rules, a message dialog's returned code and
 * ListBox2 navigation with its edge events, all driven by key notifications.
 */
public class ToolkitTest {

	@BeforeClass
	public static void setUp() throws Exception {
		AppConfig.RESOURCES_PATH = "peldevex/resources/";
		AppConfig.isOnPC = true;
		// once per run: a second parse would add to the settings' arrays
		if (AppConfig.EDITOR_OBJECTS == null)
			XmlParser.parse(new InputSource(new FileInputStream(AppConfig.RESOURCES_PATH + "config.xml")), new AppConfig());
		BufferedImage screen = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
		BufferedImage back = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
		BluRayApp.sceneGraphics = screen.createGraphics();
		BluRayApp.overlayGraphics = screen.createGraphics();
		RenderSurface.setCanvasGraphics(screen.createGraphics());
		RenderSurface.setUiGraphics(screen.createGraphics());
		BluRayApp.backBuffer = back;
		BluRayApp.backBufferGraphics = back.createGraphics();
		BluRayApp.secondBufferGraphics = back.createGraphics();
		SceneRenderer.canvas = RenderSurface.canvas = new Container();
		RenderSurface.setBackImage(back);
		Graphics2D main = back.createGraphics();
		RenderSurface.setMainGraphics(main);
		RenderSurface.setOverlayGraphics(back.createGraphics());
		ImageLoader.initTracker(new Canvas());
		new BluRayApp().loadResources();
	}

	private static KeyEvent key(int code, char c, int modifiers) {
		return new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, modifiers, code, c);
	}

	private static void press(int code, char c, int modifiers) {
		NotificationController.getInstance().dispatchEvent(code, key(code, c, modifiers));
	}

	private static void press(int code) {
		press(code, KeyEvent.CHAR_UNDEFINED, 0);
	}

	/** Waits until the thread blocks in its modal wait. */
	private static void waitBlocked(Thread t) throws InterruptedException {
		for (int i = 0; i < 200 && t.getState() != Thread.State.WAITING; i++)
			Thread.sleep(20);
		assertEquals(Thread.State.WAITING, t.getState());
	}

	/** On-screen key i is pressed: selected, then Enter. */
	private static void pressKey(VirtualKeyboard kb, NavigableControl k) {
		kb.changeSelection(k);
		press(KeyEvent.VK_ENTER);
	}

	private static final boolean[] kbResult = new boolean[1];

	/**
	 * Typing from the keyboard and on-screen keys: lower case unless Shift or Caps, Caps applies
	 * to the on-screen letters, symbols mode relabels them, the maximum length refuses more,
	 * Backspace deletes, the minimum length hides OK, and OK returns the text.
	 */
	@Test
	public void keyboardEditingRules() throws Exception {
		final VirtualKeyboard3 kb = (VirtualKeyboard3) VirtualKeyboard.getInstance();
		Thread t = new Thread() {
			public void run() {
				kbResult[0] = kb.activate("", false, false, 4, 3);
			}
		};
		t.start();
		waitBlocked(t);

		press(KeyEvent.VK_A, 'A', KeyEvent.SHIFT_MASK);
		press(KeyEvent.VK_B, 'b', 0);
		assertEquals("Ab", kb.mTextBox.getText());
		assertFalse(kb.mBtnOK.isVisible());

		press(KeyEvent.VK_CAPS_LOCK);
		pressKey(kb, kb.mControls[kb.mLettersStartIndex + 2]);
		assertEquals("AbC", kb.mTextBox.getText());
		assertTrue(kb.mBtnOK.isVisible());

		pressKey(kb, kb.mBtnSymbols);
		pressKey(kb, kb.mControls[kb.mLettersStartIndex]);
		assertEquals("AbC!", kb.mTextBox.getText());
		press(KeyEvent.VK_1, '1', 0);
		assertEquals("AbC!", kb.mTextBox.getText());

		press(KeyEvent.VK_BACK_SPACE);
		press(KeyEvent.VK_BACK_SPACE);
		assertEquals("Ab", kb.mTextBox.getText());
		assertFalse(kb.mBtnOK.isVisible());
		press(KeyEvent.VK_1, '1', 0);

		pressKey(kb, kb.mBtnOK);
		t.join(5000);
		assertTrue(kbResult[0]);
		assertEquals("Ab1", kb.getResultText());
	}

	private static final int[] dialogResult = new int[1];

	/** Opens an Ok/Cancel dialog on its own thread and returns once it waits for an answer. */
	private static Thread openDialog() throws Exception {
		Thread t = new Thread() {
			public void run() {
				dialogResult[0] = new MessageDialog("Sure?", MessageDialog.OK_CANCEL).showDialog();
			}
		};
		t.start();
		waitBlocked(t);
		return t;
	}

	/** The blocking call returns the code of the button Enter is pressed on, after arrows. */
	@Test
	public void dialogReturnsPressedButton() throws Exception {
		Thread t = openDialog();
		press(KeyEvent.VK_RIGHT);
		press(KeyEvent.VK_RIGHT);
		press(KeyEvent.VK_LEFT);
		press(KeyEvent.VK_RIGHT);
		press(KeyEvent.VK_ENTER);
		t.join(5000);
		assertEquals(MessageDialog.RESULT_CANCEL, dialogResult[0]);
	}

	/** Another dialog's answer wakes every waiter on the shared lock; this one keeps waiting. */
	@Test
	public void dialogWaitsForItsOwnAnswer() throws Exception {
		Thread t = openDialog();
		synchronized (ResultDialog.lock) {
			ResultDialog.lock.notifyAll();
		}
		Thread.sleep(200);
		assertEquals(Thread.State.WAITING, t.getState());
		press(KeyEvent.VK_ENTER);
		t.join(5000);
		assertEquals(MessageDialog.RESULT_OK, dialogResult[0]);
	}

	/** A message a little wider than the button row still leaves the buttons side by side. */
	@Test
	public void dialogButtonsShareOneRow() {
		String message = "";
		MessageDialog d;
		do {
			message += "x";
			d = new MessageDialog(message, MessageDialog.OK_CANCEL);
		} while (d.getComponent(0).getWidth() + 40 <= d.getComponent(1).getWidth() + d.getComponent(2).getWidth());
		assertEquals(d.getComponent(1).getY(), d.getComponent(2).getY());
	}

	static class Events implements EventReceiver {
		ArrayList got = new ArrayList();

		public void receiveEvent(Object src, int id, Object data) {
			got.add(id + ":" + data);
		}
	}

	/**
	 * A vertical list: down/up move the selection and wrap, Enter reports the selected index;
	 * without wrapping the ends report page down/up; right and left report page right and leaving.
	 */
	@Test
	public void listNavigationAndEdges() throws Exception {
		ListBox2 list = new ListBox2();
		list.sethorizontal(false);
		list.addListItem("one", "1");
		list.addListItem("two", "2");
		list.addListItem("three", "3");
		Events events = new Events();
		NotificationController.getInstance().addReceiver(list, events);
		list.activate();

		list.receive(38, null);
		assertEquals(2, list.getSelectedItemIndex());
		assertTrue(list.getListItem(2).isSelected());
		assertFalse(list.getListItem(0).isSelected());
		list.receive(40, null);
		list.receive(40, null);
		list.receive(10, null);
		assertEquals("[0:1]", events.got.toString());

		events.got.clear();
		list.setListWrapping(false);
		list.receive(38, null);
		list.receive(38, null);
		assertEquals(0, list.getSelectedItemIndex());
		list.changeSelection(2);
		list.receive(40, null);
		list.receive(39, null);
		list.receive(37, null);
		assertEquals("[1:null, 2:null, 4:2, 3:2]", events.got.toString());

		// the mouse: a move over an item selects it, a click also activates it
		events.got.clear();
		java.awt.Rectangle r = list.getListItem(1).drawRect;
		list.receive(6001, new java.awt.event.MouseEvent(new Canvas(), 503, 0, 0, r.x + 1, r.y + 1, 0, false));
		assertEquals(1, list.getSelectedItemIndex());
		r = list.getListItem(0).drawRect;
		list.receive(6002, new java.awt.event.MouseEvent(new Canvas(), 500, 0, 0, r.x + 1, r.y + 1, 1, false));
		assertEquals("[0:0]", events.got.toString());
		list.close();
	}

	/** A centered fitted text is drawn in the middle of its area. */
	@Test
	public void fittedTextCentersLines() {
		FittedText t = new FittedText("hi", AppConfig.resourceRepo.getFont("BigBlackFont"));
		int width = t.getWidth();
		t.setFitToAreaWidth(300);
		t.setFitToAreaHeight(60);
		t.setCenterAutoFitToArea(true);
		t.setFitToArea(true);
		BufferedImage img = new BufferedImage(300, 60, BufferedImage.TYPE_INT_ARGB);
		t.draw(img.createGraphics(), 0, 0);
		int left = 300;
		for (int x = 0; x < 300 && left == 300; x++)
			for (int y = 0; y < 60; y++)
				if (img.getRGB(x, y) != 0)
					left = x;
		assertTrue(left < 300 && left >= (300 - width) / 2);
	}

	/**
	 * A wide char typed just before the end of a full line is carried to the next line with the
	 * char after it; the next char typed follows it there.
	 */
	@Test
	public void typingOnAWrappedLineKeepsOrder() {
		TextEditor te = new TextEditor();
		te.setWidth(300);
		te.setText("");
		int k = 0;
		while (te.getLineIndex() == 0) {
			te.insert('I');
			k++;
		}
		te.moveUp();
		te.moveLeft();
		te.insert('W');
		te.insert('X');
		StringBuffer expected = new StringBuffer();
		for (int i = 0; i < k - 2; i++)
			expected.append('I');
		assertEquals(expected + "WXII", te.getText());
		assertEquals(k + 2, te.length());
	}

	/** The cursor moves back over small letters, and a char typed there goes in before them. */
	@Test
	public void cursorMovesOverSmallLetters() {
		TextEditor te = new TextEditor();
		te.setWidth(300);
		te.setText("");
		te.insert('a');
		te.insert('b');
		te.moveLeft();
		te.insert('X');
		assertEquals("aXb", te.getText());
	}
}
