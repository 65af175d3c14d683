/*
 * An Event that shows an input-field image and, on event type 5, opens the shared VirtualKeyboard.
 * The keyboard receives the current text, password mode, multiline flag and character limit. The
 * text is kept in mUITextBoxText and mirrored into the TextEditor, which also holds the password
 * mode.
 */
package unnamed;

public class TextBox extends Event {

    private static final long serialVersionUID = 0L;

    public TextEditor mLinesManager = new TextEditor();

    /**
     * The default -1 is passed unchanged to VirtualKeyboard.activate.
     */
    public int mMaxNoChars = -1;

    public boolean mIsMultilined = false;

    public VirtualKeyboard mTEditor = VirtualKeyboard.getInstance();

    public String mUITextBoxText = "";

    public TextBox() {
        super();
        // The size and line width are taken from this image, so they must be set after it is
        // created.
        currentImage = UiImages.getInputFieldImage(150);
        setSize(currentImage.getWidth(), currentImage.getHeight());
        mLinesManager.setWidth(currentImage.getWidth());
        // The handler is bound only for type 5 and answers every other type with false.
        bindHandler(new EventHandler() {
            @Override
            public boolean handleEvent(Event targetEvent, int type, Object param) {
                if (type == 5) {
                    edit();
                    return true;
                }
                return false;
            }

            @Override
            public boolean isAvailable() {
                return false;
            }
        }, new int[]{5});
    }

    public int getMaxNoChars() {
        return mMaxNoChars;
    }

    public void setMaxNoChars(int mMaxNoChars) {
        this.mMaxNoChars = mMaxNoChars;
    }

    public boolean isMultilined() {
        return mIsMultilined;
    }

    public void setMultilined(boolean mIsMultilined) {
        this.mIsMultilined = mIsMultilined;
    }

    public boolean isPassword() {
        return mLinesManager.isPassword();
    }

    public void setPassword(boolean passwordMode) {
        mLinesManager.setPassword(passwordMode);
    }

    /**
     * Returns true whether or not the keyboard produced a result; the text changes only when
     * activate returns true.
     */
    public boolean edit() {
        if (mTEditor.activate(getText(), mLinesManager.isPassword(), mIsMultilined, mMaxNoChars,
                -1)) {
            setText(mTEditor.getResultText());
        }
        return true;
    }

    public String getText() {
        return mUITextBoxText;
    }

    /**
     * Updates both copies, so writing mUITextBoxText directly would leave the editor showing old
     * text.
     */
    public void setText(String text) {
        mUITextBoxText = text;
        mLinesManager.setText(mUITextBoxText);
    }

}
