package unnamed;

/**
 * Coded class, static values can be referenced by the user
 * 
 *
 */
public abstract class DialogCodes {
    
	/**
	 * This is a result code, kept apart from the 330 and 350 dialog ids below.
	 */
	public static final int OK=140;
	
	/**
	 * Id used on a confirmation dialog box
	 */
    public final static int DIALOG_ID_CONFIRM = 330;
    /**
     * Id that is used on a warning dialog box
     */
    public final static int DIALOG_ID_WARNING= 350;
}
