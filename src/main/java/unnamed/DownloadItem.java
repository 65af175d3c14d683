package unnamed;

/**
 * One entry to download. KIND_FILE and KIND_DIRECTORY name the types, but setType accepts any int.
 */
public class DownloadItem{
	public static final int KIND_FILE =0;
	public static final int KIND_DIRECTORY=1;
	private String url;
	private long size;
	private String name;
	private int type;
	private boolean enabled;
	
	
	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * size is not set here; it stays 0 until setSize is called.
	 */
	public DownloadItem(String url, String name, int type, boolean enabled) {		
		this.url = url;
		this.name = name;
		this.type = type;
		this.enabled = enabled;
	}
	
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the size
	 */
	public long getSize() {
		return size;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(long size) {
		this.size = size;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
}
