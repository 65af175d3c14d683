package unnamed;

import java.util.HashMap;

/**
 * A trigger fired by a key: while active it listens for its key code and runs applyTemplate.
 */
public abstract class ActionTrigger extends Animation implements NotificationListener {

	/** The key code (EventEditor names it duration). */
	public int keyCode;

	public boolean running;

	public ActionTrigger() {
	}

	public ActionTrigger(String def, HashMap idToObject) {
		super(def, idToObject);
		keyCode = Integer.parseInt(tokenizer.nextToken());
	}

	public void setDuration(int keyCode) {
		this.keyCode = keyCode;
	}

	public void activate() {
		super.activate();
		NotificationController.getInstance().registerListener(this);
	}

	public void deactivate() {
		NotificationController.getInstance().unregisterListener(this);
		super.deactivate();
	}

	public int[] listeningOn() {
		return new int[] { keyCode };
	}

	public boolean receive(int key, Object data) {
		applyTemplate();
		return true;
	}

	public StringBuffer appendState() {
		return super.appendState().append(keyCode).append(",");
	}
}
