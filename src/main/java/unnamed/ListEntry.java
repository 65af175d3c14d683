package unnamed;

/**
 * One community entry as listed (SceneDecoder's list reader: id, then title, user, kind, score,
 * description, maximum, editable flag, rank, visibility) with the level it was listed from (0
 * server, 1 disc, 2 local store) and its body, the script. The payload of 5000 (play) and 5002
 * (edit).
 */
public class ListEntry {
	private long id;
	private int level;
	private String displayName;
	private String title;
	private String username;
	private int kind;
	private float score;
	private String description;
	private float maxValue;
	private boolean editable;
	private int rank;
	private boolean visible;
	private String script;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * The list line's fields as stored, escaped.
	 */
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
