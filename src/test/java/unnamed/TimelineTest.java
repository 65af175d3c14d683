/*
 * Drives the editor's timeline code headlessly. Keyframes recorded in the TimelineManager are
 * turned into action lines by FrameDiffer. ScriptExporter writes those lines and the EventEditor's
 * actions as a script, SceneDecoder reads it back into an EditRecord, and KeyFrameUpdater feeds
 * that record back into the timeline. The triggers are driven directly through activate,
 * checkCollision and notifications. EntryRenderer plays a decoded entry frame by frame.
 * TimelineManager, EventEditor, MoviePlayer and SceneRenderer are shared singletons, so each test
 * starts from cleared timeline and action state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Keyframes to actions (FrameDiffer), the script round trip (ScriptExporter, SceneDecoder,
 * KeyFrameUpdater), the event triggers and the playback of an entry.
 */
public class TimelineTest {

	/**
	 * Keyframe times in the same nanosecond units as the media times, so T1 is 1 s and T2 is 3 s;
	 * the diffed actions span from T1 to T2.
	 */
	private static final long T1 = 1000000000L, T2 = 3000000000L;

	private CircleObject circle;
	private RectangleShape rect;
	private CounterObject counter;
	private AnimatedTemplateObject anim;
	private ArcShape arc;

	/**
	 * Reuses ToolkitTest's setup for the config, the off-screen graphics and the resources, then
	 * loads the editor's object definitions that the objects below rely on.
	 */
	@BeforeClass
	public static void loadResources() throws Exception {
		ToolkitTest.setUp();
		ContentLoader.loadObjectsFromXML();
	}

	@Before
	public void objects() {
		// The timeline and the action list are singletons, so without this each test would see the
		// keyframes and actions left by earlier tests.
		TimelineManager.getInstance().clearAll();
		EventEditor.getInstance().clearActions();
		circle = CircleObject.getDefault();
		rect = new RectangleShape("10,20,100,50,-1,255");
		counter = new CounterObject();
		anim = AnimatedTemplateObject.getDefault(1);
		arc = ArcShape.getDefault();
		// Objects are numbered 0 to 4 in this order; that number is the field after the kind in
		// every script line, as in MOVE:0 or ANGLIZE:4.
		GraphicObject[] all = { circle, rect, counter, anim, arc };
		for (int i = 0; i < all.length; i++)
			all[i].setObjectIndex(i);
	}

	/** Two keyframes: the changed circle and arc get their effects, the others a DRAW. */
	private LinkedList recordTwoKeyframes() {
		// Only the circle and the arc change between the two frames, so only they get effect
		// lines; the other three get a DRAW over the span.
		TimelineManager tm = TimelineManager.getInstance();
		GraphicObject[] all = { circle, rect, counter, anim, arc };
		tm.selectFrame(new Long(T1));
		for (int i = 0; i < all.length; i++)
			tm.recordObject(all[i]);
		tm.selectFrame(new Long(T2));
		circle.setX(400);
		circle.setY(300);
		circle.setWidth(150);
		circle.setColor(0, 255, 0);
		circle.setAlpha(128);
		arc.setStartAngle(45);
		for (int i = 0; i < all.length; i++)
			tm.recordObject(all[i]);
		return FrameDiffer.getInstance().diffTimeline(false);
	}

	@Test
	public void frameDifferTurnsTwoKeyframesIntoActions() {
		LinkedList lines = new LinkedList();
		for (Iterator i = recordTwoKeyframes().iterator(); i.hasNext();)
			lines.add(i.next().toString());
		// The circle's new height stays at 100. The COLORIZE value -2147418368 is 0x8000FF00, that
		// is green (0,255,0) with alpha 128 in the top byte. For the arc, 45 is the new start
		// angle and the trailing 90 is carried over from the default arc.
		assertEquals(Arrays.asList("MOVE:0:1000000000,3000000000,400,300", "RESIZE:0:1000000000,3000000000,150,100",
				"COLORIZE:0:1000000000,3000000000,-2147418368", "OPAC:0:1000000000,3000000000,128",
				"DRAW:1:1000000000,3000000000", "DRAW:2:1000000000,3000000000", "DRAW:3:1000000000,3000000000",
				"ANGLIZE:4:1000000000,3000000000,45,90"), lines);
	}

	private static void add(Animation a) {
		EventEditor.getInstance().addAction(a);
	}

