package unnamed;

import java.util.HashMap;

/**
 * KEYFADIN trigger: on its key the subject is shown and its alpha steps up from 0 to the alpha it
 * had, one step every other frame like the other key animations.
 */
public class FadeInAction extends ActionTrigger {

	public int targetAlpha;

	public static final int ALPHA_STEP = 15;

	public FadeInAction() {
	}

	public FadeInAction(String def, HashMap idToObject) {
		super(def, idToObject);
	}

	public void applyTemplate() {
		if (!running) {
			running = true;
			targetAlpha = subject.getAlpha();
			subject.setAlpha(0);
			subject.setVisible(true);
			SceneRenderer.getInstance().sortedRects.add(subject);
		}
	}

	public void checkCollision(long time) {
		if (running && time % 2 == 0) {
			subject.stepAlpha(Math.min(ALPHA_STEP, targetAlpha - subject.getAlpha()));
			subject.setRedraw(true);
			if (subject.getAlpha() >= targetAlpha)
				running = false;
		}
	}

	public void deactivate() {
		if (running)
			subject.setAlpha(targetAlpha);
		running = false;
		super.deactivate();
	}

	public String getTypeName() {
		return "KEYFADIN";
	}
}
