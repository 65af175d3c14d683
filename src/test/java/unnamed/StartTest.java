package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

import peldevex.simulation.PCStarter;

/**
 * The start on PC, headless: the start reads the editor's objects and reaches the start menu; a
 * key becomes its notification; the PC player runs a playlist on the clock; a recorded demo line
 * replays as the same key, and a replay with no demo leaves the keys live.
 * Runs from the classes folder, where peldevex/resources/ resolves.
 */
public class StartTest {

	/** Collects the notifications it gets, with the thread that delivered them. */
	static class Catcher implements NotificationListener {
		ArrayList ids = new ArrayList();
		ArrayList data = new ArrayList();
		Thread thread;

		public synchronized boolean receive(int id, Object param) {
			ids.add(new Integer(id));
			data.add(param);
			thread = Thread.currentThread();
			notifyAll();
			return true;
		}

		public int[] listeningOn() {
			return new int[0];
		}

		synchronized void waitFor(int count, long ms) throws InterruptedException {
			long end = System.currentTimeMillis() + ms;
			while (ids.size() < count && System.currentTimeMillis() < end)
				wait(50);
		}
	}

	private static void setUpPC() throws Exception {
		AppConfig.RESOURCES_PATH = "peldevex/resources/";
		AppConfig.isOnPC = true;
		// once per run: a second parse would add to the settings' arrays
		if (AppConfig.EDITOR_OBJECTS == null)
			XmlParser.parse(new InputSource(new FileInputStream(AppConfig.RESOURCES_PATH + "config.xml")), new AppConfig());
	}

	@Test
	public void startReachesStartMenu() throws Exception {
		setUpPC();
		// PCStarter's wiring, with an off-screen image in place of the window.
		BufferedImage screen = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
		BufferedImage back = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
		BluRayApp.sceneGraphics = screen.createGraphics();
		BluRayApp.sceneGraphics.setComposite(RenderModes.getSrcOverComposite());
		BluRayApp.overlayGraphics = screen.createGraphics();
		BluRayApp.overlayGraphics.setComposite(RenderModes.getSrcComposite());
		RenderSurface.setCanvasGraphics(screen.createGraphics());
		RenderSurface.getCanvasGraphics().setComposite(RenderModes.getSrcComposite());
		RenderSurface.setUiGraphics(screen.createGraphics());
		BluRayApp.backBuffer = back;
		BluRayApp.backBufferGraphics = back.createGraphics();
		BluRayApp.secondBufferGraphics = back.createGraphics();
		BluRayApp.secondBufferGraphics.setComposite(RenderModes.getSrcComposite());
		SceneRenderer.canvas = RenderSurface.canvas = new Container();
		RenderSurface.setBackImage(back);
		Graphics2D main = back.createGraphics();
		main.setComposite(RenderModes.getClearComposite());
		RenderSurface.setMainGraphics(main);
		RenderSurface.setOverlayGraphics(back.createGraphics());
		AppConfig.DEFAULT_FONT_NAME = BluRayApp.backBufferGraphics.getFont().getName();
		ImageLoader.initTracker(new Canvas());
		Catcher menu = new Catcher();
		NotificationController.getInstance().addListener(810, menu);

		new BluRayApp().startXlet();

		menu.waitFor(1, 20000);
		assertEquals(1, menu.ids.size());
		// the editor's objects were read from their file
		assertEquals("balloon", ContentLoader.getPolygonDisplayName(72));
		assertEquals(7, ContentLoader.getPolygon(72).npoints);
		MainController controller = BluRayApp.sceneState;
		assertSame(controller, MainController.getInstance());
		// the start list is active: Down moves its highlight
		Field f = LoginMenuScreen.class.getDeclaredField("selectedList");
		f.setAccessible(true);
		ListBox2 list = (ListBox2) f.get(controller.communityManager);
		assertEquals(0, list.getSelectedItemIndex());
		InputDispatcher.getInstance().dispatchKeyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
		long end = System.currentTimeMillis() + 5000;
		while (list.getSelectedItemIndex() != 1 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertEquals(1, list.getSelectedItemIndex());
	}

	@Test
	public void keyBecomesItsNotification() throws Exception {
		Catcher c = new Catcher();
		NotificationController.getInstance().addListener(KeyEvent.VK_F7, c);
		KeyEvent key = new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F7, KeyEvent.CHAR_UNDEFINED);
		InputDispatcher.getInstance().dispatchKeyPressed(key);
		c.waitFor(1, 2000);
		NotificationController.getInstance().removeListener(KeyEvent.VK_F7, c);
		assertEquals(1, c.ids.size());
		assertSame(key, c.data.get(0));
		// posted: delivered by the notification thread, not the caller's
		assertNotSame(Thread.currentThread(), c.thread);
	}

