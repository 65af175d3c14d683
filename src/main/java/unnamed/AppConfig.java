/*
 * Holds the application's global settings as public static fields that any class reads and writes
 * directly, with no accessors or checks. Fields without an initializer keep Java defaults (0,
 * false or null) until something assigns them. The initialized ones, such as the disc paths, are
 * computed once when the class loads. Other classes read these fields directly, for example the
 * animator reads DEBUG_BUILD and the profile reporter reads isOnPC.
 */
package unnamed;

import java.io.File;

public class AppConfig implements FileRecord
{
	public static EditablePlaylist[] EDITABLE_PLAYLIST;

	public static int INTRO_PL_NUMBER;
	public static int WELCOME_SCREEN_PL_NUMBER;
	public static int COMMUNITY_PL_NUMBER;
	public static int COMMUNITY_PL_NUMBER_OFFLINE;

	public static int SIZE_SETTER_PL;

	public static int VERTICAL_MENU_SPACING;
	public static int HORIZONTAL_MENU_SPACING;
	public static int HALF_HORIZONTAL_MENU_SPACING;

	public static int NUMBER_OF_ENTRY_LISTING_PER_PAGE;
	public static int NUMBER_OF_ENTRY_LISTING_PER_UI_PAGE;

	public static int maxPolyWidth;

	public static int maxPolyHeight;
	public static boolean enableCaching;
	public static boolean ENABLE_PC_CACHING;

	public static int MAX_CACHED_IMAGE_WIDTH;
	public static int MAX_CACHED_IMAGE_HEIGHT;

	public static int BLOCK_CACHE_WIDTH;
	public static int BLOCK_CACHE_HEIGHT;

	public static int SECOND_BUFFER_WIDTH;
	public static int SECOND_BUFFER_HEIGHT;

	public static int CACHE_XSHIFT;
	public static int CACHE_YSHIFT;
	public static int CACHE_BACKUP_YSHIFT;
	public static int CACHED_SLICED_IMAGE_YSHIFT;

	public static float SCRIPT_VERSION;
	public static float BUILD_NUMBER;

	/**
	 * When true, PlayerProfileReporter logs that profiles are unsupported and skips reading player
	 * registers.
	 */
	public static boolean isOnPC;

	public static boolean isDoubleBuffered;

	public static String DEFAULT_FONT_NAME;
	public static boolean isConnected;

	public static boolean BLURAY_RCCAPABILITY_RELEASE;
	public static boolean BLURAY_RCCAPABILITY_HOLDANDRELEASE;
	public static boolean BLURAY_RCCAPABILITY_REPEATONHOLD;
	/**
	 * Must be assigned before any TextLabel is constructed, because TextLabel's field initializer
	 * fetches a font from it; ObjectInfoTracker also takes its button image and font from here.
	 */
	public static CompositeResources resourceRepo;
	public static String TRAILERSDIRECTORY;
	/**
	 * Starts as an empty array rather than null, so code can loop over it before any trailers are
	 * listed.
	 */
	public static String[] Trailers = new String[0];

	public static String KEYSTORE_FILENAME;
	public static String KEYSTORE_PASSWORD;

	public static String BDLIVE_KEYSTORE_FILENAME;
	public static String BDLIVE_KEYSTORE_PASSWORD;

	public static String HTTPServers[];
	public static String HTTPSServers[];
	public static String ServersNames[];
	public static int defaultActiveServer;

	/**
	 * Built from the bluray.vfs.root system property plus BDMV/JAR/00005 and a trailing separator,
	 * so a file name can be appended directly; with root "/disc" and "/" as separator it yields
	 * "/disc/BDMV/JAR/00005/". If the property is unset, getProperty returns null and StringBuffer
	 * appends the text "null".
	 */
	public static String RESOURCES_PATH = new StringBuffer().append(System.getProperty("bluray.vfs.root"))
			.append(File.separator).append("BDMV")
			.append(File.separator).append("JAR")
			.append(File.separator).append("00005")
			.append(File.separator).toString();

	public static String DEFAULT_CONFIGURATION_FILENAME = "config.xml";
	public static String PLAYLIST_DIR_PATH = new StringBuffer().append(System.getProperty("bluray.vfs.root"))
			.append(File.separator).append("BDMV")
			.append(File.separator).append("PLAYLIST")
			.append(File.separator).toString();

	public static boolean enabledRenderingOptimization;
	/**
	 * When true, SoftwareFrameAnimator outlines every dirty rectangle it copies in yellow.
	 */
	public static boolean DEBUG_BUILD;
	public static int MAIN_TITLE_ID;
	public static int MOLOG_TITLE_ID;
	public static int BDLIVE_TITLE_ID;

	public static String COMMUNITY_WELCOME_TEXT;
	public static String NewsURL;
	public static String ORG_ID;
	public static String APP_ID;
	public static String DISC_ID;
	public static String DISC_CONTENT_ID;
	public static boolean isNetworkingSupported;
	public static boolean ENABLE_RECORD_MODE;
	public static int minLogLevel;
	public static String CONFIGURATION_FILENAME;
	public static String RELEASE_NOTES_VFILE;
	public static String BG_FILENAME;
	public static String EDITOR_OBJECTS;
	public static String DEMO_FILENAME;
	public static String DISC_UNIQUE_NAME;
	public static String BINDXML_FILENAME;
	public static String JAR_UPDATE_DIR;
	public static String JAR_BUMF;
	public static String JAR_BUSF;
	public static String JAR_BINDING_INFO;
	public static String FILE_REPOSITORY_PATH;
	public static String BDLIVE_SERVER_URL;
	public static int APP_VERSION;

	public static boolean isSDMode = false;

	public static String AGREEMENT_TXT_FILE;

	public static boolean PARENTAL_CHECK_REQUIRED;
	public static boolean REGION_CHECK_REQUIRED;
	public static int PARENTAL_LEVEL;
	public static int REGION_CODE;
}
