/*
 * Tests the editor's object model once the toolkit and the XML object definitions are loaded.
 * Rendering fixes each object's drawRect, and clones must not share position, points, text or
 * image with their source. Editlets are driven in a fixed order: setEditletObject, runEditlet,
 * stepObject, then updateObjectStatus. Several tests use shared singletons and the user template
 * file, so they reset them before use and delete the file afterwards. Script lines are checked by
 * decoding each object's toString line with SceneDecoder and printing it again.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The editor's objects: the rules of Item and GraphicObject, each editlet's effect on its object,
 * groups, user templates, and the object script lines that SceneDecoder reads back.
 */
public class EditorTest {

	/**
	 * Runs once before all tests; the tests render into BluRayApp.backBufferGraphics and build
	 * objects from the loaded definitions, so both steps must succeed first.
	 */
	@BeforeClass
	public static void loadResources() throws Exception {
		ToolkitTest.setUp();
		ContentLoader.loadObjectsFromXML();
	}

	/**
	 * Builds a 100x50 rectangle at (10,20), as the drawRect assertion below confirms; equals and
	 * hashCode compare the index, so different indexes give unequal objects.
	 */
	private static RectangleShape rect(int index) {
		RectangleShape r = new RectangleShape("10,20,100,50,-1,255");
		r.setObjectIndex(index);
		return r;
	}

	/** Item's clear area, and GraphicObject's clone and equality by objectIndex. */
	@Test
	public void itemAndGraphicObjectRules() throws Exception {
		RectangleShape r = rect(5);
		// A null clear area must read as an empty rectangle, not fail.
		r.clearRect = null;
		assertTrue(r.getClearRect().isEmpty());
		r.render(BluRayApp.backBufferGraphics);
		assertEquals(new Rectangle(10, 20, 100, 50), r.drawRect);
		r.resetClearRect();
		// After resetClearRect, clear returns the area of the last render.
		assertEquals(new Rectangle(10, 20, 100, 50), r.clear(BluRayApp.backBufferGraphics));

		// Moving the copy's drawRect and position leaves r at x 10, so neither is shared; the two
		// stay equal because they keep the same objectIndex.
		RectangleShape copy = (RectangleShape) r.clone();
		copy.drawRect.x = 500;
		copy.stepPosition(7, 0);
		assertEquals(10, r.drawRect.x);
		assertEquals(10, r.getX());
		assertEquals(r, copy);
		assertEquals(r.hashCode(), copy.hashCode());
		assertFalse(r.equals(rect(6)));

		PolygonObject p = new PolygonObject(new Polygon(new int[] { 0, 40, 0 }, new int[] { 0, 0, 30 }, 3));
		// The polygon clone has its own point arrays: shifting it by 10 leaves the source's first
		// x at 0.
		PolygonObject pc = (PolygonObject) p.clone();
		pc.stepPosition(10, 10);
		assertEquals(0, p.drawPolygon.xpoints[0]);
		assertEquals(10, pc.drawPolygon.xpoints[0]);

		GroupObject g = new GroupObject();
		// Two new groups are unequal, unlike two rectangles that share an index.
		assertFalse(g.equals(new GroupObject()));
		// Collision uses the rendered drawRect, so each move is followed by render. Moved 90,
		// other spans x 100 to 200 and overlaps r's 10 to 110; moved 20 more, it starts at 120 and
		// misses.
		RectangleShape other = rect(7);
		other.stepPosition(90, 0);
		other.render(BluRayApp.backBufferGraphics);
		assertTrue(r.collidesWith(other));
		other.stepPosition(20, 0);
		other.render(BluRayApp.backBufferGraphics);
		assertFalse(r.collidesWith(other));
	}

	/**
	 * Renders onto a fresh transparent 600x300 image and returns every pixel row by row, so two
	 * calls compare exact drawings.
	 */
	private static int[] drawn(GraphicObject o) {
		BufferedImage img = new BufferedImage(600, 300, BufferedImage.TYPE_INT_ARGB);
		o.render(img.createGraphics());
		return img.getRGB(0, 0, 600, 300, null, 0, 600);
	}