	@Test
	public void pcPlayerPosts2000Then2001() throws Exception {
		setUpPC();
		MoviePlayer player = MoviePlayer.getInstance();
		assertSame(player, ElapsedTimer.getInstance());
		int clip = AppConfig.EDITABLE_PLAYLIST[0].EDITABLE_PLAYLISTS_ID;
		AppConfig.EDITABLE_PLAYLIST[0].EDITABLE_PLAYLISTS_MEDIA_TIME = 300000000L;
		Catcher c = new Catcher();
		NotificationController.getInstance().addListener(2000, c);
		NotificationController.getInstance().addListener(2001, c);
		long start = System.currentTimeMillis();
		player.playAt(clip, 0);
		c.waitFor(2, 5000);
		long took = System.currentTimeMillis() - start;
		NotificationController.getInstance().removeListener(2000, c);
		NotificationController.getInstance().removeListener(2001, c);
		assertEquals(2, c.ids.size());
		assertEquals(new Integer(2000), c.ids.get(0));
		assertEquals(new Integer(2001), c.ids.get(1));
		assertEquals(new Integer(clip), c.data.get(1));
		// the clip's known length (300 ms) has passed before its end
		assertTrue(took >= 300);
	}

	@Test
	public void recordedDemoLineReplaysAsSameKey() throws Exception {
		setUpPC();
		// replay makes its events on the PC window; headless, an unconstructed one stands in
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		PCStarter.instance = (PCStarter) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, PCStarter.class);
		BluRayApp app = new BluRayApp();
		app.startRecording();
		app.keyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 1000, 0, KeyEvent.VK_F8, 'x'));
		BufferedReader r = new BufferedReader(new FileReader(PersistentStorage.getInstance().getFilePath(AppConfig.DEMO_FILENAME, true)));
		BluRayApp.demoScript = r.readLine() + "\n";
		r.close();
		assertEquals("401 0 0 " + KeyEvent.VK_F8 + " " + (int) 'x' + "\n", BluRayApp.demoScript);

		Catcher c = new Catcher();
		Thread.sleep(300); // the recorded press itself has been delivered by now
		NotificationController.getInstance().addListener(KeyEvent.VK_F8, c);
		app.replayDemo();
		c.waitFor(1, 3000);
		NotificationController.getInstance().removeListener(KeyEvent.VK_F8, c);
		assertEquals(1, c.ids.size());
		KeyEvent replayed = (KeyEvent) c.data.get(0);
		assertSame(PCStarter.instance, replayed.getSource());
		assertEquals(KeyEvent.KEY_PRESSED, replayed.getID());
		assertEquals(KeyEvent.VK_F8, replayed.getKeyCode());
		assertEquals('x', replayed.getKeyChar());
	}

	@Test
	public void replayWithoutDemoLeavesKeysLive() throws Exception {
		setUpPC();
		BluRayApp app = new BluRayApp();
		BluRayApp.demoScript = null; // nothing recorded or read yet
		app.replayDemo();
		long end = System.currentTimeMillis() + 2000;
		while (app.replaying && System.currentTimeMillis() < end)
			Thread.sleep(50);
		Catcher c = new Catcher();
		NotificationController.getInstance().addListener(KeyEvent.VK_F9, c);
		app.keyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED));
		c.waitFor(1, 2000);
		NotificationController.getInstance().removeListener(KeyEvent.VK_F9, c);
		assertEquals(1, c.ids.size());
	}
}