	/** Export, decode and replay into the timeline, export again: the same script. */
	@Test
	public void scriptRoundTripIsStable() {
		// The keyframes give the script its objects and its diffed lines; the actions added below
		// cover each event kind that this export writes.
		recordTwoKeyframes();
		KeyChangeTrigger kc = new KeyChangeTrigger();
		kc.setSource(anim);
		kc.setDuration(10);
		kc.setTemplateID(2);
		kc.setAnimationStyle(1);
		add(kc);
		MoveAnimation ma = new MoveAnimation();
		ma.setTarget(rect);
		ma.setSource(circle);
		ma.setDuration(38);
		ma.setStepX(40);
		ma.setStepY(40);
		add(ma);
		FadeInAction fi = new FadeInAction();
		fi.setSource(rect);
		fi.setDuration(40);
		add(fi);
		KeyMoveCommand km = new KeyMoveCommand();
		km.setSource(circle);
		km.setTargetX(15);
		km.setTargetY(-5);
		km.setDuration(39);
		add(km);
		// All five collision kinds share the same setup: the circle runs into the rect, and -1 for
		// both template fields turns off the template filtering.
		CollisionTrigger[] colls = { new CollectionChangeTempAnimation(), new CollisionAnimation(), new BlockAction(),
				new CollisionBlock(), new CounterCollisionAction() };
		for (int i = 0; i < colls.length; i++) {
			colls[i].setSource(circle);
			colls[i].setTarget(rect);
			colls[i].setTemplateFilter(-1);
			colls[i].setTargetTemplate(-1);
			add(colls[i]);
		}
		((CollectionChangeTempAnimation) colls[0]).setTemplateID(3);
		((CollisionAnimation) colls[1]).setAnimTarget(anim);
		((CounterCollisionAction) colls[4]).setCounter(counter);
		((CounterCollisionAction) colls[4]).setDecrement(true);
		AnimationHide ah = new AnimationHide();
		ah.setSource(anim);
		ah.setTarget(rect);
		add(ah);
		AnimChangeCommand ac = new AnimChangeCommand();
		ac.setSource(anim);
		ac.setTemplateID(4);
		add(ac);
		CountJumpCommand cj = new CountJumpCommand();
		cj.setSource(counter);
		cj.setExpectedCount(3);
		cj.setJumpCount(2000000000L);
		add(cj);

		// The exported script records this clip id, which the decoded entry returns as entryId.
		MoviePlayer.getInstance().init(10); // the clip on the PC clock, which the entry records
		String first = ScriptExporter.getInstance().buildScript();
		EditRecord entry = SceneDecoder.decodeScene(new StringReader(first));
		assertEquals(10, entry.entryId);
		assertEquals(5, entry.objects.size());
		// 12 is the number of actions added above: 4 single ones, 5 collision ones and 3 more.
		assertEquals(12, EventEditor.getInstance().getActions().size());
		// Replays the decoded entry into the timeline and the editor, so the second export is
		// built only from what the decoder read.
		KeyFrameUpdater.getInstance().applyCommand(entry);
		String second = ScriptExporter.getInstance().buildScript();
		// Actions with the same start time may come in another order.
		String[] a = first.split("\n"), b = second.split("\n");
		Arrays.sort(a);
		Arrays.sort(b);
		assertEquals(Arrays.asList(a), Arrays.asList(b));
		// COUNTER:2 is the counter's definition under its index 2. The COLLCOUNTER fields follow
		// its setters: source 0, target 1, the two -1 template fields, counter 2, and decrement
		// written as 1.
		assertTrue(first.contains("COUNTER:2:"));
		assertTrue(first.contains("COLLCOUNTER:1:0,1,-1,-1,2,1"));
	}

	/** An event's object that has no keyframe of its own is still defined in the script. */
	@Test
	public void eventObjectWithoutKeyframeIsDefined() {
		// The rect gets no keyframe here; it is only the fade-in's source.
		TimelineManager tm = TimelineManager.getInstance();
		tm.selectFrame(new Long(T1));
		tm.recordObject(circle);
		tm.selectFrame(new Long(T2));
		circle.setX(400);
		tm.recordObject(circle);
		FadeInAction fi = new FadeInAction();
		fi.setSource(rect);
		fi.setDuration(40);
		add(fi);

		MoviePlayer.getInstance().init(10);
		String script = ScriptExporter.getInstance().buildScript();
		EditRecord entry = SceneDecoder.decodeScene(new StringReader(script));
		assertEquals(2, entry.objects.size());
		// Key "1" is the rect's object index. The decoder finds it because the exporter defined it
		// for the event.
		assertTrue(entry.objects.containsKey("1"));
	}