	/** A text box's copy, as a keyframe keeps it, gets new text; the original still draws its own. */
	@Test
	public void textBoxCopyDrawsApart() throws Exception {
		TextBox3 text = TextBox3.getDefault();
		text.setText("first");
		int[] before = drawn(text);
		TextBox3 copy = (TextBox3) text.clone();
		// The copy is drawn between the two draws of the original, so any text image the two share
		// would show up in the second draw.
		copy.setText("second one");
		drawn(copy);
		assertArrayEquals(before, drawn(text));
	}

	/** Each editlet changes its object and marks it dirty. */
	@Test
	public void editletsChangeTheirObjects() throws Exception {
		RectangleShape r = rect(1);
		AbstractEditlet[] steps = { new DefaultEditlet(), new ScaleEditlet(), new ResizeEditlet(), new OpacityEditlet() };
		// All the editlets step the same rectangle in turn. Dirty is cleared and the script line
		// saved before each step, so each editlet must both set dirty and change the line.
		for (int i = 0; i < steps.length; i++) {
			steps[i].setEditletObject(r);
			steps[i].runEditlet();
			r.setDirty(false);
			String before = r.toString();
			steps[i].stepObject(-5, 0);
			steps[i].updateObjectStatus();
			assertTrue(steps[i].getEditletName(), r.isDirty());
			assertFalse(steps[i].getEditletName(), before.equals(r.toString()));
		}
		// The one -5 step from OpacityEditlet leaves alpha at 250.
		assertEquals(250, r.getAlpha());

		ArcShape arc = ArcShape.getDefault();
		AngleEditlet angles = new AngleEditlet();
		angles.setEditletObject(arc);
		angles.runEditlet();
		arc.setDirty(false);
		// A single (5,-5) step must leave both the start angle and the angle at 95.
		angles.stepObject(5, -5);
		angles.updateObjectStatus();
		assertEquals(95, arc.getStartAngle());
		assertEquals(95, arc.getAngle());
		assertTrue(arc.isDirty());

		PolygonObject p = new PolygonObject(new Polygon(new int[] { 0, 40, 0 }, new int[] { 0, 0, 30 }, 3));
		FlipEditlet flip = new FlipEditlet();
		flip.setEditletObject(p);
		flip.runEditlet();
		p.setDirty(false);
		// Stepping x flips the polygon across its 40-wide box: the first point goes from x 0 to 40
		// - 0 = 40.
		flip.stepObject(5, 0);
		flip.updateObjectStatus();
		assertTrue(p.isFlippedX());
		assertEquals(40, p.polygon.xpoints[0]);
		assertTrue(p.isDirty());

		ListBox2 parent = new ListBox2();
		VisibilityEditlet visible = new VisibilityEditlet();
		visible.setEditletObject(r);
		// The parent list is set before any event is sent; choice 3 must show the object and
		// choice 0 hide it.
		visible.setParentList(parent);
		visible.receiveEvent(visible.visibleState, 3, new Integer(1));
		assertTrue(r.isVisible());
		visible.receiveEvent(visible.visibleState, 0, new Integer(1));
		assertFalse(r.isVisible());

		// The last field of the line sets the mute level, read back as 1.
		AudioMuteObject audio = new AudioMuteObject("0,0,0,0,0,255,1");
		assertEquals(1, audio.getMuteLevel());
		AudioEditlet mute = new AudioEditlet();
		mute.setEditletObject(audio);
		audio.setDirty(false);
		// These editlets take the chosen value from the Integer argument; the source can be null.
		mute.receiveEvent(null, 0, new Integer(AudioMuteObject.MUTE_SOUND));
		assertEquals(AudioMuteObject.MUTE_SOUND, audio.getMuteLevel());
		assertTrue(audio.isDirty());

		PlaybackSpeedObject speed = new PlaybackSpeedObject(1.0f);
		PlaybackSpeedEditlet speeds = new PlaybackSpeedEditlet();
		speeds.setEditletObject(speed);
		// Choice 3 sets the speed to 120.
		speeds.receiveEvent(null, 0, new Integer(3));
		assertEquals(120.0f, speed.getPlaybackSpeed(), 0.0f);
		assertTrue(speed.isDirty());

		EffectItem effect = new EffectItem(0);
		EffectsEditlet effects = new EffectsEditlet();
		effects.setEditletObject(effect);
		effect.setDirty(false);
		effects.receiveEvent(null, 0, new Integer(2));
		assertEquals(2, effect.getEffectType());
		assertTrue(effect.isDirty());

		AnimatedTemplateObject anim = AnimatedTemplateObject.getDefault(1);
		AnimationEditlet repeat = new AnimationEditlet();
		repeat.setEditletObject(anim);
		anim.setDirty(false);
		repeat.receiveEvent(null, 0, new Integer(AnimatedTemplateObject.PLAY_ONCE));
		assertEquals(AnimatedTemplateObject.PLAY_ONCE, anim.getAnimationStyle());
		assertTrue(anim.isDirty());
	}

