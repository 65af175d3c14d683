/*
 * Reuses LoginForm's worker loop, notification handling and navigation ring for an email
 * subscription form: a newsletter check box, a "Subscribe to Discs..." button (action 5), Update
 * (action 0) and Cancel. initForm loads the current preferences from DataAccessController before
 * building its controls. onOk(5) opens a DiscForm, and its non-cancelled result is kept as pending
 * disc changes. postForm sends a comma-separated string holding only what changed, then exits.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import peldevex.networking.DataAccessController;

/**
 * A form
 * for email subscription
 */
public class SubscriptionForm extends LoginForm {
    /**
     * List of disc names
     */
    private HashMap discNames;
    /**
     * Stays null until a DiscForm returns something other than -1; it is passed to the next
     * DiscForm so earlier changes carry over.
     */
    private HashMap updatedDiscNames;
    /**
     * Stores the disc subscription form
     */
    private DiscForm discForm = new DiscForm();
    /**
     * Flag indicating whether user is subscribed to the newsletter
     */
    private boolean isSubscribedToNewsLetter;

    /**
     * Creates a new subscription form
     */
    public SubscriptionForm() {
        // The overridden initForm runs inside this call; discNames and the newsletter flag have no
        // initializers, so the values it sets remain, while discForm's initializer runs
        // afterwards.
        super("", "");

    }

    /**
     * Init Form
     * @param title String
     */
    public void initForm(String title) {
        mNormalBackgroundColor = null;

        CheckBoxControl subscribe;
        TextButton subscribeToDiscs;
        TextButton updateButton;
        TextButton cancelButton;

        // Must come first, because the check box's initial state and the later size printout
        // depend on it.
        loadUserPrereference();

        System.out.println("Disc " + discNames.size());
        int defaultTopMargin = 15;
        int xPos, yPos;
        mControls = new NavigableControl[4];
        xPos = this.xPos = 1307;
        yPos = this.yPos = 260;
        subscribe = new CheckBoxControl(xPos, yPos, 1.0f,
                isSubscribedToNewsLetter, "Subscribe to MoLog newsletter",
                true, 10);
        mControls[0] = subscribe;
        yPos += mControls[0].getHeight() + defaultTopMargin;
        // The normal image is a ScaledGraphic 61 times the main_selection width at that image's
        // height; both images carry the same label at offset (45,5) in different fonts and are
        // cached.
        ScalableImage normalImage = new LayeredImage(new ScaledGraphic(
                AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61,
                AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                .addLayer(new TextLabel("Subscribe to Discs...",
                        AppConfig.resourceRepo.getFont("smallwhite75Font")), 45, 5)
                .getCachedImage();
        ScalableImage selectedImage = new LayeredImage(new SliceStrip(
                false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                .addLayer(new TextLabel("Subscribe to Discs...",
                        AppConfig.resourceRepo.getFont("smallyellow75Font")), 45, 5)
                .getCachedImage();
        // Action 5 reaches onOk(5) through LoginForm.onOK.
        subscribeToDiscs = new TextButton(xPos, yPos, 5, normalImage,
                selectedImage);
        mControls[1] = subscribeToDiscs;
        yPos += mControls[1].getHeight() + defaultTopMargin;
        updateButton = new TextButton(xPos, yPos, "Update", 0,
                102);
        mControls[2] = updateButton;
        // Cancel shares the Update row, 210 pixels to the right.
        cancelButton = new TextButton(xPos + 210, yPos, "Cancel", 1,
                102);
        mControls[3] = cancelButton;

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
        mSelectedControl.setSelected(false);
        width = xPos + mControls[mControls.length - 1].getWidth();
        height = yPos + mControls[mControls.length - 1].getHeight();
        setDoubleBufferingEnabled(true);
        setControlDescription("");
    }

    /**
     * Loads user preferences
     */
    private void loadUserPrereference() {
        try {
            discNames = SceneDecoder.parseIntMap(DataAccessController.
                                                 getInstance().getEmailDiscs());
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // A read failure leaves an empty map, so the form still opens with the newsletter
            // unchecked.
            discNames = new HashMap();
        }
        if (discNames.containsKey("SUBSCRIBE_TO_LETTER")) {
            if (((Integer) discNames.get("SUBSCRIBE_TO_LETTER")).intValue() ==
                1) {
                this.isSubscribedToNewsLetter = true;
            }
            else {
                this.isSubscribedToNewsLetter = false;
            }
            // Only a value of 1 counts as subscribed; the key is removed so that discNames holds
            // only disc entries when it is handed to DiscForm.
            discNames.remove("SUBSCRIBE_TO_LETTER");
        }
        else {
            this.isSubscribedToNewsLetter = false;
        }
    }

    /**
     * Post Form
     */
    public void postForm() {

        String result = null;
        // A newsletter entry is added only when the check box differs from the loaded state; e.g.
        // loaded subscribed and now unchecked gives "SUBSCRIBE_TO_LETTER,0".
        if (((CheckBoxControl)mControls[0]).isChecked() !=
            this.isSubscribedToNewsLetter) {
            if (((CheckBoxControl)mControls[0]).isChecked()) {
                result = "SUBSCRIBE_TO_LETTER,1";
            }
            else {
                result = "SUBSCRIBE_TO_LETTER,0";

            }
        }
        if (updatedDiscNames == null || updatedDiscNames.size() == 0) {

        }
        else {
            // Each pending disc change appends its escaped name and its value, in HashMap
            // iteration order.
            Iterator iter = updatedDiscNames.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String subscription = ( (Integer) updatedDiscNames.get(key)).
                    toString();
                if (result == null) {
                    result = ScriptExporter.escapeField(key);
                }
                else {
                    result += "," + ScriptExporter.escapeField(key);
                }
                result += "," + subscription;
            }
        }
        System.out.println("Result " + result);
        // Nothing is sent when nothing changed; an IOException is only printed, and the form exits
        // in every case.
        if (result != null) {

            try {
                if (DataAccessController.getInstance().updateEmailDiscs(result)) {
                    new MessageDialog("Profile updated successfully",
                                      0).showDialog();

                }
                else {
                    new MessageDialog("An Error has occured",
                                      0).showDialog();
                }
            }
            catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        onExit();
    }

    /**
     * On Ok for button with commandID
     * @param commandID int
     */
    public void onOk(int commandID) {

        if (commandID == 5) {
            // A fresh DiscForm is built on each press and seeded through the static setter with
            // the changes made so far.
            SceneRenderer.getInstance().clearAndRecord(this);
            discForm = new DiscForm();
            if (updatedDiscNames != null && updatedDiscNames.size() > 0) {
                DiscForm.setChangedDiscNames(updatedDiscNames);
            }
            int result = discForm.activate(discNames);
            // A result of -1 keeps the previous pending changes; any other result replaces them
            // with the DiscForm's result.
            if (result == -1) {
                discForm.getResult();
            }
            else {
                updatedDiscNames = discForm.getResult();
            }

            // The form was cleared before the DiscForm opened, so it and the selected control are
            // redrawn.
            draw();
            SceneRenderer.getInstance().renderToBuffer(mSelectedControl);
        }
    }
}