	/** Every action kind, with a STARTEVENT group, reads back into the same line. */
	@Test
	public void actionLinesReadBack() {
		// Each entry must come back from toString exactly as written. The STARTEVENT group spans
		// three lines but counts as one action. [comma] stands for a comma inside the text field.
		String[] actions = { "DRAW:1:0,10", "MOVE:0:0,10,400,300", "RESIZE:0:0,10,150,100", "ANGLIZE:4:0,10,45,90",
				"FLIP:5:10,10,1,0", "COLORIZE:0:0,10,-16711936", "TOGGLE:1:10,10,0", "OPAC:0:0,10,128",
				"TEXTCHANGE:6:10,10,a[comma]b", "PLAY:7:0,0,1", "STARTEVENT:-1:0,10,5\nMOVE:1:0,10,5,5\nENDEVENT" };
		// The circle, rect and arc keep indexes 0, 1 and 4 from the setup. The polygon, text and
		// sound objects are given indexes 5, 6 and 7 by rewriting the first numeric field of their
		// lines.
		String script = "DEFOBJECTS\n" + circle + "\n" + rect + "\n" + arc
				+ "\nPOLYGON:5:0,0,0,0,-65536,255,0,0,3,5,40,5,5,5,30\n" + TextObject2.getDefault().toString().replaceFirst(":-?\\d+:", ":6:")
				+ "\n" + new SoundObject(1).toString().replaceFirst(":-?\\d+:", ":7:") + "\nDUMMY:-1:0,0,0,0,0,0\nENDDEF\nSTARTACTIONS\n";
		for (int i = 0; i < actions.length; i++)
			script += actions[i] + "\n";
		script += "ENDACTIONS\n";
		EditRecord entry = SceneDecoder.decodeScene(new StringReader(script));
		assertEquals(actions.length, entry.actions.size());
		for (int i = 0; i < actions.length; i++)
			assertEquals(actions[i], entry.actions.get(i).toString());
	}

	/** Key triggers fire on their key, collision triggers on a collision, the others on 9001/9002. */
	@Test
	public void triggersFireOnTheirCondition() {
		NotificationController nc = NotificationController.getInstance();
		KeyMoveCommand km = new KeyMoveCommand();
		km.setSource(circle);
		km.setTargetX(15);
		km.setDuration(39);
		FadeInAction fi = new FadeInAction();
		rect.setAlpha(200);
		rect.setVisible(false);
		fi.setSource(rect);
		fi.setDuration(40);
		// The key command waits for notification 39, the value it was given as its duration; the
		// fade-in waits for 40.
		km.activate();
		fi.activate();
		km.checkCollision(0);
		// Before its key arrives, the command leaves the circle at its default x of 100.
		assertEquals(100, circle.getX());
		nc.dispatchEvent(39, null);
		nc.dispatchEvent(40, null);
		for (int t = 0; t < 40; t += 2) {
			km.checkCollision(t);
			fi.checkCollision(t);
		}
		// 100 plus the target x of 15. The fade-in has made the hidden rect visible again and
		// ended at its alpha of 200.
		assertEquals(115, circle.getX());
		assertTrue(rect.isVisible());
		assertEquals(200, rect.getAlpha());
		km.deactivate();
		fi.deactivate();

		// The circle (115,100, 100x100) moves by (-55,-60) onto the rect (10,20, 100x50).
		CounterCollisionAction count = new CounterCollisionAction();
		count.setCounter(counter);
		BlockAction push = new BlockAction();
		CollisionBlock block = new CollisionBlock();
		CollisionTrigger[] colls = { count, push, block };
		for (int i = 0; i < colls.length; i++) {
			colls[i].setSource(circle);
			colls[i].setTarget(rect);
			colls[i].setTemplateFilter(-1);
			colls[i].setTargetTemplate(-1);
		}
		CountJumpCommand jump = new CountJumpCommand();
		jump.setSource(counter);
		jump.setExpectedCount(1);
		jump.setJumpCount(T2);
		jump.activate();
		count.activate();
		push.activate();
		// Each object is rendered after it moves and before the checks, so the collision tests see
		// its current position.
		circle.render(BluRayApp.backBufferGraphics);
		rect.render(BluRayApp.backBufferGraphics);
		count.checkCollision(0);
		push.checkCollision(0);
		// At (115,100) the circle does not reach the rect, whose x range ends at 110.
		assertEquals(0, counter.getCount());
		circle.setX(60);
		circle.setY(40);
		circle.render(BluRayApp.backBufferGraphics);
		count.checkCollision(2);
		push.checkCollision(2);
		// The counter reaching the expected count of 1 makes the jump command move the media time
		// to T2. BlockAction pushes the rect by the circle's move: 10-55 = -45 and 20-60 = -40.
		assertEquals(1, counter.getCount());
		assertTrue(MoviePlayer.getInstance().getMediaTime() >= T2);
		assertEquals(-45, rect.getX());
		assertEquals(-40, rect.getY());
		jump.deactivate();
		// Blocked: the circle goes back to where it was before it ran into the rect.
		rect.render(BluRayApp.backBufferGraphics);
		block.activate();
		// The rect now covers x -45 to 55 and y -40 to 10, so a 100x100 circle at (0,-30) overlaps
		// it and is sent back to (60,40).
		circle.setX(0);
		circle.setY(-30);
		circle.render(BluRayApp.backBufferGraphics);
		block.checkCollision(2);
		assertEquals(60, circle.getX());
		assertEquals(40, circle.getY());

		AnimChangeCommand change = new AnimChangeCommand();
		change.setSource(anim);
		change.setTemplateID(1);
		change.setAnimationStyle(2);
		change.activate();
		// The change command reacts to 9001 with its source animation as the parameter and applies
		// animation style 2.
		nc.dispatchEvent(9001, anim);
		change.deactivate();
		assertEquals(2, anim.getAnimationStyle());
	}

