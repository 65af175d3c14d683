package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Plays a recorded or decoded entry for SceneRenderer: each frame renders the entry's timed
 * events at the frame's time, ticks the event triggers and redraws the objects they changed. It
 * stops after the entry's end time, or on the red key.
 */
public class EntryRenderer implements Renderer, NotificationListener {

	private EditRecord entry;

	private SceneRenderer renderer = SceneRenderer.getInstance();

	private boolean started;

	public EntryRenderer(EditRecord entry) {
		this.entry = entry;
	}

	public ArrayList render(long frame, Graphics2D g) {
		// Frames are paced on the PC clock by the animator, frame n at n * defaultDuration.
		long time = entry.startTime + frame * TimedEvent.defaultDuration;
		if (!started) {
			started = true;
			// The frames are paced on this clock, so it must run (the editor leaves it paused).
			ElapsedTimer.getInstance().resume();
			renderer.drawBackgroundOrBlack();
			// objects left over from the editor's replay would stand in for the entry's own
			renderer.sortedRects.clear();
			EventEditor.getInstance().updateActions();
			NotificationController.getInstance().registerListener(this);
		}
		for (Iterator i = entry.actions.iterator(); i.hasNext();) {
			((TimedEvent) i.next()).render(frame, time, g);
		}
		EventEditor.getInstance().tickActions(frame);
		for (Iterator i = new ArrayList(renderer.sortedRects).iterator(); i.hasNext();) {
			GraphicObject obj = (GraphicObject) i.next();
			if (obj.isRedraw() && obj.isVisible()) {
				renderer.renderObject(obj);
				obj.setCleared(false);
			}
			obj.setRedraw(false);
		}
		if (time > entry.endTime)
			stop();
		return renderer.dirtyRects;
	}

	/** Ends the playback: the triggers are released and SceneRenderer's loop finishes. */
	public void stop() {
		NotificationController.getInstance().unregisterListener(this);
		for (Iterator i = EventEditor.getInstance().getActions().iterator(); i.hasNext();) {
			((Animation) i.next()).deactivate();
		}
		renderer.sortedRects.clear();
		renderer.running = false;
	}

	/** Red key (L on PC) exits the preview. */
	public int[] listeningOn() {
		return new int[] { 403, KeyEvent.VK_L };
	}

	public boolean receive(int key, Object data) {
		stop();
		return false;
	}
}
