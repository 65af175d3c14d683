/*
 * Holds the string and int constants that name tokens, keys and codes for the groups marked by the
 * comments: scene and object definitions, actions and events, key-press profiles, API data, auth
 * and friend or group management, and archive updates. All are compile-time constants, so other
 * classes get copies of the values when they are compiled and need recompiling after a change.
 * Most string values equal their constant name; those that differ are noted below.
 */
package unnamed;

public class ProtocolTokens {
    //Protocol specific tokens defined here.
    public static final String METAINF = "METAINF";
    public static final String ENDMETA = "ENDMETA";
    public static final String VERSION = "VERSION";
    public static final String ENCODING = "ENCODING";
    public static final String STIME = "STIME";
    public static final String ETIME = "ETIME";
    public static final String PLIST = "PLIST";
    public static final String ET = "ET";
    public static final String ENTRYID = "ENTRYID";
	public static final String SETSCENE = "SETSCENE";
    public static final String DEFEDITMETA = "DEFEDITMETA";
    public static final String ENDEDITMETA = "ENDEDITMETA";
	public static final String DEFOBJECTS = "DEFOBJECTS";
	public static final String ENDDEF = "ENDDEF";
	public static final String CIRCLE = "CIRCLE";
	public static final String RECTANGLE = "RECTANGLE";
	public static final String POLYGON = "POLYGON";
	public static final String TEMPLATE = "TEMPLATE";
    public static final String ANTEMPLATE = "ANTEMPLATE";
    public static final String TEXT = "TEXT";
    /**
     * TEXT2 is a different value from TEXT, but startsWith(TEXT) also accepts TEXT2; in the same
     * way startsWith(ENDDEF) accepts ENDDEFEVENTS and endsWith(POLYGON) accepts VPOLYGON.
     */
    public static final String TEXT2 = "TEXT2";
	public static final String SOUND = "SOUND";
    public static final String PLAYSPEED = "PLAYSPEED";
	public static final String GROUP = "GROUP";
	public static final String DUMMY = "DUMMY";
	public static final String VIDEO = "VIDEO";
	public static final String EFFECT = "EFFECT";
	public static final String ARC = "ARC";
	public static final String HEARTS = "HEARTS";
	public static final String VPOLYGON = "VPOLYGON";
	public static final String BUTTON = "BUTTON";
    /**
     * AUDIO has the same value that AudioMuteObject.getObjectTypeName returns, so the two match
     * only while both literals agree.
     */
    public static final String AUDIO = "AUDIO";
	public static final String COUNTER = "COUNTER";
	public static final String FILE = "FILE";
    public static final String FILE_COUNT = "FILE_COUNT";
    public static final String APDA_SIZE = "APDA_SIZE";
    public static final String BUDA_SIZE = "BUDA_SIZE";
//protocol		
	public static final String STARTACTIONS = "STARTACTIONS";
	public static final String ENDACTIONS = "ENDACTIONS";
	public static final String DRAW = "DRAW";
	public static final String MOVE = "MOVE";
	public static final String RESIZE = "RESIZE";
	public static final String COLORIZE = "COLORIZE";
	public static final String TOGGLE = "TOGGLE";
	public static final String JUMP = "JUMP";
	public static final String OPAC = "OPAC";
	public static final String TEXTCHANGE = "TEXTCHANGE";
	public static final String STARTEVENT = "STARTEVENT";
	public static final String ENDEVENT = "ENDEVENT";
	public static final String PLAY = "PLAY";
	public static final String ANGLIZE = "ANGLIZE";
	public static final String FLIP = "FLIP";
    public static final String DEFEVENTS = "DEFEVENTS";
    public static final String ENDDEFEVENTS = "ENDDEFEVENTS";
    public static final String ANIMCHANGE = "ANIMCHANGE";
    public static final String ANIMNHIDE = "ANIMNHIDE";
    public static final String COLLANIM = "COLLANIM";
    public static final String COLLBLOCK = "COLLBLOCK";
    public static final String COLLCHANGETEMP = "COLLCHANGETEMP";
    public static final String COLLCOUNTER = "COLLCOUNTER";
    public static final String COLLPUSH = "COLLPUSH";
    public static final String COUNTJUMP = "COUNTJUMP";
//keypress profile
    public static final String KEYANIM = "KEYANIM";
    public static final String KEYFADIN = "KEYFADIN";
    public static final String KEYCHANGETEMP = "KEYCHANGETEMP";
    public static final String KEYMOVE = "KEYMOVE";
    /**
     * COMMA is a String, but NEWLINE and PIPE are chars: NEWLINE + PIPE adds their codes as ints,
     * so build text with a String operand first.
     */
    public static final String COMMA = ",";
    public static final char NEWLINE = '\n';
    public static final char PIPE = '|';
	//Api Data Tokens
	public static final String LISTENTRIES = "LISTENTRIES";
	public static final String ENTRIESEND = "ENTRIESEND";
	public static final String LISTREPLIES = "LISTREPLIES";
	public static final String REPLIESEND = "REPLIESEND";
	public static final String COUNT = "COUNT";
	public static final String SORTEDBY = "SORTEDBY";
	public static final String Q = "Q";
	public static final String ACTION = "ACTION";
	public static final String RATE = "RATE";
	public static final String DELETE = "DELETE";
	public static final String FLAG = "FLAG";
    public static final String RATING = "RATING";
    public static final String POPULARITY = "POPULARITY";
	public static final String LEVEL = "LEVEL";
	/**
	 * CODE_0A, CODE_0B, CODE_0C, CODE_0D and CODE_0E all equal 0, and each matching 1x constant
	 * equals 1. A value alone cannot show which group it came from, and two of them cannot be case
	 * labels in the same switch.
	 */
	public static final int CODE_0A = 0;
	public static final int CODE_1A = 1;
	public static final int CODE_0B = 0;
	public static final int CODE_1B = 1;
    /**
     * CODE_2 to CODE_7 equal the digit in their name; CODE_2B and CODE_2C also equal 2.
     */
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
	//Auth Data Tokens
	public static final String PHPSESSID = "PHPSESSID";
	/**
	 * Unlike most tokens here, this value is lower camel case and differs from its constant name,
	 * so String.equals does not match it against "USERNAME".
	 */
	public static final String USERNAME = "username";
	public static final String USER_PWD = "userPWD";
    public static final String NEW_PWD = "newPWD";
	public static final String USER_MAIL = "userMAIL";
	public static final String ORG_ID = "ORGID";
	public static final String DISC_ID = "DISCID";
    public static final String SEED = "SEED";
    public static final String STEP = "STEP";
    public static final String SALT = "SALT";
    public static final String JAR = "JAR";
    public static final String BDJO = "BDJO";
    public static final String BUMF = "BUMF";
    public static final String BUSF = "BUSF";
    public static final String CAPTCHA = "CAPTCHA";
	/**
	 * VALUE_001 to VALUE_005 are zero-padded strings: "001".equals("1") is false, while
	 * Integer.parseInt gives 1 for both.
	 */
	public static final String VALUE_001 = "001";
	public static final String VALUE_002 = "002";
	public static final String VALUE_003 = "003";
	public static final String VALUE_004 = "004";
	public static final String VALUE_005 = "005";
	public static final String PAGEINFO = "PAGEINFO";
	public static final String LISTGADGETS = "LISTGADGETS";
	public static final String GADGETSEND = "GADGETSEND";
	public static final String PAGECONTEXT = "PAGECONTEXT";
	public static final String BUDDYLIST = "BUDDYLIST";
	public static final String NEWS = "NEWS";
	public static final String LTOPICS = "LTOPICS";
	public static final String ACTIONS = "ACTIONS";
	public static final String HIGHLIGHTS = "HIGHLIGHTS";
	public static final String NOTIFICATIONS = "NOTIFICATIONS";
	public static final String ADDFRIEND = "ADDFRIEND";
	public static final String LISTFRIENDS = "LISTFRIENDS";
	public static final String LISTGROUPS = "LISTGROUPS";
	public static final String ADDGROUP = "ADDGROUP";
	public static final String DELETEGROUP = "DELETEGROUP";
	public static final String RENAMEGROUP = "RENAMEGROUP";
	public static final String ADDUSERTOGROUP = "ADDUSERTOGROUP";
	public static final String LISTFRIENDSANDGROUPS = "LISTFRIENDSANDGROUPS";
	public static final String ACCEPTREJECTFRIEND = "ACCEPTREJECTFRIEND";
	public static final String DELETEFRIEND = "DELETEFRIEND";
    /**
     * These keys use lower camel case values instead of the constant names.
     */
    public static final String IS_ACCEPTED = "isAccepted";
    public static final String GROUP_NAME = "groupName";
    public static final String NEW_GROUP_NAME = "newGroupName";
    public static final String FRIEND_NAME = "friendName";
    /**
     * OTHER_FRIENDS, PENDING_LIST and INVITATIONS hold multi-word values with spaces and title
     * case rather than token form.
     */
    public static final String OTHER_FRIENDS = "Other Friends";
    public static final String PENDING_LIST = "Pending List";
    public static final String INVITATIONS = "Invitations";
	public static final String STATUS_KEY = "status";
	public static final int CODE_0C = 0;
	public static final int CODE_1C = 1;
	public static final int CODE_0D = 0;
	public static final int CODE_1D = 1;
	public static final int CODE_2B = 2;
    public static final String GROUP_KEY = "group";
    public static final String _X_ = "_X_";
	//Archive Service Tokens
    public static final String GET = "GET";
    public static final String UPDATE = "UPDATE";
    /**
     * UPDATES is the lower-case plural of UPDATE's value; the two are different strings.
     */
    public static final String UPDATES = "updates";
    public static final String SUBSCRIBE_TO_LETTER = "SUBSCRIBE_TO_LETTER";
    public static final String SUBSCRIBE_TO_DISCS = "SUBSCRIBE_TO_DISCS";
    public static final String RELEASE_NOTES = "RELEASE_NOTES";
	/**
	 * CODE_0E, CODE_1E and CODE_2C repeat the values 0, 1 and 2 from the groups above.
	 */
	public static final int CODE_0E = 0;
	public static final int CODE_1E = 1;
    public static final int CODE_2C = 2;

}
