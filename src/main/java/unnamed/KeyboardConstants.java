/*
 * Integer constants with values built as group × 100 + item; for example, GROUP_2_ITEM_3 is 203.
 * The class holds only static int fields, and because it is abstract it cannot be instantiated
 * directly.
 */
package unnamed;

public abstract class KeyboardConstants {

	/**
	 * Group 1 has one item (101). Group 999 follows the same pattern, so its first item is 99901.
	 */
	public static final int GROUP_1_ITEM_1 = 101;
	public static final int GROUP_2_ITEM_1 = 201;
	public static final int GROUP_2_ITEM_2 = 202;
	public static final int GROUP_2_ITEM_3 = 203;
	public static final int GROUP_2_ITEM_4 = 204;
	public static final int GROUP_2_ITEM_5 = 205;
	public static final int GROUP_2_ITEM_6 = 206;
	public static final int GROUP_2_ITEM_7 = 207;
	public static final int GROUP_2_ITEM_8 = 208;
	public static final int GROUP_2_ITEM_9 = 209;
	public static final int GROUP_2_ITEM_10 = 210;
	public static final int GROUP_2_ITEM_11 = 211;
	public static final int GROUP_3_ITEM_1 = 301;
	public static final int GROUP_3_ITEM_2 = 302;
	public static final int GROUP_3_ITEM_3 = 303;
	public static final int GROUP_3_ITEM_4 = 304;
	public static final int GROUP_4_ITEM_1 = 401;
	public static final int GROUP_4_ITEM_2 = 402;
	public static final int GROUP_5_ITEM_1 = 501;
	public static final int GROUP_5_ITEM_2 = 502;
	public static final int GROUP_6_ITEM_1 = 601;
	public static final int GROUP_7_ITEM_1 = 701;
	public static final int GROUP_999_ITEM_1 = 99901;
}
