package unnamed;

/**
 * The angles editlet (flag 256) of arcs and arc groups: left/right turn the start angle,
 * up/down widen or narrow the extent.
 */
public class AngleEditlet extends AbstractEditlet {

	private int origStart; // angles when the editlet was started
	private int origAngle;

	public String getEditletName() {
		return "angles";
	}

	public void stepObject(int dx, int dy) {
		((ArcAttributes) obj).stepAngles(dx, -dy);
	}

	public int getEditletFlag() {
		return 256;
	}

	public boolean runEditlet() {
		origStart = ((ArcAttributes) obj).getStartAngle();
		origAngle = ((ArcAttributes) obj).getAngle();
		return true;
	}

	public String getDescription() {
		return "Use left/right to turn the start angle and up/down to change the extent of the arc";
	}

	public void updateObjectStatus() {
		if (origStart != ((ArcAttributes) obj).getStartAngle() || origAngle != ((ArcAttributes) obj).getAngle()) {
			obj.setDirty(true);
		}
	}
}
