/*
 * Groups fixed state codes, levels, modes and disc file locations as static constants, plus one
 * support flag that can only be read. The JAR paths are not compile-time constants: they are built
 * from the bluray.vfs.root property when the class loads, so that property must be set by then.
 */
package unnamed;

import java.io.File;

public class AppConstants
{
	public static final byte STATE_LIMIT = 30;
	public static final byte STATE_IDLE = 0;
	/**
	 * Shares the value 0 with STATE_IDLE, so a state equal to 0 matches both names.
	 */
	public static final byte STATE_INIT = 0;
	public static final byte STATE_LOADING = 1;
	public static final byte STATE_PLAYING = 2;
	public static final byte STATE_PAUSED = 3;
	public static final byte STATE_STOPPED = 4;
	public static final byte STATE_ERROR = 5;
	/**
	 * Shares the value 3 with STATE_PAUSED, so comparisons cannot tell the two apart.
	 */
	public static final byte STATE_READY = 3;
	public static final byte STATE_CLOSED = 6;

	public static final byte CODE_PRIMARY = 50;
	/**
	 * Equal to CODE_PRIMARY (50); TERTIARY and QUATERNARY continue at 51 and 52.
	 */
	public static final byte CODE_SECONDARY = 50;
	public static final byte CODE_TERTIARY = 51;
	public static final byte CODE_QUATERNARY = 52;

	public static final byte LEVEL_NONE = 0;
	public static final byte LEVEL_LOW = 1;
	public static final byte LEVEL_MEDIUM = 2;
	public static final byte LEVEL_HIGH = 3;
	public static final byte LEVEL_MAX = 4;
	public static final byte LEVEL_CRITICAL = 5;
	public static final byte LEVEL_FATAL = 6;
	public static final byte LEVEL_UNKNOWN = 7;
	public static final byte LEVEL_EXTRA = 8;
	public static final byte LEVEL_RESERVED = 9;
	public static final byte LEVEL_SPARE = 10;
	public static final byte LEVEL_LAST = 11;

	public static final int MODE_ONE = 1;
	/**
	 * Each mode is one above the previous, giving the run 1 to 6.
	 */
	public static final int MODE_TWO = MODE_ONE + 1;
	public static final int MODE_THREE = MODE_TWO + 1;
	public static final int MODE_FOUR = MODE_THREE + 1;
	public static final int MODE_FIVE = MODE_FOUR + 1;
	public static final int MODE_SIX = MODE_FIVE + 1;
	/**
	 * Private and never written in this class, so isSupportEnabled returns true; volatile makes
	 * any write visible across threads.
	 */
	private static volatile boolean supportEnabled = true;

	public static boolean isSupportEnabled()
	{
		return supportEnabled;
	}

	public static final String BDLIVE_SERVER_URL = "live.example/action.php";
	public static final String SECOND_JAR_FILENAME = "00002.jar";
	public static final String SECOND_JAR_PATH = new StringBuffer().append(System.getProperty("bluray.vfs.root"))
			.append(File.separator).append("BDMV")
			.append(File.separator).append("JAR")
			.append(File.separator).append(SECOND_JAR_FILENAME).toString();
	public static final String PRIMARY_JAR_PATH = new StringBuffer().append(System.getProperty("bluray.vfs.root"))
			.append(File.separator).append("BDMV")
			.append(File.separator).append("JAR")
			.append(File.separator).append("00001").append(File.separator)
			.append("01234.jar").toString();
	public static final String TITLEJUMP_FILENAME = "titlejump.xml";

	public static final String BOUND_FILENAME = "bd_bound.xml";

}
