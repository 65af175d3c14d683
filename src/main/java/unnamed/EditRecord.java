package unnamed;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * One recorded or decoded entry: its objects by script id, its timed actions (FrameDiffer fills
 * them, KeyFrameUpdater replays them), the script header and the community details.
 */
public class EditRecord {
	public HashMap objects = new HashMap();
	public LinkedList actions = new LinkedList();
	public long startTime, endTime;
	public float scriptVersion;
	public String encoding;
	/** The playlist the entry was recorded on (PLIST). */
	public int entryId;
	public float timeDilation;
	public String title, description, username;
	public boolean scored;
	public int ranking;
}
