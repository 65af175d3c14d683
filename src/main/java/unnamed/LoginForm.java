/*
 * Runs a modal login form: username and password text boxes plus Login and Cancel buttons, linked
 * into a wrap-around navigation ring. show() starts a worker thread that runs run() and blocks on
 * the mControls monitor. receive() stores each notification and wakes that thread, which turns
 * arrow keys into selection changes, notification 6001 into selection by pointer position, and
 * 6002 or Enter into onOK. onOK edits text boxes, toggles check boxes, or dispatches on the
 * selected button's action: 0 posts the form, 5 calls the onOk hook, and anything else asks to
 * confirm cancel. onExit and onCancel set mExit and mResult, and the worker loop returns once it
 * next checks mExit.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import peldevex.networking.DataAccessController;

/**
 * A form for text input
 */
public class LoginForm
    extends ModalForm implements Runnable {
    /**
     * Read by run() under the mControls lock before each wait; set by onExit and onCancel.
     */
    public boolean mExit = false;

    /**
     * result of form
     */
    private int mResult = 0;
    /**
     * True while a text box is being edited
     */
    public boolean isKeyboardOpened;
    /**
     * True once the form has been rendered
     */
    public boolean hasPostedRender;
    public ModalForm form;

    /**
     * Key codes and click notifications this form listens to
     */
    private int[] ntfcnArray =
        new int[] {KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT,
                   KeyEvent.VK_ENTER, 6002, 6001, 1000, 1100};
    /**
     * Last notification delivered by receive(); each call overwrites both fields before waking the
     * worker, which reads them after it wakes.
     */
    public int mNotificationID;
    public Object mData;

    public LoginForm(String title,String body) {
        // initForm is overridable, so a subclass's version runs here, before that subclass's field
        // initializers.
        super();
        initForm(title);
    }
    /**
     * The parameter is the initial text of the username box.
     */
    public void initForm(String body) {
        int defaultTopMargin = 15;
        int xPos, yPos;
        mNormalBackgroundColor = null;
        isKeyboardOpened = false;
        hasPostedRender = false;

        mUIObjectsList = new FittedText[2];
        mControls = new NavigableControl[4];

        yPos = this.yPos = 275;
        xPos = this.xPos = 1322;
        mUIObjectsList[0] = new FittedText("Username",
                                           AppConfig.resourceRepo.getFont(
                                               "SmallWhiteFont"));
        mUIObjectsList[0].setX(xPos);
        mUIObjectsList[0].setY(yPos);

        // Each row starts below the previous one; e.g. a label 30 high at y 275 puts the username
        // box at 315.
        yPos += mUIObjectsList[0].getHeight() + 10;

        TextBox2 usernameTextBox = new TextBox2(xPos, yPos, 400, 100, body);
        usernameTextBox.setDoubleBufferingEnabled(false);
        usernameTextBox.setMaxNoChars(32);
        usernameTextBox.setMultilined(false);
        mControls[0] = usernameTextBox;
        yPos += mControls[0].getHeight() + defaultTopMargin;
        mUIObjectsList[1] = new FittedText("Password",
                                           AppConfig.resourceRepo.getFont(
                                               "SmallWhiteFont"));
        mUIObjectsList[1].setX(xPos);
        mUIObjectsList[1].setY(yPos);
        yPos += mUIObjectsList[1].getHeight() + 10;

        TextBox2 passwordTextBox = new TextBox2(xPos, yPos, 400, 100, "");
        passwordTextBox.setDoubleBufferingEnabled(false);
        mControls[1] = passwordTextBox;
        passwordTextBox.setPassword(true);
        passwordTextBox.setMultilined(false);
        // Buttons sit 5 pixels right of the boxes; Cancel is placed 20 pixels after the Login
        // button's width.
        xPos += 5;
        yPos += mControls[1].getHeight() + defaultTopMargin;
        TextButton okButton = new TextButton(xPos, yPos, "Login",
                                             0,
                                             102);

        mControls[2] = okButton;
        xPos += mControls[2].getWidth() + 20;
        TextButton cancelButton = new TextButton(xPos, yPos, "Cancel",
                                                 1,
                                                 102);
        mControls[3] = cancelButton;

        // Down and right move to the next control and up and left to the previous one, wrapping
        // from 3 back to 0 and from 0 to 3.
        mControls[0].setBottomControl(mControls[1]);
        mControls[0].setTopControl(mControls[3]);
        mControls[0].setRightControl(mControls[1]);
        mControls[0].setLeftControl(mControls[3]);

        mControls[1].setBottomControl(mControls[2]);
        mControls[1].setTopControl(mControls[0]);
        mControls[1].setRightControl(mControls[2]);
        mControls[1].setLeftControl(mControls[0]);

        mControls[2].setBottomControl(mControls[3]);
        mControls[2].setTopControl(mControls[1]);
        mControls[2].setRightControl(mControls[3]);
        mControls[2].setLeftControl(mControls[1]);

        mControls[3].setBottomControl(mControls[0]);
        mControls[3].setTopControl(mControls[2]);
        mControls[3].setRightControl(mControls[0]);
        mControls[3].setLeftControl(mControls[2]);

        mSelectedControl = mControls[0];
        // The first control starts unselected; postRender marks it selected once the form has been
        // drawn.
        mSelectedControl.setSelected(false);

        // Width and height come from the Cancel button's right and bottom edges, measured in the
        // absolute coordinates used for layout.
        this.width = xPos + mControls[mControls.length - 1].getWidth();
        this.height = yPos + mControls[mControls.length - 1].getHeight();

        setDoubleBufferingEnabled(true);
        setControlDescription(
            "-Username can not contain any spaces");
    }

    /**
     * Adds this form as focus taker
     */
    public void addFocus() {
        NavigableControl.mNtfcnCtrl.registerListener(this);
    }

    /**
     * The list of notification types this form listen to
     * @return int[]
     */
    public int[] listeningOn() {
        return ntfcnArray;
    }

    /**
     * Called when an event occurs (the event must be specified through
     * <code>listeningOn</code> prior to receiving events)
     * @param notificationID int the event type
     * @param data Object any data sent together with the notif
     * @return boolean
     */
    public boolean receive(int notificationID, Object data) {
        mNotificationID = notificationID;
        mData = data;
        // notifyAll requires the mControls monitor; it wakes the worker blocked in run().
        synchronized (mControls) {
            mControls.notifyAll();
        }
        return true;
    }


    public synchronized int show() {
        // The worker thread is started before super.show(), and the value returned is whatever
        // mResult holds once super.show() returns.
        new Thread(this, "Login Form").start();
        super.show();
        NavigableControl.mNtfcnCtrl.dispatchEvent(4014, Boolean.FALSE);
        return mResult;
    }


    /**
     * On Ok
     */
    public void onOK() {
        if (mSelectedControl instanceof TextBox2) {
            isKeyboardOpened = true;
            // The editing flag is set only for the duration of edit(); if edit() returns false,
            // nothing is redrawn.
            boolean result = ((TextBox2) mSelectedControl).edit();
            isKeyboardOpened = false;
            if (!result) {
                return;
            }
            NavigableControl.mRenderer.clearAndRecord(this);
            draw();
            drawTextBoxesText();
        }
        else if (mSelectedControl instanceof CheckBoxControl) {
            CheckBoxControl checkBoxControl = (CheckBoxControl) mSelectedControl;
            // The check box is cleared and drawn deselected with its new state, then reselected
            // and rendered to the buffer, so both the screen and the buffer show the toggled
            // value.
            NavigableControl.mRenderer.clearAndRecord(checkBoxControl);
            checkBoxControl.setSelected(false);
            checkBoxControl.setChecked(! (checkBoxControl.isChecked()));
            NavigableControl.mRenderer.renderClearRect(checkBoxControl);
            NavigableControl.mRenderer.renderAndRecord(checkBoxControl);
            checkBoxControl.setSelected(true);
            NavigableControl.mRenderer.renderToBuffer(checkBoxControl);
        }
        else {
            // Any control other than a text box or check box is cast to TextButton, so mControls
            // may hold only these three types.
            if (((TextButton)mSelectedControl).getAction() ==
                0) {

                postForm();
            }
            else if (((TextButton)mSelectedControl).getAction() == 5) {
                onOk(5);
            }
            else {
                int decision = (new MessageDialog(
                    "Are you sure you want to cancel?\nAll entered data will be lost",
                    1,
                    128)).showDialog();

                // Only dialog result 16 cancels the form; any other answer leaves it open.
                if (decision == 16) {
                    onCancel();
                }

            }
        }
    }

/**
 * On Ok for button with commandID
 * @param commandID int
 */
public void onOk(int commandID) {
}

    /**
     * On Cancel
     */
    public void onCancel() {
        // A result of -1 marks cancellation; onExit uses 0.
        mResult = -1;
        mExit = true;
        synchronized (this) {
            notifyAll();
        }
    }

    private void drawTextBoxesText() {
        NavigableControl.mRenderer.renderToBuffer(mSelectedControl);
    }

    /**
     * Post Form to the networking controller
     */
    public void postForm() {
        // Assumes controls 0 and 1 are the two text boxes laid out by this class's initForm.
        String username = ((TextBox2) (mControls[0])).getText();
        String password = ((TextBox2) (mControls[1])).getText();
        if (!check4Spaces(username, password)) {
            return;
        }
        boolean loginSuccess = false;
        boolean error = false;
        try {
            // The wait message is hidden on both the success and the exception path.
            WaitMessage.drawWaitMessage();
            loginSuccess = DataAccessController.getInstance().login(username,
                password, true);
            WaitMessage.hideWaitMessage();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            WaitMessage.hideWaitMessage();
            // The flag prevents the server's last error from also being shown after the
            // connectivity message.
            error = true;
            CharSequence errorMessage = "Server cannot be reached\nPlease check your player connectivity";

            showMessage( (String) errorMessage);
        }

        // On success the form exits; otherwise it is redrawn and the reason is shown.
        if (loginSuccess) {
            onExit();
            return;
        }

        NavigableControl.mRenderer.renderClearRect(this);
        drawTextBoxesText();
        if (!error) {
            showMessage(DataAccessController.getInstance().getLastError());
        }
    }

    public void onExit() {
        mExit = true;
        mResult = 0;
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Checks for spaces in name and password
     * Shows message when spaces exist
     * @param username String
     * @param password String
     * @return boolean true if no spaces exists
     */
    public boolean check4Spaces(String username, String password) {
        String message;
        // Spaces are checked first, so "a b" with an empty password reports spaces; an empty
        // username has no space and falls through to the empty check.
        if (username.indexOf(" ") >= 0) {
            NavigableControl.mRenderer.clearAndRecord(this);
            message = "Username contains spaces";
        }
        else if (username.equals("") || password.equals("")) {
            NavigableControl.mRenderer.clearAndRecord(this);
            message = "Username or password can not be empty";
        }
        else {
            return true;
        }
        showMessage(message);
        return false;
    }

    /**
     * Shows and activate <code>MessageDialog</code> with the given message
     * and OK button
     * @param message String to be shown
     */
    public void showMessage(String message) {
        (new MessageDialog(message, 0)).showDialog();
        // The dialog draws over the form, so the form and the selected box's text are redrawn
        // afterwards.
        draw();
        drawTextBoxesText();
    }

    /**
     * Main loop of form
     */
    public void run() {
        while (true) {
            synchronized (mControls) {
                try {
                    // onOK runs on this thread, so an exit triggered from it is seen here on the
                    // next pass and ends the loop.
                    if (mExit) {
                        return;
                    }
                    mControls.wait();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            switch (mNotificationID) {
                case KeyEvent.VK_UP:
                    this.changeSelection(mSelectedControl.getTopControl());
                    break;
                case KeyEvent.VK_DOWN:
                    this.changeSelection(mSelectedControl.getBottomControl());
                    break;
                case KeyEvent.VK_LEFT:
                    this.changeSelection(mSelectedControl.getLeftControl());
                    break;
                case KeyEvent.VK_RIGHT:
                    this.changeSelection(mSelectedControl.getRightControl());
                    break;
                case 6001: {
                    // Notification 6001 carries a MouseEvent; if several controls contain the
                    // point, the last one in the array wins.
                    Point point = ((MouseEvent) mData).getPoint();
                    for (int i = 0; i < mControls.length; i++) {
                        if (mControls[i].contains(point)) {
                            if (!mSelectedControl.equals(mControls[i])) {
                                this.changeSelection(mControls[i]);
                            }
                        }
                    }
                    break;
                }
                case 6002: {
                    Point point = ((MouseEvent) mData).getPoint();
                    for (int i = 0; i < mControls.length; i++) {
                        // onOK acts on the currently selected control, not on the control that was
                        // hit.
                        if (mControls[i].contains(point)) {
                            this.onOK();

                        }
                    }
                    break;
                }
                case KeyEvent.VK_ENTER:
                    this.onOK();
                    break;
            }
        }
    }

    /**
     * Post Rendering. Draws text onto textboxes
     */
    public void postRender() {
        super.postRender();
        // The initial selection is drawn only now, after the base rendering has run.
        mSelectedControl.setSelected(true);
        drawTextBoxesText();
        hasPostedRender = true;
        NavigableControl.mNtfcnCtrl.dispatchEvent(4013, this.getControlDescription());
    }
}
