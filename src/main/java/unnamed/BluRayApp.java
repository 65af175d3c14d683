/*
 * Runs a Blu-ray Xlet through its lifecycle and holds the display and input state shared through
 * static fields. initXlet configures video, creates a full-screen HScene, takes graphics contexts
 * from it, stores the Xlet context and loads configuration. startXlet needs that scene to build
 * the back buffer; it then registers this object for input, loads content, resources and
 * keystores, draws the background, creates the MainController and starts UpdateController. Key
 * events can be written to a recording file before reaching InputDispatcher, and replayDemo feeds
 * the loaded demo script back to InputDispatcher on its own thread. destroyXlet closes the
 * recording and releases graphics and the scene.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import peldevex.simulation.PCStarter;

import org.bluray.ti.DiscManager;
import org.bluray.ui.BDVideoConfigTemplate;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HScreenDimension;
import org.havi.ui.HScreenPoint;
import org.havi.ui.HStillImageBackgroundConfiguration;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;
import org.havi.ui.event.HRcCapabilities;

public class BluRayApp implements Xlet, KeyListener, MouseListener, MouseMotionListener {
	/**
	 * Full-screen scene created in initXlet; every graphics context and listener in this class
	 * comes from it, and destroyXlet disposes it and sets it back to null.
	 */
	public static HScene mainScene;

	/**
	 * This stream and bdliveKeystoreStream are opened from the resources path in startXlet, and
	 * only when AppConfig.isNetworkingSupported is true.
	 */
	public static FileInputStream keystoreStream;

	public static FileInputStream bdliveKeystoreStream;

	/**
	 * Off-screen image the size of the scene, created in setupBackBuffer and handed to
	 * RenderSurface; destroyXlet flushes it and clears the reference.
	 */
	public static Image backBuffer;

	/**
	 * This and secondBufferGraphics both draw into backBuffer; they differ only in the composite
	 * left set after clearing, getSrcOverComposite here and getSrcComposite for the second.
	 */
	public static Graphics2D backBufferGraphics;

	public static Graphics2D secondBufferGraphics;

	/**
	 * sceneGraphics and overlayGraphics draw straight onto mainScene, each with its own composite
	 * set once in initXlet.
	 */
	public static Graphics2D sceneGraphics = null;

	public static Graphics2D overlayGraphics = null;

	public static MainController sceneState = null;

	public static BluRayApp instance;

	private static HStillImageBackgroundConfiguration backgroundConfig = null;

	/**
	 * Fixed size behind getScreenWidth and getScreenHeight, used for the scene bounds and the
	 * video template; nothing in this class changes it.
	 */
	private static Dimension screenSize = new Dimension(1920, 1080);

	public static Rectangle screenBounds = new Rectangle(0, 0, 1920, 1080);

	private static XletContext xletContext;

	/**
	 * False from the start of initXlet until startXlet has loaded everything and drawn the
	 * background.
	 */
	public static boolean started;

	private FileWriter recordWriter;

	public boolean recording;

	public long time;

	/**
	 * When the last recorded key event happened; -1 until the first one, whose delay is then
	 * written as 0.
	 */
	private long lastEventTime = -1;

	/**
	 * Whole text of the demo file, each line ending in a newline; null until loadDemoScript
	 * succeeds.
	 */
	public static String demoScript;

	/**
	 * While true, live key events are ignored, so only the replay thread drives InputDispatcher.
	 */
	public boolean replaying;

	/**
	 * Releases the recording writer, the resource repository, sounds, RenderSurface, the back
	 * buffer and its graphics, then the scene. The buffer, graphics and scene steps check for
	 * null, so they are skipped when startXlet never created those objects.
	 */
	public void destroyXlet(boolean unconditional) throws XletStateChangeException {
		Logger.log("In DEstory Xlet ");

		// save record to disk
		if (recordWriter != null) {
			try {
				recordWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Logger.log("In DEstory Xlet  after Recorder");

		if (AppConfig.resourceRepo != null) {
			AppConfig.resourceRepo.flush();
		}

		ContentLoader.flushSounds();
		Logger.log("Unloaded Sounds");
		Logger.log("Images Freeed ");
		try {
			RenderSurface.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (backBuffer != null) {

			backBuffer.flush();
			backBuffer = null;
		}
		if (backBufferGraphics != null) {
			backBufferGraphics.dispose();
			backBufferGraphics = null;
		}

		if (secondBufferGraphics != null) {
			secondBufferGraphics.dispose();
			secondBufferGraphics = null;
		}

		if (sceneGraphics != null) {
			sceneGraphics.dispose();
			sceneGraphics = null;
		}

		// Listeners are detached before the scene is disposed; instance is cleared only inside
		// this branch, so it stays set when no scene existed.
		if (mainScene != null) {

			mainScene.setVisible(false);
			Logger.log("Going to Destroy Scene");

			mainScene.removeKeyListener(this);
			mainScene.removeMouseListener(this);
			mainScene.removeMouseMotionListener(this);
			mainScene.removeAll();
			mainScene.dispose();
			mainScene = null;
			BluRayApp.instance = null;

		}

	}

	/**
	 * started is reset so that anything checking it treats the application as not running until
	 * startXlet completes.
	 */
	public void initXlet(XletContext context) throws XletStateChangeException {
		started = false;
		HSceneFactory factory = HSceneFactory.getInstance();
		HSceneTemplate template = new HSceneTemplate();
		// Requires a scene of normalized size 1.0 by 1.0 at point 0,0, covering the whole screen;
		// setBounds then fixes it at the 1920 by 1080 pixel size.
		template.setPreference(4, new HScreenDimension(1.0f, 1.0f), HSceneTemplate.REQUIRED);
		template.setPreference(8, new HScreenPoint(0.0f, 0.0f), HSceneTemplate.REQUIRED);

		this.configureVideo();

		mainScene = factory.getBestScene(template);
		mainScene.setBounds(0, 0, BluRayApp.getScreenWidth(), BluRayApp.getScreenHeight());
		mainScene.setBackgroundMode(1);

		mainScene.setVisible(true);
		((Component) mainScene).requestFocus();
		// Four separate Graphics2D objects are taken from the scene so each keeps its own
		// composite: two stored in static fields, one given to RenderSurface as canvas graphics
		// and one as UI graphics.
		BluRayApp.sceneGraphics = (Graphics2D) ((Component) mainScene).getGraphics();
		BluRayApp.sceneGraphics.setComposite(RenderModes.getSrcOverComposite());
		BluRayApp.overlayGraphics = (Graphics2D) ((Component) mainScene).getGraphics();
		BluRayApp.overlayGraphics.setComposite(RenderModes.getSrcComposite());
		Graphics2D g1 = (Graphics2D)((Component)mainScene).getGraphics();
		g1.setComposite(RenderModes.getSrcComposite());
        RenderSurface.setCanvasGraphics(g1);
        Graphics2D g2 = (Graphics2D)((Component)mainScene).getGraphics();
        g2.setComposite(RenderModes.getSrcOverComposite());
        RenderSurface.setUiGraphics(g2);

		// Must be set before loadConfiguration, which reads Xlet properties through
		// getXletContext.
		xletContext = context;
		instance = this;
		// Configuration errors are only printed, so startXlet still runs with whatever AppConfig
		// already holds.
		try {
			loadConfiguration();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NestedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static int getScreenWidth() {
		return screenSize.width;

	}

	public static int getScreenHeight() {
		return screenSize.height;
	}

	/**
	 * Applies the best BD video configuration for the screen size, holding the video device only
	 * while the change is made. The client given to reserveDevice agrees to every release request.
	 * Configuration failures are printed, and the device is released after the try in either case.
	 */
	private void configureVideo() {

		BDVideoConfigTemplate videoTemplate = new BDVideoConfigTemplate();
		videoTemplate.setPreference(8, new Dimension(BluRayApp.getScreenWidth(), BluRayApp
				.getScreenHeight()), HSceneTemplate.REQUIRED);

		HScreen screen = HScreen.getDefaultHScreen();
		HVideoDevice screenDevice = screen.getDefaultHVideoDevice();

		HVideoConfiguration config = screenDevice.getBestConfiguration(videoTemplate);
		((HScreenDevice) screenDevice).reserveDevice(new ResourceClient() {
			public boolean requestRelease(ResourceProxy proxy, Object data) {
				return true;
			}

			public void release(ResourceProxy proxy) {

			}

			public void notifyRelease(ResourceProxy proxy) {

			}

		});
		try {
			screenDevice.setVideoConfiguration(config);
		} catch (HPermissionDeniedException e) {
			e.printStackTrace();
		} catch (HConfigurationException e) {
			e.printStackTrace();
		}
		((HScreenDevice) screenDevice).releaseDevice();
	}

	public void pauseXlet() {

	}

	/**
	 * Does nothing until initXlet has created the scene. Both graphics are first filled with the
	 * clear composite over a fixed 1920 by 1080 area, and only then given their working composite.
	 */
	private void setupBackBuffer() {

		if (mainScene == null) {

			return;
		}
		backBuffer = mainScene.createImage(mainScene.getWidth(), mainScene.getHeight());
		ImageLoader.trackLoaded(backBuffer);
		RenderSurface.setBackImage(backBuffer);
		BluRayApp.backBufferGraphics = (Graphics2D) backBuffer.getGraphics();
		backBufferGraphics.setComposite(RenderModes.getClearComposite());
		backBufferGraphics.fillRect(0, 0, 1920, 1080);
		backBufferGraphics.setComposite(RenderModes.getSrcOverComposite());

		BluRayApp.secondBufferGraphics = (Graphics2D) backBuffer.getGraphics();
		secondBufferGraphics.setComposite(RenderModes.getClearComposite());
		secondBufferGraphics.fillRect(0, 0, 1920, 1080);
		secondBufferGraphics.setComposite(RenderModes.getSrcComposite());

		// The default font name is read from the back-buffer graphics before any font has been set
		// on them.
		AppConfig.DEFAULT_FONT_NAME = backBufferGraphics.getFont().getName();
		// Listeners are registered here rather than in initXlet, so input reaches this object only
		// once startXlet runs.
		mainScene.addKeyListener(this);
		mainScene.addMouseListener(this);
		mainScene.addMouseMotionListener(this);
		// The tracker is created only once, even if startXlet runs again.
		if (!ImageLoader.isInitialized()) {
			ImageLoader.initTracker(mainScene);
		}
		AppConfig.isOnPC = false;

	}

	public void startXlet() throws XletStateChangeException {

		this.setupBackBuffer();
		// Networking is marked as supported only if the SSL TrustManager class can be loaded; when
		// loading fails the flag keeps its previous value.
		try {
			Class.forName("javax.net.ssl.TrustManager");
			AppConfig.isNetworkingSupported = true;
		} catch (Exception ex) {
			ex.printStackTrace();

		}

		Logger.logAt("Player supports SSL: " + AppConfig.isNetworkingSupported, Logger.LEVEL_LOW);
		Logger.logAt("input supported "+ HRcCapabilities.getInputDeviceSupported(), Logger.LEVEL_LOW);
		Logger.logAt("Xlet started...", Logger.LEVEL_LOW);
		Logger.logAt("Current thread priority is:" + Thread.currentThread().getPriority(),
				Logger.LEVEL_LOW);

		ContentLoader.loadObjectsFromXML();
		loadDemoScript();
		if (!AppConfig.isOnPC) {
			String profileVersion = System.getProperty("bluray.profile.2");
			Logger.logAt("Is player profile 2?  " + profileVersion, Logger.LEVEL_LOW);

			Logger.logAt("Player supports double buffering:" + mainScene.isDoubleBuffered(),
					Logger.LEVEL_LOW);
			AppConfig.isDoubleBuffered = mainScene.isDoubleBuffered();
			Logger.logAt("OrgID: " + AppConfig.ORG_ID, Logger.LEVEL_MEDIUM);

			Logger.logAt("AppID: " + AppConfig.APP_ID, Logger.LEVEL_MEDIUM);
			Logger.logAt("DiscID: " + AppConfig.DISC_ID, Logger.LEVEL_MEDIUM);

			// Each capability becomes true when its property value contains a y in any case, so
			// YES gives true and no gives false.
			AppConfig.BLURAY_RCCAPABILITY_RELEASE = System.getProperty("bluray.rccapability.release")
					.toLowerCase().indexOf("y") >= 0;
			AppConfig.BLURAY_RCCAPABILITY_HOLDANDRELEASE = System.getProperty(
					"bluray.rccapability.holdandrelease").toLowerCase().indexOf("y") >= 0;
			AppConfig.BLURAY_RCCAPABILITY_REPEATONHOLD = System.getProperty(
					"bluray.rccapability.repeatonhold").toLowerCase().indexOf("y") >= 0;

		}
		// A failure while loading resources is logged and startup continues.
		try {
			Logger.logAt("Creating image region..", Logger.LEVEL_LOW);
			loadResources();

			Logger.logAt("Image Region Created...", Logger.LEVEL_LOW);
			Logger.logAt("Font initialized...", Logger.LEVEL_LOW);
		} catch (Exception e) {
			Logger.logAt(e.getMessage(), Logger.LEVEL_HIGH);
			e.printStackTrace();
		}
		Logger.logAt("Loading keystore file...", Logger.LEVEL_LOW);

		// Any failure is only logged; a stream opened before the failure stays open.
		try {
			if (AppConfig.isNetworkingSupported) {
				keystoreStream = new FileInputStream(AppConfig.RESOURCES_PATH
						+ AppConfig.KEYSTORE_FILENAME);

				bdliveKeystoreStream = new FileInputStream(AppConfig.RESOURCES_PATH
						+ AppConfig.BDLIVE_KEYSTORE_FILENAME);
			}
		} catch (Exception e) {
			Logger.logAt("Error loading keystore file", Logger.LEVEL_HIGH);
		}

		SceneRenderer.getInstance().drawBackgroundOrBlack();
		Logger.logAt("BG COnfigured", 30);
		started = true;
		// The controller exists before the first playlist starts, so it gets that playlist's 2000
		// and 2001.
		sceneState = new MainController();
		UpdateController.getInstance().start();

	}

	/**
	 * Parses resources.xml as UTF-8 into a ComposedItem and wraps it in a new repository. Parse
	 * and I/O errors are only printed, so the repository is still replaced, built from whatever
	 * the item holds.
	 */
	public void loadResources() {
		ComposedItem resources = new ComposedItem();
		try {
			XmlParser
					.parse(new InputSource(new InputStreamReader(new FileInputStream(
									AppConfig.RESOURCES_PATH + "resources.xml"), "UTF-8")),
							resources, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NestedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		AppConfig.resourceRepo = new CompositeResources(resources);
		AppConfig.resourceRepo.loadResources(resources);
	}

	/* Implements the KeyListener interface */
	public void keyPressed(KeyEvent event) {

		// Live key events are dropped entirely while a replay runs.
		if (!replaying) {
			if (recording) {

				// The first recorded event gets delay 0; for example, events at when 1000 and 1150
				// are written with delays 0 and 150, and replay sleeps that long before each one.
				if (lastEventTime == -1) {
					lastEventTime = event.getWhen();

				}

				try {
					// one line per event: id, delay since the previous event, modifiers, key code, key char
					recordWriter.write(event.getID() + " " + (event.getWhen() - lastEventTime) + " "
							+ event.getModifiers() + " " + event.getKeyCode() + " "
							+ (int) event.getKeyChar() + "\n");
					recordWriter.flush();

				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Updated after writing so the next line stores the gap from this event.
				lastEventTime = event.getWhen();
			}

			InputDispatcher.getInstance().dispatchKeyPressed(event);

		}

	}

	/**
	 * Uses the same recording format as keyPressed, then logs and dispatches the release.
	 */
	public void keyReleased(KeyEvent event) {
		if (!replaying) {

			if (recording) {
				if (lastEventTime == -1) {

					lastEventTime = event.getWhen();

				}
				try {
					recordWriter.write(event.getID() + " " + (event.getWhen() - lastEventTime) + " "
							+ event.getModifiers() + " " + event.getKeyCode() + " "
							+ (int) event.getKeyChar() + "\n");
					recordWriter.flush();
				} catch (IOException e) {

					e.printStackTrace();
				}
				lastEventTime = event.getWhen();
			}
			Logger.log("Key released = " + event.getKeyCode());
			InputDispatcher.getInstance().dispatchKeyReleased(event);

		}

	}

	/**
	 * Typed events are neither recorded nor dispatched; replay handles only pressed and released
	 * lines.
	 */
	public void keyTyped(KeyEvent event) {

	}

	/* Implements the MouseListener interface */
	public void mouseClicked(MouseEvent event) {
		MouseEventQueue.getInstance().onMouseReleased(event);
	}

	public void mouseEntered(MouseEvent event) {
		MouseEventQueue.getInstance().onMouseEntered(event);
	}

	public void mouseExited(MouseEvent event) {
		MouseEventQueue.getInstance().onMouseExited(event);
	}

	public void mousePressed(MouseEvent event) {
		MouseEventQueue.getInstance().setLastEvent(event);

	}

	public void mouseReleased(MouseEvent event) {
		MouseEventQueue.getInstance().onMouseDragged(event);
	}

	/* Implements the MouseMotionListener interface */

	public void mouseDragged(MouseEvent event) {
		MouseEventQueue.getInstance().onMouseMoved(event);
	}

	public void mouseMoved(MouseEvent event) {
		MouseEventQueue.getInstance().onMousePressed(event);
	}

	private static HBackgroundConfigTemplate bgTemplate = null;

	private static HBackgroundConfiguration bgConfiguration = null;

	private static HBackgroundDevice bgDevice;

	/**
	 * Picks the best background configuration for the template, or the device default if none
	 * matches, and applies it only if the background device can be reserved; that reservation's
	 * client refuses release requests. A still-image configuration is kept in backgroundConfig. It
	 * is then shown with no image and a black colour, and any failure there is logged, including
	 * when no still-image configuration was kept.
	 */
	public static void setupBackground() {

		bgDevice = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
		bgTemplate = new HBackgroundConfigTemplate();

		bgTemplate.setPreference(11, 1);
		bgConfiguration = bgDevice.getBestConfiguration(bgTemplate);

		if (bgConfiguration == null) {
			bgConfiguration = bgDevice.getDefaultConfiguration();
		}

		if (bgConfiguration != null) {

			if (((HScreenDevice) bgDevice).reserveDevice(new ResourceClient() {

				public boolean requestRelease(ResourceProxy proxy, Object data) {
					return false;
				}

				public void release(ResourceProxy proxy) {

				}

				public void notifyRelease(ResourceProxy proxy) {

				}
			})) {

				try {

					bgDevice.setBackgroundConfiguration(bgConfiguration);

				} catch (Exception e) {
					Logger.logAt("set BG1" + e.toString(), 45);
				}

				if (bgConfiguration instanceof HStillImageBackgroundConfiguration) {

					backgroundConfig = (HStillImageBackgroundConfiguration) bgConfiguration;

				}

			}

		}
		try {
			backgroundConfig.displayImage(null);
			backgroundConfig.setColor(Color.black);

		} catch (Exception e) {
			Logger.logAt("set BG2 " + e.toString(), 45);
		}

	}

	public static XletContext getXletContext() {
		return xletContext;
	}

	/**
	 * Parses the default configuration file into a new AppConfig, then copies the organisation and
	 * application IDs from Xlet properties and the current disc ID into AppConfig statics. This
	 * requires xletContext to be set.
	 */
	private void loadConfiguration() throws FileNotFoundException, NestedException, IOException {
		AppConfig appConfig = new AppConfig();

		XmlParser.parse(new InputSource(new FileInputStream(AppConfig.RESOURCES_PATH
				+ AppConfig.DEFAULT_CONFIGURATION_FILENAME)), appConfig);
		AppConfig.isOnPC = false;
		if (!AppConfig.isOnPC) {

			AppConfig.ORG_ID = getXletContext().getXletProperty("dvb.org.id").toString();

			AppConfig.APP_ID = getXletContext().getXletProperty("dvb.app.id").toString();
			AppConfig.DISC_ID = DiscManager.getDiscManager().getCurrentDisc().getId();

		}
		if (appConfig == null) {
			Logger.log("configuration = null");
		}
	}

	/**
	 * Closes any open recording before opening the demo file through PersistentStorage; recording
	 * becomes true only if the open succeeds.
	 */
	public void startRecording() {

		try {
			if (recordWriter != null) {
				recordWriter.close();
			}
			recordWriter = PersistentStorage.getInstance().openFileWriter(AppConfig.DEMO_FILENAME, true,
					false);
			recording = true;

		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Reads the demo file from the resources path line by line, ending each line with a newline. A
	 * missing or unreadable file is ignored and demoScript keeps its earlier value.
	 */
	private void loadDemoScript() {

		try {
			String temp;
			StringBuffer sbuffer = new StringBuffer();
			BufferedReader reader = new BufferedReader(new FileReader(new File(
					AppConfig.RESOURCES_PATH + AppConfig.DEMO_FILENAME)));
			temp = reader.readLine();
			while (temp != null) {
				sbuffer.append(temp + "\n");
				temp = reader.readLine();
			}
			reader.close();

			demoScript = sbuffer.toString();

		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}
	}

	/**
	 * Only one replay runs at a time: the replaying flag is set before the thread starts and
	 * cleared in its finally block.
	 */
	public void replayDemo() {
		if (!replaying) {
			replaying = true;
			Thread thread = new Thread() {
				public void run() {
					// Any recording is closed and switched off before replay begins.
					if (recordWriter != null) {
						try {
							recordWriter.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						recording = false;

					}
					try {

						String temp;
						BufferedReader reader = new BufferedReader(new StringReader(demoScript));
						temp = reader.readLine();

						while (temp != null) {

							// Each line holds event type, delay in milliseconds, modifiers, key
							// code and an optional key char; a missing char becomes
							// CHAR_UNDEFINED.
							StringTokenizer st = new StringTokenizer(temp, " ");
							int eventType = Integer.parseInt(st.nextToken());
							long delay = Long.parseLong(st.nextToken());
							int modifiers = Integer.parseInt(st.nextToken());
							int keyCode = Integer.parseInt(st.nextToken());
							char keyChar = KeyEvent.CHAR_UNDEFINED;
							if (st.hasMoreTokens()) {
								keyChar = (char) Integer.parseInt(st.nextToken());
							}
							// Sleeping the recorded delay before each dispatch restores the
							// original spacing between events.
							try {

								Thread.sleep(delay);

							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							// The event source is the simulation starter on PC and the scene
							// otherwise; the timestamp is the replay time, not the recorded one.
							KeyEvent tempEvent;
							if (AppConfig.isOnPC) {
								tempEvent = new KeyEvent(PCStarter.instance, eventType, System
										.currentTimeMillis(), modifiers,
										keyCode, keyChar);
							} else {

								tempEvent = new KeyEvent(mainScene, eventType, System
										.currentTimeMillis(), modifiers,
										keyCode, keyChar);
							}
							// Only pressed and released types are dispatched; any other line only
							// uses up its delay.
							if (eventType == KeyEvent.KEY_PRESSED) {
								InputDispatcher.getInstance().dispatchKeyPressed(tempEvent);

							} else if (eventType == KeyEvent.KEY_RELEASED) {

								InputDispatcher.getInstance().dispatchKeyReleased(tempEvent);

							}

							temp = reader.readLine();
						}
						reader.close();

					} catch (FileNotFoundException e) {

						e.printStackTrace();
					} catch (IOException e) {

						e.printStackTrace();
					} finally {
						replaying = false;
					}
				}
			};
			thread.setPriority(6);
			thread.start();
		}
	}


}
