/*
 * An on-screen modal text-entry keyboard, shared through one static instance built as a
 * VirtualKeyboard3. A caller opens it with activate or activateWithFitToArea, which configure the
 * text box, select OK and call show(); once show returns, the per-session options are reset and
 * result is returned. Key and mouse notifications go through receive: characters go to
 * charEntered, arrows to changeSelection, and Enter or a click on the selected key to onOK. onOK
 * performs the button's action and may end the session through close's notifyAll. After every
 * notification, checkMinLen hides or shows OK against minLen, and a static prefix map loaded from
 * bigram and trigram files backs getNGrams.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class VirtualKeyboard extends ModalForm implements NotificationListener{
    /**
     * Default hint. It is restored after each accepted character or deletion and by postRender.
     */
    private static final String HELP_MESSAGE = "Press next/prev to change keys mode [abcABC123!@#]";
    /**
     * Set to the initial text by setText and overwritten with the box contents when an action-32
     * button fires. getOrigText and getResultText both return it.
     */
    public String resultText = null;
    /**
     * Read near the end of activateWithFitToArea and forced back to true there, so a false value
     * lasts for one activation only.
     */
    public boolean mRefreshStatus = true;
    public boolean mUpperCase = false;
    public boolean mSymbolsActive = false;
    /**
     * Returned by activateWithFitToArea. Action 32 sets it to true, and receive copies the
     * confirmation dialog's answer into it.
     */
    public boolean result = false;
    /**
     * Non-null only while a font table was given. In that case charEntered rejects any character
     * that makes the text stop fitting the area.
     */
    public FittedText fitText = null;
    public boolean drawCharacter;
    public TextBox2 mTextBox;
    /**
     * -1 turns the OK-button length check off, and every activation resets it to -1 once show
     * returns.
     */
    public int minLen = -1;
    public FittedText mHelpText;
    public boolean mNumbersEnabled = true;
    public boolean mLettersEnabled = true;
    public boolean mSymbolsEnabled = true;
    public boolean mCapsEnabled = true;
    public boolean mCommunityMode = false;
    //Control Widgets
    public TextButton mBtnOK;
    public TextButton mBtnCancel;
    /**
     * Keys are lowercase one-character (bigram) or two-character (trigram) prefixes. Each value is
     * a LinkedList of one-character strings in file order, with duplicates kept.
     */
    public static HashMap chargraphMap = null;
    /**
     * Static fields initialise in source order, so chargraphMap is already null when this
     * constructor runs and fills it. Declaring chargraphMap below this line would reset the loaded
     * map to null.
     */
    public static VirtualKeyboard virtualKeyboard = new VirtualKeyboard3();
    public ScalableImage mShowableImage;
    /**
     * Static flag. While it is true, changeSelection shows a warning when Cancel is selected, and
     * each activation clears it after show returns.
     */
    public static boolean isInCreateObj = false;

    public static VirtualKeyboard getInstance(){
        return virtualKeyboard;
    }

    /* Read the bigram and trigram files into a map from a one or two character prefix to its following characters */
    public static void initDigraphMap() {
        // The map loads only once. Because it is non-null even after a failed read, a later call
        // never retries.
        if (chargraphMap == null) {
            chargraphMap = new HashMap();
            BufferedReader br = null;
            try {
                // Each bigram line gives its first character as the key and its second as a
                // follower. A line shorter than two characters throws
                // StringIndexOutOfBoundsException, which is not caught here.
                br = new BufferedReader(new FileReader("molog/ui/utilities/bigrams"));
                String sCurrentLine = br.readLine();
                String lowerCaseStr;

                while (sCurrentLine != null) {
                    // Keys and values are stored in lowercase, so a lookup with an uppercase
                    // prefix finds nothing.
                    lowerCaseStr = sCurrentLine.toLowerCase();
                    String sgramKey = String.valueOf(lowerCaseStr.charAt(0));
                    String sgramValue = String.valueOf(lowerCaseStr.charAt(1));
                    // A follower is appended to the key's existing list, so repeated lines produce
                    // repeated entries.
                    Object oVal = chargraphMap.get(sgramKey);
                    if (oVal != null) {
                        LinkedList digraphVals = (LinkedList) oVal;
                        digraphVals.add(sgramValue);
                    } else {
                        LinkedList digraphVals = new LinkedList();
                        digraphVals.add(sgramValue);
                        chargraphMap.put(sgramKey, digraphVals);
                    }
                    sCurrentLine = br.readLine();
                }
            } catch (FileNotFoundException e) {
                // A missing or unreadable file is only printed. Loading then moves on, and
                // whatever was read so far stays in the map.
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException e2) {
                }
            }
            //TRIGRAM
            br = null;
            // Trigram lines share the same map. For a line "THE", the key is "th" and the value is
            // "e".
            try {
                br = new BufferedReader(new FileReader("molog/ui/utilities/trigrams"));
                String sCurrentLine = br.readLine();
                String lowerCaseStr;
                while (sCurrentLine != null) {
                    lowerCaseStr = sCurrentLine.toLowerCase();
                    String sgramKey = lowerCaseStr.substring(0, 2);
                    String sgramValue = String.valueOf(lowerCaseStr.charAt(2));
                    Object oVal = chargraphMap.get(sgramKey);
                    if (oVal != null) {
                        LinkedList trigraphVals = (LinkedList) oVal;
                        trigraphVals.add(sgramValue);
                    } else {
                        LinkedList trigraphVals = new LinkedList();
                        trigraphVals.add(sgramValue);
                        chargraphMap.put(sgramKey, trigraphVals);
                    }
                    sCurrentLine = br.readLine();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * Returns candidate next characters for the end of filter: the trigram followers of its last
     * two characters come first, then the bigram followers of its last character. For filter "at",
     * that is the list for "at" followed by the list for "t". A null or empty filter gives an
     * empty list, and the result may repeat characters.
     */
    public LinkedList getNGrams(String filter) {
        LinkedList ngrams = null;
        if(filter==null || filter.length()<1){
            return new LinkedList();
        }
        if(filter.length()>1){
            // A one-character filter skips the trigram lookup.
            LinkedList trigramms = (LinkedList)chargraphMap.get(filter.substring(filter.length()-2,filter.length()));
            if(trigramms!=null){
                // Copy so the stored list is not extended below
                ngrams = new LinkedList(trigramms);
            }
        }
        if(ngrams==null){
            ngrams = new LinkedList();
        }
        // Adding to ngrams is safe here because it is either a copy or a fresh list, never the
        // stored one.
        LinkedList bigramms = (LinkedList)chargraphMap.get(filter.substring(filter.length()-1,filter.length()));
        if(bigramms!=null){
            ngrams.addAll(bigramms);
        }
        return ngrams;
    }

    /**
     * Allocates 51 empty control slots; receive's mouse loop skips any that stay null.
     */
    public VirtualKeyboard() {
        initDigraphMap();
        mControls = new TextButton[51];
        int cursorX;
        int cursorY;
        // UI Dimentions and location
        width = 1300;
        height = 680;
        xPos = (1920 - width) / 2;
        yPos = (1080 - height) / 2 +20;
        // (cursorX, curosrY is absolute coordinates)
        cursorX = xPos + 15;
        cursorY = yPos + 15;
        mTextBox = new TextBox2(104);
        mHelpText = new FittedText("", AppConfig.resourceRepo.getFont("SmallWhiteFont"));
        mHelpText.setY(yPos+640);
        mTextBox.setX(cursorX);
        mTextBox.setY(cursorY);
        mTextBox.setDoubleBufferingEnabled(true);
        mTextBox.setUIBox(false);

        setDoubleBufferingEnabled(true);
    }

    /**
     * Draws the form, then the text box background, and reports the whole panel rectangle as the
     * area drawn.
     */
    @Override
    public Rectangle render(Graphics2D canvas) {
        super.render(canvas);
        mTextBox.drawBG(canvas);
        drawRect.x = xPos;
        drawRect.y = yPos;
        drawRect.width = width;
        drawRect.height = height;
        return drawRect;
    }

    /**
     * Codes returned by listeningOn. receive treats 6001 and 6002 as mouse events, 403 as
     * Backspace, and the rest as keys; addFocus registers the character keys separately.
     */
    public int[] mNtfctnArray = {KeyEvent.VK_UP,
            KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT,
            KeyEvent.VK_LEFT, KeyEvent.VK_ENTER,
            KeyEvent.VK_SPACE, KeyEvent.VK_BACK_SPACE,
            KeyEvent.VK_CAPS_LOCK, 6001,
            6002, 403};

    @Override
    public int[] listeningOn() {
        return mNtfctnArray;
    }

    public boolean mCancellationState = false;
    public MessageDialog mConfirmationMessage;

    /**
     * Returns false only while a confirmation dialog is open without an answer; every other
     * notification is handled and reported as consumed.
     */
    @Override
    public boolean receive(int ntfctn, Object asc) {
        // While the cancel confirmation is open, its answer is read before each event. A negative
        // value means it is still unanswered, and the event is dropped.
        if (mCancellationState) {
            int result = mConfirmationMessage.getResult();
            if (result < 0) {
                return false;
            }
            // Only answer 32 counts as confirming; onOK then closes the keyboard with result
            // false.
            if (result == 32) {
                this.result = true;
            } else {
                this.result = false;
            }
        }

        if ((ntfctn >= KeyEvent.VK_A && ntfctn <= KeyEvent.VK_Z) || ntfctn == EventCodes3.PERIOD_ALT_KEY || ntfctn == KeyEvent.VK_PERIOD || ntfctn == EventCodes3.COMMA_ALT_KEY || ntfctn == KeyEvent.VK_COMMA || (ntfctn >= KeyEvent.VK_0 && ntfctn <= KeyEvent.VK_9) || (ntfctn >= KeyEvent.VK_NUMPAD0 && ntfctn <= KeyEvent.VK_NUMPAD9)) {
            // Uses the typed character, falling back to the key code when the event carries no
            // character.
            int code = ((KeyEvent) asc).getKeyChar();
            if(code==KeyEvent.CHAR_UNDEFINED){
                code = ((KeyEvent) asc).getKeyCode();
            }
            // Passing !isShiftDown lets the caps state recase the character only when Shift is up.
            // With Shift held, the event's own character is kept as it is, so caps mode does not
            // change its case.
            charEntered((char) code, !((KeyEvent) asc).isShiftDown());
        } else if (ntfctn == EventCodes3.SLASH_ALT_KEY || ntfctn == KeyEvent.VK_SLASH) {
            // Slash, quote and space are inserted as typed, with no case conversion.
            charEntered(((KeyEvent) asc).getKeyChar(), false);
        } else if (ntfctn == KeyEvent.VK_QUOTE) {
            charEntered(((KeyEvent) asc).getKeyChar(), false);
        } else if (ntfctn == KeyEvent.VK_SPACE) {
            charEntered(((KeyEvent) asc).getKeyChar(), false);
        } else if ((ntfctn == KeyEvent.VK_BACK_SPACE) || (ntfctn == 403)) {
            // Ctrl+Backspace empties the box without calling onEnterCharacter; a plain Backspace
            // removes one character.
            if (((KeyEvent) asc).isControlDown()) {
                mTextBox.setText("");
                drawTextBox();
            } else {
                deleteLastChar();
                updateKeyboardHint(HELP_MESSAGE);
            }
        } else if (ntfctn == KeyEvent.VK_CAPS_LOCK) {
            // Caps Lock is ignored while caps is disabled.
            if (mCapsEnabled) {
                capsPressed();
            }
        } else {
            switch (ntfctn) {
                case KeyEvent.VK_ENTER:
                    onOK();
                    break;
                case KeyEvent.VK_DOWN:
                    // Arrow keys follow the selected control's neighbour links, and a null link
                    // leaves the selection where it is.
                    if (mSelectedControl.getBottomControl() != null) {
                        changeSelection(mSelectedControl.getBottomControl());
                    }
                    break;
                case KeyEvent.VK_UP:
                    if (mSelectedControl.getTopControl() != null) {
                        changeSelection(mSelectedControl.getTopControl());
                    }
                    break;
                case KeyEvent.VK_RIGHT:
                    if (mSelectedControl.getRightControl() != null) {
                        changeSelection(mSelectedControl.getRightControl());
                    }
                    break;
                case KeyEvent.VK_LEFT:
                    if (mSelectedControl.getLeftControl() != null) {
                        changeSelection(mSelectedControl.getLeftControl());
                    }
                    break;
                case 6001:
                    Point p = ((MouseEvent) asc).getPoint();
                    // Every control containing the point gets selected in turn, so where controls
                    // overlap, the last one in array order ends up selected.
                    for (int i = 0; i < mControls.length; i++) {
                        if (mControls[i] != null && mControls[i].contains(p) && !mSelectedControl.equals(mControls[i])) {
                            changeSelection(mControls[i]);
                        }
                    }
                    break;
                case 6002:
                    MouseEvent me = (MouseEvent) asc;
                    // A click presses the key only when it lands on the selected control. While
                    // the confirmation dialog is open, any click goes to onOK.
                    if (mSelectedControl.contains(me.getPoint()) || mCancellationState) {
                        onOK();
                    }
                    break;
            }
        }
        // Runs after every handled event, even ones that did not change the text.
        checkMinLen();
        return true;
    }

    public void checkMinLen() {
        // Hide the OK button in case no enough characters were inserted
        if (minLen != -1 && (mTextBox.getText().trim().length() < minLen) && mBtnOK.isVisible()) {

            // The button is drawn unselected while it is hidden or shown, then its earlier
            // selection is restored and redrawn if it was set. The length is compared after
            // trimming: with minLen 3, "a  " trims to "a" (length 1), so OK is hidden.
            boolean wasOnButton = mBtnOK.isSelected();
            mBtnOK.setSelected(false);
            mBtnOK.setVisible(false);
            NavigableControl.mRenderer.renderAndRecord(mBtnOK);
            NavigableControl.mRenderer.flushDirtyRects();
            mBtnOK.setSelected(wasOnButton);
            if (wasOnButton) {
                NavigableControl.mRenderer.renderToBuffer(mBtnOK);
            }
        } // Show the OK button after a minimum amount of characters were inserted
        else if (minLen != -1 && (mTextBox.getText().trim().length() >= minLen) && (!mBtnOK.isVisible())) {

            boolean wasOnButton = mBtnOK.isSelected();
            mBtnOK.setSelected(false);
            mBtnOK.setVisible(true);
            NavigableControl.mRenderer.renderAndRecord(mBtnOK);
            NavigableControl.mRenderer.flushDirtyRects();
            mBtnOK.setSelected(wasOnButton);
            if (wasOnButton) {
                NavigableControl.mRenderer.renderToBuffer(mBtnOK);
            }
        }
    }

    public void updateKeyboardHint(String messageString) {
        // The hint is redrawn only when its text changes.
        if (mHelpText != null && messageString.equals(mHelpText.toString())) {
            return;
        }

        // The old hint area is cleared first, because a shorter message would otherwise leave
        // traces of the longer one.
        SceneRenderer.getInstance().renderClearRect(mHelpText);
        mHelpText.changeText(messageString);
        // Centres the hint in the panel: with a text width of 500, x = 310 + (1300 − 500)/2 = 710.
        mHelpText.setX(xPos + (width - mHelpText.getWidth()) / 2);
        SceneRenderer.getInstance().renderToBuffer(mHelpText);
    }

    /**
     * Recentres and redraws the current hint without changing its text.
     */
    public void refreshKeyboardHint() {
        if (mHelpText != null) {
            SceneRenderer.getInstance().renderClearRect(mHelpText);
            mHelpText.setX(xPos + (width - mHelpText.getWidth()) / 2);
            SceneRenderer.getInstance().renderToBuffer(mHelpText);
        }
    }

    @Override
    public void postRender() {
        // After the form is drawn, the text box is made visible and painted.
        super.postRender();
        mTextBox.setSelected(false);
        mTextBox.setVisible(true);
        drawTextBox();
        // Emptying the hint first makes the next call differ from the current text, so
        // updateKeyboardHint cannot skip the redraw.
        mHelpText.changeText("");
        updateKeyboardHint(HELP_MESSAGE);
    }

    /**
     * activateWithFitToArea assigns fitText only when it is given a font table. Clearing it here
     * keeps an earlier session's fit limit from applying.
     */
    public boolean activate(String text, boolean isPass, boolean isMultilined, int maxNoChars, int minLen) {
        fitText = null;
        return activateWithFitToArea(text, isPass, isMultilined, maxNoChars, minLen, null, 0, 0);
    }

    /**
     * Same as the five-argument form, and also shows the given image in the panel.
     */
    public boolean activate(String text, boolean isPass, boolean isMultilined, int maxNoChars, int minLen, ScalableImage image) {
        fitText = null;
        return activateWithFitToArea(text, isPass, isMultilined, maxNoChars, minLen, null, 0, 0, image);
    }

    public boolean activateWithFitToArea(String text, boolean isPass, boolean isMultilined, int maxNoChars, int minLen, FontKerningTable fontTable, int fitWidth, int fitHeight) {
        return activateWithFitToArea(text, isPass, isMultilined, maxNoChars, minLen, fontTable, fitWidth, fitHeight, null);
    }

    /**
     * Sets up one session, calls show(), then restores the defaults once show returns, so the next
     * caller starts clean. The caps state (mUpperCase) carries over between sessions.
     */
    public boolean activateWithFitToArea(String text, boolean isPass, boolean isMultilined, int maxNoChars, int minLen, FontKerningTable fontTable, int fitWidth, int fitHeight, ScalableImage image) {


        // The image, placed at (960, 370), becomes the only extra UI object; without one, the list
        // is cleared.
        if (image != null) {
            mShowableImage = image;
            mShowableImage.setX(960);
            mShowableImage.setY(370);
            mUIObjectsList = new ScalableImage[1];
            mUIObjectsList[0] = mShowableImage;
        } else {
            mShowableImage = null;
            mUIObjectsList = null;
        }

        if (fontTable != null) {
            fitText = new FittedText("", fontTable);
            fitText.setDisableAutoScale(true);
            fitText.setFitToAreaWidth(fitWidth);
            fitText.setFitToAreaHeight(fitHeight);
        }

        setPassword(isPass);
        setText(text);
        setMultilined(isMultilined);
        setMaxNoChars(maxNoChars);
        this.minLen = minLen;
        // Reset position
        if (!mSelectedControl.equals(mBtnOK)) {
            mSelectedControl.setSelected(false);
            // Select...
            mSelectedControl = mBtnOK;
            mSelectedControl.setSelected(true);
        }

        // If caps stayed on from an earlier session, the enabledCaps hook is applied before the
        // keyboard is shown.
        if (mUpperCase) {
            enabledCaps();
        }

        mRefreshAfterClose = false;

        // The steps below run only once show returns.
        show();

        // Community mode posts event 4106; the mode flag itself is cleared just after.
        if (isCommunityMode()) {
            NavigableControl.mNtfcnCtrl.postEvent(4106, null);
        }

        // Restores per-session options to their defaults; these hold only for the activation that
        // set them.
        setSymbolsEnabled(true);
        setCapsEnabled(true);
        setPassword(false);
        setMultilined(false);
        this.minLen = -1;
        setMaxNoChars(-1);
        setCommunityMode(false);
        setInCreateObj(false);
        if (!isNumbersEnabled()) {
            // turn on numbers back if they weren't already
            setNumbersEnabled(true);
        }

        // Reset keyboard back to show letters, however do not reset the the caps button state (i.e. mUpperCase)
        resetKeyboardLetters();

        mTextBox.setCursorCleared();
        mTextBox.setSelected(false);
        mTextBox.setVisible(false);

        // Event 4015 is skipped when refresh is off or the object selection manager is active.
        if (mRefreshStatus && !ObjectSelectionManager.getInstance().isActive()) {
            NavigableControl.mNtfcnCtrl.postEvent(4015, null);
        }

        if (mDoubleBufferingEnabled && ObjectSelectionManager.getInstance().isEditMode() && !isCommunityMode()) {
            mRefreshAfterClose = true;
            // Force SceneRenderer to render the scene when the text box closes, before the caller goes on
            NavigableControl.mNtfcnCtrl.dispatchEvent(1500, null);
        }

        // The flush is skipped when event 1500 was dispatched just above.
        if (mRefreshStatus) {
            if (!mRefreshAfterClose) {
                NavigableControl.mRenderer.flushDirtyRects();
            }
        }

        // Re-enables refreshing, so a setRefreshStatus(false) call lasts for one activation only.
        mRefreshStatus = true;
        return result;
    }

    /**
     * Empty hook, called when a session opens with caps already on.
     */
    public void enabledCaps() {
    }

    /** Hook: links each key to its neighbours. */
    public void populateAdjacencies() {
    }

    /** Hook: relabels the letter keys for the case and symbols mode. */
    public void updateLettersButtons(boolean flush) {
    }

    /**
     * Registers for the codes in listeningOn plus the letter, digit, numpad and punctuation keys,
     * all of which receive sends to charEntered.
     */
    @Override
    public void addFocus() {
        NavigableControl.mNtfcnCtrl.registerListener(this);
        NavigableControl.mNtfcnCtrl.addListenerRange(KeyEvent.VK_A, KeyEvent.VK_Z, this);
        NavigableControl.mNtfcnCtrl.addListenerRange(KeyEvent.VK_0, KeyEvent.VK_9, this);
        NavigableControl.mNtfcnCtrl.addListenerRange(KeyEvent.VK_NUMPAD0, KeyEvent.VK_NUMPAD9, this);
        NavigableControl.mNtfcnCtrl.addListener(KeyEvent.VK_QUOTE, this);
        NavigableControl.mNtfcnCtrl.addListener(EventCodes3.PERIOD_ALT_KEY, this);
        NavigableControl.mNtfcnCtrl.addListener(KeyEvent.VK_PERIOD, this);
        NavigableControl.mNtfcnCtrl.addListener(EventCodes3.SLASH_ALT_KEY, this);
        NavigableControl.mNtfcnCtrl.addListener(KeyEvent.VK_SLASH, this);
        NavigableControl.mNtfcnCtrl.addListener(EventCodes3.COMMA_ALT_KEY, this);
        NavigableControl.mNtfcnCtrl.addListener(KeyEvent.VK_COMMA, this);
    }

    public void onOK() {
        // A hidden selected control, such as OK while below minLen, ignores presses.
        if (!mSelectedControl.isVisible()) {
            return;
        }
        boolean close = false;
        // Type-2 buttons carry a character code as their action and insert it with the caps state
        // applied; the other buttons perform the command below.
        if (((TextButton) mSelectedControl).getType() == 2) {
            charEntered((char) ((TextButton) mSelectedControl).getAction(), true);
        } else {
            switch (((TextButton) mSelectedControl).getAction()) {
                case 512:
                    capsPressed();
                    break;
                case 16384:
                    symbolsPressed();
                    break;
                case 256:
                    deleteLastChar();
                    break;
                case 64:
                    // The first press opens a two-button confirmation dialog. A second press
                    // closes it and ends the session only if the answer was 32, resetting result
                    // to false so the caller sees a cancel.
                    if (mCancellationState) {
                        mCancellationState = false;
                        if (result) {
                            close = true;
                            result = false;
                        }
                        mConfirmationMessage.close();
                        NavigableControl.mRenderer.flushDirtyRects();
                        mConfirmationMessage = null;
                    } else {
                        mCancellationState = true;
                        mConfirmationMessage = new MessageDialog("Are you sure you want to cancel?", 2);
                        mConfirmationMessage.setDoubleBuffered(false);
                        mConfirmationMessage.open();
                    }
                    break;
                case 32:
                    // Accepting copies the box text into resultText, marks success and closes.
                    resultText = mTextBox.getText();
                    close = true;
                    result = true;
                    break;
                case 1024:
                    if (mTextBox.moveUp()) {
                        drawTextBox();
                    }
                    break;
                case 2048:
                    if (mTextBox.moveDown()) {
                        drawTextBox();
                    }
                    break;
                case 4096:
                    if (mTextBox.moveLeft()) {
                        drawTextBox();
                    }
                    break;
                case 8192:
                    if (mTextBox.moveRight()) {
                        drawTextBox();
                    }
                    break;
                default:
                    break;
            }
        }

        // Only actions 32 and a confirmed 64 set close.
        if (close) {
            close();
        }
    }

    /**
     * Wakes every thread waiting on this keyboard's monitor. The synchronized block is needed
     * because notifyAll throws IllegalMonitorStateException when the monitor is not held.
     */
    public void close() {
        synchronized (this) {
            this.notifyAll();
        }
    }

    public void capsPressed() {
        // Only the flag and the selected key are redrawn here; relabelling other keys is left to
        // overrides.
        mUpperCase = !mUpperCase;
        mSelectedControl.setSelected(false);
        //Reselect to redraw the selected key
        mSelectedControl.setSelected(true);
        NavigableControl.mRenderer.renderToBuffer(mSelectedControl);
    }

    public void resetKeyboardLetters() {
        // Leaves the caps flag alone.
        mSymbolsActive = false;
    }

    public void symbolsPressed() {
        // Deselecting and reselecting the key forces the highlighted key to redraw with the new
        // mode.
        mSymbolsActive = !mSymbolsActive;
        mSelectedControl.setSelected(false);
        //Reselect to redraw the selected key
        mSelectedControl.setSelected(true);
        NavigableControl.mRenderer.renderToBuffer(mSelectedControl);
    }

    public void deleteLastChar() {
        // The box reports false when there was nothing to delete, and then no hook call or redraw
        // happens.
        if (mTextBox.deleteLastChar()) {
            onEnterCharacter(false);
            drawTextBox();
        }
    }

    /**
     * Called with false for deletions and for newline, and with true for any other inserted
     * character.
     */
    public void onEnterCharacter(boolean isChar) {
        // Hook for subclasses
    }

    public void charEntered(char code, boolean isEnterKey) {
        if (isEnterKey) {
            // With isEnterKey set, ASCII letters are forced to the current case: 'a'–'z' (97–122)
            // drop 32 when caps is on, and 'A'–'Z' (65–90) gain 32 when it is off. For example,
            // 'q' (113) becomes 'Q' (81).
            if (mUpperCase) {
                if (code > 96 && code < 123) {
                    code = (char) (code - 32);
                }
            } else {
                if (code > 64 && code < 91) {
                    code = (char) (code + 32);
                }
            }
        }

        drawCharacter = true;
        // The character is inserted first and checked afterwards, so fitText measures the text as
        // it would be.
        mTextBox.insert(code);
        if (fitText != null) {
            fitText.changeText(mTextBox.getText());
            drawCharacter = fitText.isTextFittingArea();
        }
        // The hook runs before the fit result is applied, so a rejected character triggers
        // onEnterCharacter(true) and then, through deleteLastChar, onEnterCharacter(false).
        if (code == '\n') {
            onEnterCharacter(false);
        } else {
            onEnterCharacter(true);
        }
        if (drawCharacter) {
            drawTextBox();
            updateKeyboardHint(HELP_MESSAGE);
        } else {
            // Undoes the insert that did not fit and warns instead of redrawing.
            deleteLastChar();
            updateKeyboardHint("You cannot fit the following character to the selected object");
        }
    }

    public void drawTextBox() {
        // The text box is cleared, redrawn and flushed to the screen.
        NavigableControl.mRenderer.clearAndRecord(mTextBox);
        NavigableControl.mRenderer.renderAndRecord(mTextBox);
        NavigableControl.mRenderer.flushDirtyRects();
        // The cursor is drawn after the flush so the box repaint does not cover it.
        mTextBox.drawCursor();
    }

    public String getOrigText() {
        return resultText;
    }

    public void setText(String text) {
        // Sets both, so getOrigText returns the starting text until an action-32 button replaces
        // it.
        resultText = text;
        mTextBox.setText(text);
    }

    public boolean isPassword() {
        return mTextBox.isPassword();
    }

    public void setPassword(boolean p) {
        mTextBox.setPassword(p);
    }

    public void setMultilined(boolean multilined) {
        mTextBox.setMultilined(multilined);
    }

    public void setMaxNoChars(int max) {
        mTextBox.setMaxNoChars(max);
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public boolean isNumbersEnabled() {
        return mNumbersEnabled;
    }

    public void setNumbersEnabled(boolean mNumbersEnabled) {
        this.mNumbersEnabled = mNumbersEnabled;
    }

    public void setLettersEnabled(boolean mLettersEnabled) {
        this.mLettersEnabled = mLettersEnabled;
    }

    public boolean isSymbolsEnabled() {
        return mSymbolsEnabled;
    }

    public void setSymbolsEnabled(boolean mSymbolsEnabled) {
        this.mSymbolsEnabled = mSymbolsEnabled;
    }

    public boolean isCapsEnabled() {
        return mCapsEnabled;
    }

    public void setCapsEnabled(boolean mCapsEnabled) {
        this.mCapsEnabled = mCapsEnabled;
    }

    public boolean isUpperCase() {
        return mUpperCase;
    }

    public void setUpperCase(boolean mUpperCase) {
        this.mUpperCase = mUpperCase;
    }

    public boolean isCommunityMode() {
        return mCommunityMode;
    }

    public void setCommunityMode(boolean mCommunityMode) {
        this.mCommunityMode = mCommunityMode;
    }

    /**
     * After the selection moves, the create-object hint is switched to the Cancel warning or back
     * to the default message.
     */
    @Override
    public void changeSelection(NavigableControl control) {
        super.changeSelection(control);
        // Outside create-object mode, the hint does not change.
        if (isInCreateObj()) {
            if (mSelectedControl.equals(mBtnCancel)){
                updateKeyboardHint("Pressing cancel will cancel the object's creation");
            }else {
                updateKeyboardHint(HELP_MESSAGE);
            }
        }
    }

    /**
     * Static, so it is shared by every keyboard instance.
     */
    public static boolean isInCreateObj() {
        return isInCreateObj;
    }

    public static void setInCreateObj(boolean inCreateObj) {
        isInCreateObj = inCreateObj;
    }

    public boolean isLettersEnabled() {
        return mLettersEnabled;
    }

    public boolean isRefreshStatus() {
        return mRefreshStatus;
    }

    /**
     * Setting false before activating skips event 4015 and the final flush for that one
     * activation.
     */
    public void setRefreshStatus(boolean mRefreshStatus) {
        this.mRefreshStatus = mRefreshStatus;
    }

}
