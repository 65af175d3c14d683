package unnamed;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Root of the event triggers (DEFEVENTS section): a trigger bound to its subject object, with the
 * lifecycle EventEditor drives (activate, checkCollision per frame, deactivate) and the script
 * line "TYPENAME:targetIndex:subjectIndex," that subclasses extend with their own fields.
 */
public abstract class Animation {

	public GraphicObject subject;

	public boolean active;

	/** Holds the fields after the base ones for the subclass constructors. */
	public StringTokenizer tokenizer;

	public Animation() {
	}

	public Animation(String def, HashMap idToObject) {
		tokenizer = new StringTokenizer(def, ",");
		subject = (GraphicObject) idToObject.get(tokenizer.nextToken());
	}

	/** Binds the trigger to the played clone of its subject. */
	public void activate() {
		subject = TimelineManager.getInstance().getClonedObject(subject);
		active = true;
	}

	public void deactivate() {
		active = false;
	}

	public void checkCollision(long time) {
	}

	public void execute() {
	}

	public void applyTemplate() {
	}

	public void requestHide() {
	}

	public abstract String getTypeName();

	public GraphicObject getTarget() {
		return subject;
	}

	public void setTarget(GraphicObject target) {
		subject = target;
	}

	public void setSource(GraphicObject source) {
		subject = source;
	}

	public StringBuffer appendState() {
		return new StringBuffer(getTypeName()).append(":").append(getTarget().getObjectIndex())
				.append(":").append(subject.getObjectIndex()).append(",");
	}

	public String toString() {
		return appendState().toString();
	}
}
