/*
 * Dialog that shows one text label above a button set chosen by mode, sizes itself to fit, and
 * centres itself on a 1920×1080 area. The label, the five buttons and the response handler are
 * static and shared by every instance. Each constructor points the handler at the new dialog and
 * resets the buttons it adds, so results go to the most recently built dialog. Each button carries
 * its RESULT_ code to that handler.
 */
package unnamed;

import java.awt.Component;

public class MessageDialog extends ResultDialog {

    private static final long serialVersionUID = 0L;

    /**
     * Mode values, matched exactly by the constructors' switch; any other value adds only the
     * label.
     */
    public static final  int OK = 0x00;
    public static final  int YES_NO = 0x01;
    public static final  int OK_CANCEL = 0x02;
    public static final  int OK_RETRY_CANCEL = 0x04;
    public static final int RETRY_CANCEL = 0x08; 
    
    /**
     * Result codes carried by buttons; RESULT_RETRY_ONE and RESULT_RETRY_TWO are RESULT_RETRY plus
     * 1 and 2.
     */
    public static final  int RESULT_YES = 0x10;
    public static final  int RESULT_OK = 0x20;
    public static final  int RESULT_CANCEL = 0x40;
    public static final  int RESULT_NO = 0x80;
    public static final  int RESULT_RETRY = 0x100;
    public static final  int RESULT_RETRY_ONE = 0x101;
    public static final  int RESULT_RETRY_TWO = 0x102;

    public static final  int RESULT_TOGGLE = 0x200;
    public static final  int RESULT_UP = 0x400;
    public static final  int RESULT_DOWN = 0x800;
    public static final  int RESULT_LEFT = 0x1000;
    public static final  int RESULT_RIGHT = 0x2000;
    public static final  int RESULT_SYMBOLS = 0x4000;

    private static ActionButton okButton;
    private static ActionButton cancelButton;
    private static ActionButton yesButton;
    private static ActionButton noButton;
    private static ActionButton retryButton;

    private static Label messageLabel;

    /**
     * A single handler serves every dialog, and each constructor re-targets it with setResult.
     */
    private static ResponseHandler sharedListener = new ResponseHandler();

    static {
        messageLabel = new Label();
        messageLabel.setTextAlignment(0.5F);

        // Every button is bound to the shared handler with this same one-element mask.
        int[] mask = {5};

        okButton = new ActionButton("Ok",
                RESULT_OK, 102);
        okButton.bindHandler(sharedListener, mask);

        cancelButton = new ActionButton(
                "Cancel", RESULT_CANCEL, 102);
        cancelButton.bindHandler(sharedListener, mask);

        retryButton = new ActionButton(
                "Retry", RESULT_RETRY, 102);

        retryButton.bindHandler(sharedListener, mask);

        yesButton = new ActionButton("Yes", RESULT_YES, 102);
        yesButton.bindHandler(sharedListener, mask);

        noButton = new ActionButton("No", RESULT_NO, 102);
        noButton.bindHandler(sharedListener, mask);
    }

    /**
     * Passes mode 1, which is YES_NO, so this dialog shows Yes and No buttons.
     */
    public MessageDialog(String message) {
        this(message, 1);
    }

