package unnamed;

/**
 * The start-up activity of UpdateController: started before the BD-Live check and closed after
 * it; isClosed tells when it has ended.
 */
public class Downloader
{
	private static Downloader instance = null;
	private boolean closed = true;

	public static Downloader getInstance()
	{
		if (instance == null)
			instance = new Downloader();
		return instance;
	}

	public void start()
	{
		closed = false;
	}

	public void close()
	{
		closed = true;
	}

	public boolean isClosed()
	{
		return closed;
	}
}