	/** A group offers only the editlets all its members have, minus text, and tracks members. */
	@Test
	public void groupFlagsAndMembership() {
		RectangleShape r = rect(3);
		ArcShape arc = ArcShape.getDefault();
		arc.setObjectIndex(4);
		GroupObject g = new GroupObject();
		g.setObjectIndex(1);
		g.addObject(r);
		g.addObject(arc);
		// A rectangle and an arc share the flags 1247. Adding text ANDs in its 1271 and clears 32:
		// 1247 & 1271 = 1239, and bit 32 is already clear.
		assertEquals(1247, g.getObjectEditletsFlags());
		TextBox3 text = new TextBox3();
		text.setObjectIndex(8);
		g.addObject(text);
		assertEquals(1247 & 1271 & ~32, g.getObjectEditletsFlags());

		GroupManager manager = GroupManager.getInstance();
		// The manager is a singleton shared across tests, so it is cleared first.
		manager.clearGroups();
		manager.addGroup(g);
		assertEquals(g, manager.findGroupContaining(arc));
		// Removing one member drops it from its group and from lookup; the other member stays.
		manager.removeFromGroup(arc);
		assertFalse(g.contains(arc));
		assertEquals(null, manager.findGroupContaining(arc));
		assertTrue(g.contains(r));
	}

	/** A template saved from an object is read back from its file under its name. */
	@Test
	public void templateSaveAndReload() throws Exception {
		TemplateStore store = TemplateStore.getInstance();
		// Deleting the file first means it holds only this template.
		store.deleteUserObjectFile();
		store.saveUserObject(rect(2), "my: box");

		// getInstance returns the shared store, so the private constructor is called through
		// reflection to get a store that reads the file afresh.
		Constructor c = TemplateStore.class.getDeclaredConstructor();
		c.setAccessible(true);
		TemplateStore reloaded = (TemplateStore) c.newInstance();
		ListBox2 list = new ListBox2();
		reloaded.addUserObject(list);
		assertEquals(1, list.size());
		GraphicObject t = (GraphicObject) list.getValue(0);
		// The name keeps its colon and space through the file.
		assertEquals("my: box", t.userObjectName);
		assertTrue(t instanceof RectangleShape);
		assertEquals(100, t.getWidth());

		// A third fresh store sees nothing, so deleteUserObject must have written the file.
		reloaded.deleteUserObject(0);
		list.clearList();
		((TemplateStore) c.newInstance()).addUserObject(list);
		assertEquals(0, list.size());
		// True here shows the file still existed after the deletion above.
		assertTrue(store.deleteUserObjectFile());
	}

	/** An object inserted from a template saved in the session is kept by the next keyframe save. */
	@Test
	public void templateCopySurvivesKeyframeSave() {
		NotificationController nc = NotificationController.getInstance();
		ObjectSelectionManager osm = ObjectSelectionManager.getInstance();
		// The timeline is cleared and this frame selected so the keyframe events below act on this
		// frame alone.
		Long frame = new Long(1000000000L);
		TimelineManager.getInstance().clearAll();
		TimelineManager.getInstance().selectFrame(frame);
		RectangleShape r = rect(2);
		LinkedList scene = new LinkedList();
		scene.add(r);
		osm.setObjects(scene);
		nc.dispatchEvent(4004, null);
		TemplateStore store = TemplateStore.getInstance();
		store.deleteUserObjectFile();
		store.saveUserObject(r, "box");
		ListBox2 list = new ListBox2();
		store.addUserObject(list);

		// The object comes from the template listed by the store, not from r itself.
		GraphicObject copy = ContentLoader.getUserObjectInstance((GraphicObject) list.getValue(0));
		osm.selectAndEdit(copy, true, false);
		nc.dispatchEvent(KeyEvent.VK_ENTER, null); // placed in the 3x3 grid
		nc.dispatchEvent(KeyEvent.VK_ENTER, null); // the move editlet left as it is
		nc.dispatchEvent(4004, null);
		nc.dispatchEvent(4005, frame);
		// The session copy must be kept beside r, giving two objects.
		assertTrue(osm.getObjects().contains(copy));
		assertEquals(2, osm.getObjects().size());
		assertTrue(store.deleteUserObjectFile());
	}

