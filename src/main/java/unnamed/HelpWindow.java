/*
 * Shows a key help screen listing five controller keys and their actions; the type argument is
 * ignored, so every call shows the same screen.
 */
package unnamed;

public class HelpWindow  {

    public static void show(int type) {
        showControllerHelp();
    }

    private static void showControllerHelp() {
        KeyHelpScreen kh = new KeyHelpScreen("Controller Help");
        kh.addKeyHelp("red", "Browse Server Entries");
        kh.addKeyHelp("blue", "Upload Entry to Server");
        kh.addKeyHelp("green", "Show help window");
        kh.addKeyHelp("1", "Preview Current Entry");
        kh.addKeyHelp("0", "Edit Current Entry");
        kh.show();
    }

}