    /**
     * Also sets focusRestriction to the button matching defaultResult; a default outside the
     * chosen button set leaves focusRestriction unset.
     */
    public MessageDialog(String message, int mode, int defaultResult) {
        setDoubleBuffered(false);

        sharedListener.setResult(this);

        messageLabel.setText(message);
        add(messageLabel);
        switch (mode) {
        case OK:
            okButton.resetState();
            // An AWT component has one parent, so adding a shared button here takes it out of any
            // earlier dialog.
            add(okButton);
            
            if (defaultResult == RESULT_OK) {
                focusRestriction = okButton;
            }
            break;

        case YES_NO:
            yesButton.resetState();
            noButton.resetState();
            add(yesButton);
            add(noButton);
            if (defaultResult == RESULT_YES) {
                focusRestriction = yesButton;
            } else if (defaultResult == RESULT_NO){
                focusRestriction = noButton;
            }
            break;

        case OK_CANCEL:
            okButton.resetState();
            cancelButton.resetState();
            add(okButton);
            add(cancelButton);
            if (defaultResult == RESULT_OK) {
                focusRestriction = okButton;
            } else if (defaultResult == RESULT_CANCEL){
                focusRestriction = cancelButton;
            }
            break;
            
        case OK_RETRY_CANCEL:
            okButton.resetState();
            retryButton.resetState();
            cancelButton.resetState();
            add(okButton);
            add(retryButton);
            add(cancelButton);
            if (defaultResult == RESULT_OK) {
                focusRestriction = okButton;
            } else if (defaultResult == RESULT_CANCEL){
                focusRestriction = cancelButton;
            } else if (defaultResult == RESULT_RETRY){
                focusRestriction = retryButton;
            }
            break;
            
        case RETRY_CANCEL:
            retryButton.resetState();
            cancelButton.resetState();
            add(retryButton);
            add(cancelButton);
            if (defaultResult == RESULT_RETRY) {
                focusRestriction = retryButton;
            } else if (defaultResult == RESULT_CANCEL){
                focusRestriction = cancelButton;
            }
            break;
            
        default:
            break;
        }

        // The width is the label width plus 40, or the buttons' summed width plus 50, whichever is
        // larger. For example, a 300-wide label gives 340 and buttons totalling 320 give 370, so
        // 370 is used.
        int wd = messageLabel.getWidth() + 40;

        int widthButtons = buttonRowWidth();

        wd = wd > (widthButtons + 50) ? wd : (widthButtons + 50);
        // A provisional height of 10 lets doLayout place components at the final width. The real
        // height is then read from the last component's bottom edge plus 10.
        setSize(wd, 10);
        doLayout();

        // When the mode adds no buttons, the last component is the label itself.
        Component last = getComponent(getComponentCount() - 1);
        int ht = last.getY() + last.getHeight() + 10;

        setSize(wd, ht);
        
        // Centres on 1920×1080 and lifts the dialog 35 above centre; for example, a 370×120 dialog
        // lands at (775, 445).
        setLocation((1920 - wd) / 2, ((1080 - ht) / 2) - 35);

        syncBounds();
        alignControls();
    }

    /**
     * Builds the same dialog as the three-argument constructor but never sets focusRestriction.
     */
    public MessageDialog(String message, int mode) {
        setDoubleBuffered(false);

        sharedListener.setResult(this);

        messageLabel.setText(message);
        add(messageLabel);
        switch (mode) {
        case OK:
            okButton.resetState();
            add(okButton);
            break;

        case YES_NO:
            yesButton.resetState();
            noButton.resetState();
            add(yesButton);
            add(noButton);
            break;

        case OK_CANCEL:
            okButton.resetState();
            cancelButton.resetState();
            add(okButton);
            add(cancelButton);
            break;
            
        case OK_RETRY_CANCEL:
            okButton.resetState();
            retryButton.resetState();
            cancelButton.resetState();
            add(okButton);
            add(retryButton);
            add(cancelButton);
            break;
            
        case RETRY_CANCEL:
            retryButton.resetState();
            cancelButton.resetState();
            add(retryButton);
            add(cancelButton);
            break;
            
        default:
            break;
        }

        int wd = messageLabel.getWidth() + 40; // gap left right
        
        int widthButtons = buttonRowWidth();
        wd = wd > (widthButtons + 50) ? wd : (widthButtons + 50); // room for gaps between buttons 

        setSize(wd, 10);
        doLayout();

        Component last = getComponent(getComponentCount() - 1);
        int ht = last.getY() + last.getHeight() + 10;

        setSize(wd, ht);
        
        //center the dialog
        setLocation((1920 - wd) / 2, ((1080 - ht) / 2) - 35);

        syncBounds();
        alignControls();
    }

    /** The summed width of the buttons (every component after the message label). */
    private int buttonRowWidth()
    {
        // Index 0 is skipped because both constructors add the label first; with no buttons, the
        // method returns 0.
        int width = 0;
        for (int i = 1; i < getComponentCount(); i++)
            width += getComponent(i).getWidth();
        return width;
    }
}
