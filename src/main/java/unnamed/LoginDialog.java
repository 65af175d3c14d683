/*
 * Builds a dialog with username and password boxes and Login and Cancel buttons, all bound to one
 * handler that closes the dialog on event code 5.
 */
package unnamed;

/**
 * A dialog containing username, password and login.
 */
public class LoginDialog extends ResultDialog {

    private static final long serialVersionUID = 0L;

    private EventHandler inputListener;

    public LoginDialog() {
        super(1307, 260, 435, 870, true);

        this.clipMode = 0;

        buildControls();

    }

    public void buildControls() {

        // Returns false after closing on code 5 and true for every other code; isAvailable reports
        // whether that close has happened.
        inputListener = new EventHandler() {
            private boolean closed = false;

            public boolean handleEvent(Event sender, int eventCode, Object param) {
                if (eventCode == 5) {
                    closed = true;
                    close();
                    return false;
                }
                return true;

            }

            public boolean isAvailable() {
                return closed;
            }

        };

        Label userNameLabel = new Label();
        userNameLabel.setText("Username");
        userNameLabel.setFont(AppConfig.resourceRepo.getFont("SmallWhiteFont"));
        add(userNameLabel);

        TextBox userName = new TextBox();
        userName.setMaxNoChars(32);
        userName.setMultilined(false);

        add(userName);
        // The text boxes are bound without code 5, so only the buttons can close the dialog; the
        // handler ignores the sender, so Login and Cancel close it the same way.
        userName.bindHandler(inputListener, new int[] { 2, 3, 4, 1 });

        Label userPasLabel = new Label();
        userPasLabel.setText("Password");
        userPasLabel.setFont(AppConfig.resourceRepo.getFont("SmallWhiteFont"));
        add(userPasLabel);

        TextBox pass = new TextBox();
        pass.setPassword(true);
        pass.setMultilined(false);
        add(pass);
        pass.bindHandler(inputListener, new int[] { 2, 3, 4, 1 });

        ActionButton loginButton = new ActionButton("Login", 0, 102);

        this.add(loginButton);

        loginButton.bindHandler(inputListener, new int[] { 5, 2, 3, 4, 1 });

        // Login and Cancel differ only in their action values, 0 and 1, as read through getAction.
        ActionButton closeButton = new ActionButton("Cancel", 1, 102);
        this.add(closeButton);
        closeButton.bindHandler(inputListener, new int[] { 5, 2, 3, 4, 1 });

        this.layout.setAlignment(0);
        this.layout.setVgap(10);

        // Layout runs once every control is added and the alignment and gap are set; alignControls
        // then works on the laid-out controls.
        doLayout();
        
        alignControls();
    }

}
