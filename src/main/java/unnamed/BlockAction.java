package unnamed;

import java.util.HashMap;

/**
 * COLLPUSH trigger: on a collision the target is pushed by the subject's last movement.
 */
public class BlockAction extends CollisionTrigger {

	public BlockAction() {
	}

	public BlockAction(String def, HashMap idToObject) {
		super(def, idToObject);
	}

	public void applyTemplate() {
		target.stepPosition(subject.getX() - lastX, subject.getY() - lastY);
	}

	public String getTypeName() {
		return "COLLPUSH";
	}
}