	/** Every object type's script line is read back by SceneDecoder into the same line. */
	@Test
	public void scriptLinesReadBack() throws Exception {
		GroupObject group = new GroupObject();
		group.addObject(rect(3));
		group.setName("door");
		// The balloon's comma and space, the text's colon and the group's name test delimiters
		// inside lines.
		PolygonTextObject balloon = new PolygonTextObject(72, Color.white);
		balloon.setText("hi, there");
		balloon.setFlipped(true, false);
		TextObject2 text = TextObject2.getDefault();
		text.setText("a:b");
		GraphicObject[] objects = { CircleObject.getDefault(), rect(1),
				new PolygonObject(new Polygon(new int[] { 5, 40, 5 }, new int[] { 5, 5, 30 }, 3)),
				new PlaybackSpeedObject(10.0f), new AudioMuteObject(0), TemplateObject.getDefault(1),
				AnimatedTemplateObject.getDefault(1), new VideoSceneShape(), text, TextBox3.getDefault(),
				group, new SoundObject(1), new EffectItem(1), ArcShape.getDefault(), balloon };
		for (int i = 0; i < objects.length; i++) {
			String line = objects[i].toString();
			// nextToken must prime the first token before createObject reads it.
			StreamTokenizer src = new StreamTokenizer(new StringReader(line));
			SceneDecoder.configureTokenizer(src);
			SceneDecoder.nextToken(src);
			GraphicObject read = SceneDecoder.createObject(src);
			// The decoder leaves the id in currentObjectId; setting it back makes the printed line
			// comparable.
			read.setObjectIndex(Integer.parseInt(SceneDecoder.currentObjectId));
			assertEquals(line, objects[i].getClass(), read.getClass());
			assertEquals(line, read.toString());
		}
	}

	/** A copy of a text gets its own text, colour and image: editing the copy leaves the original as drawn. */
	@Test
	public void textCopyKeepsOriginal() throws Exception {
		TextObject2 text = TextObject2.getDefault();
		text.setText("hi");
		int[] before = drawn(text);
		TextObject2 copy = (TextObject2) text.clone();
		// Colour and text are both changed on the copy, so neither may be shared with the
		// original.
		copy.setColor(Color.white);
		copy.setText("a much longer line");
		assertArrayEquals(before, drawn(text));
		// reinit must rebuild the original's image from its own text, not from the copy's.
		text.reinit();
		assertArrayEquals(before, drawn(text));
		assertEquals("hi", text.getText());
	}

	/** A polygon resized after it was drawn takes the new size and draws it. */
	@Test
	public void polygonResizeAfterRender() {
		PolygonObject p = new PolygonObject(new Polygon(new int[] { 0, 40, 0 }, new int[] { 0, 0, 30 }, 3));
		// The polygon is rendered before resizing, so the new size must take effect after a first
		// draw.
		p.render(BluRayApp.backBufferGraphics);
		p.setWidth(80);
		p.setHeight(60);
		assertEquals(80, p.getWidth());
		assertEquals(60, p.getHeight());
		p.stepSize(20, 20);
		// After stepSize the rendered bound is (-10,-7,100,75), its width 80 + 20.
		assertEquals(new Rectangle(-10, -7, 100, 75), p.render(BluRayApp.backBufferGraphics));
	}

	/** The status line's clear area covers its message, so 4014 erases the text. */
	@Test
	public void statusLineClearAreaCoversMessage() {
		// The manager is made active before the message is posted and set back to inactive
		// afterwards, because other tests use the same instance.
		ObjectSelectionManager.getInstance().setActive(true);
		StatusOverlay.getInstance().receive(4013, "Select an object");
		assertTrue(StatusOverlay.getInstance().getClearRect().contains(340, 995));
		ObjectSelectionManager.getInstance().setActive(false);
	}
}
