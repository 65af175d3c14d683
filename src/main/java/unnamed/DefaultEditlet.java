package unnamed;

/**
 * The move editlet (flag 1): arrow keys or a drag move the object; it is marked dirty when its
 * position changed.
 */
public class DefaultEditlet extends AbstractEditlet {

	private int origX; // position when the editlet was started
	private int origY;

	public String getEditletName() {
		return "move";
	}

	public void stepObject(int dx, int dy) {
		obj.stepPosition(dx, dy);
	}

	public int getEditletFlag() {
		return 1;
	}

	public boolean runEditlet() {
		origX = obj.getX();
		origY = obj.getY();
		return true;
	}

	public String getDescription() {
		return "Use your arrow keys to move the object to a new destination";
	}

	public void updateObjectStatus() {
		if (origX != obj.getX() || origY != obj.getY()) {
			obj.setDirty(true);
		}
	}
}
