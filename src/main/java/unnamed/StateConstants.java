/*
 * Six int state codes numbered 0 to 5; the class is abstract, so it cannot be instantiated
 * directly.
 */
package unnamed;

public abstract class StateConstants {
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
}