	/** A played entry moves its object over the event's time and stops after the end. */
	@Test
	public void playedEntryChangesObjectsOnTime() throws Exception {
		// Decodes an entry with a single one-second event: the circle moves from x 100 to 400
		// while its alpha goes from 255 to 55.
		EditRecord entry = SceneDecoder.decodeScene(new StringReader("METAINF\nSTIME:0\nETIME:1000000000\nENDMETA\n"
				+ "DEFOBJECTS\nCIRCLE:0:100,100,100,100,-65536,255\nENDDEF\nSTARTACTIONS\n"
				+ "MOVE:0:0,1000000000,400,100\nOPAC:0:0,1000000000,55\nENDACTIONS\n"));
		CircleObject played = (CircleObject) entry.objects.get("0");
		EntryRenderer player = new EntryRenderer(entry);
		SceneRenderer renderer = SceneRenderer.getInstance();
		renderer.running = true;
		// The clone stands for the copy the editor left behind; after one played frame the played
		// object itself must be first in the set.
		renderer.sortedRects.add(played.clone()); // left by the editor's replay
		// The number of frames at which half of the one-second event has played.
		long half = 500000000L / TimedEvent.defaultDuration;
		for (long frame = 0; frame <= half; frame++)
			player.render(frame, BluRayApp.backBufferGraphics);
		// Halfway: 100 + 300/2 = 250 and 255 - 200/2 = 155, within the frame-step tolerance.
		assertEquals(250, played.getX(), 12);
		assertEquals(155, played.getAlpha(), 10);
		assertSame(played, renderer.sortedRects.first());
		assertTrue(renderer.running);
		// Renders until the renderer reports the entry has ended; only then are the end values
		// exact.
		for (long frame = half + 1; renderer.running; frame++)
			player.render(frame, BluRayApp.backBufferGraphics);
		assertEquals(400, played.getX());
		assertEquals(55, played.getAlpha());
		assertFalse(renderer.running);
	}

	/**
	 * The timeline's selection is on the last object's row when the objects go: the rebuilt
	 * timeline selects its first row, and Up stays there.
	 */
	@Test
	public void selectionFallsBackWhenRowsGo() {
		TimelineManager tm = TimelineManager.getInstance();
		GraphicObject[] all = { circle, rect, arc };
		tm.selectFrame(new Long(T1));
		for (int i = 0; i < all.length; i++)
			tm.recordObject(all[i]);
		Timeline timeline = Timeline.getInstance();
		// Each 40 notification moves the selection down one row, so after three it is on the last
		// object's row.
		timeline.activate(200, 600);
		for (int i = 0; i < all.length; i++)
			timeline.receive(40, null);
		for (int i = 0; i < all.length; i++)
			tm.deleteObject(all[i]);
		timeline.refreshTimelineEntries(timeline.getStartTime());
		// With the object rows gone, 38 (Up) from the first row has nowhere to go and the
		// selection stays there.
		timeline.receive(38, null);
		timeline.close();
		assertEquals(1, timeline.getTimelineEntriesList().size());
		assertSame(timeline.getTimelineEntriesList().getFirst(), timeline.getSelectedEntry());
	}
}
