package unnamed;

/**
 * A saved profile as listed by ProfileStore: the profile file's id and the user name in it.
 */
public class UserEntry {
	public String id;
	public String name;

	public UserEntry(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
