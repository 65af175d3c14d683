/*
 * Maps an integer id to a ready-to-draw image for a menu row, tool button or main-menu entry.
 * There are two lookups: getNormalIconImage gives the unselected look and getSelectedIconImage
 * gives the selected look, and both use the same set of ids. Each case takes its background, icons
 * and fonts by name from AppConfig.resourceRepo, stacks a text label and usually an icon on top,
 * and returns the resulting image. There are four layouts: wide rows, centred buttons, main-menu
 * entries, and two raw Tier_BG cases. Any id that no case handles gives null, so callers must
 * check the result.
 */
package unnamed;

/**
 * Holds no fields and only static methods, so it keeps no state between calls. Because it is
 * abstract it cannot be created with new, and callers use it only through the two static lookups.
 * Every image, font and flag is read from AppConfig at call time. A new resource or id therefore
 * needs no registration here beyond a new case in each of the two switches.
 */
public abstract class  LocalizedStrings  {

    /**
     * Builds the unselected image for an id. It uses the white font variants on the "Normal"
     * backgrounds from UiImages, while getSelectedIconImage uses black or yellow fonts on the
     * "Selected" backgrounds. When adding an id, add it to both methods, because a caller that
     * swaps between the two states would otherwise get null for one of them. Each call builds the
     * image again: it constructs new TextLabel objects and calls getCachedImage on a freshly
     * assembled chain.
     */
    public static ScalableImage getNormalIconImage(int id) {
        // Every case ends in a return, so no case falls through into the next one. The cases are
        // grouped by layout rather than by number (41 to 46 come after 97, and 4000 comes after
        // 6004). Reordering them does not change which image an id gets.
        switch (id) {

            case 10:
                // This is the wide-row layout. It starts from createTierNormalBg, adds the label
                // at offsets 30, 20 and the icon at 300, 5, then flattens the result with
                // getCachedImage. Rows 10 to 82 and 200 build their TextLabel from the text alone,
                // so they use whatever font the one-argument constructor picks. Rows 98, 201 and
                // 260 onward pass BigWhiteFont explicitly.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("animation"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_animation"), 300, 5).getCachedImage();
            case 20:
                // Ids 20 and 30 return the Tier_BG resource itself, with no label and no
                // getCachedImage step. getSelectedIconImage returns the same resource for these
                // ids, so selecting one of these rows produces no visible change.
                return AppConfig.resourceRepo.getImage("Tier_BG");
            case 30:
                return AppConfig.resourceRepo.getImage("Tier_BG");
            case 40:
                // This row and id 80 ("object") both draw icon_shapes. Here it sits at 300, 5,
                // while row 80 places it at 290, 6. Changing the shared resource changes both
                // rows.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("shape"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_shapes"), 300, 5).getCachedImage();
            case 50:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("audio clip"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_audio"), 300, 5).getCachedImage();
            case 60:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("image"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_image"), 300, 5).getCachedImage();
            case 70:
                // This row places the icon_favorite image at 310, 0. The same resource also
                // appears in button 74 ("add") and sound button 301. Replacing icon_favorite
                // therefore changes three different controls.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("my templates"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_favorite"), 310, 0).getCachedImage();
            case 79:
                // Id 79 places icon_text at 290, 10. Buttons 44 and 93 reuse the same image,
                // centred at heights 35 and 30.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("text"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_text"), 290, 10).getCachedImage();
            case 80:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("object"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_shapes"), 290, 6).getCachedImage();
            case 81:
                // This "special effects" row draws icon_mask2 at 320, 10. Id 5002 has the same
                // label text but draws the special_effects image at 309, 20 and uses BigWhiteFont.
                // The two ids therefore look different even though their text matches.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("special effects"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_mask2"), 320, 10).getCachedImage();
            case 82:
                // This "playback rate" row and id 5001 ("playback speed") share
                // icon_playback_speed. The icon sits at 335, 17 here and at 350, 18 there. The
                // 15-pixel shift to the right gives room for the longer label text in 5001.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("playback rate"), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_playback_speed"), 335, 17).getCachedImage();
            case 97:
                // This is the button layout. It starts from createButtonNormalBg and calls
                // addCenteredLayer twice: once for the icon and once for the label. Each call
                // gives a vertical offset, 30 for the icon here and 110 for the text, and leaves
                // the horizontal centring to addCenteredLayer. Every button label uses
                // SmallWhiteFont in the normal state and SmallBlackFont in the selected state.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("flip"), 30)
                        .addCenteredLayer(new TextLabel("flip", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            // Ids 41 to 46 follow the same button pattern. Only the icon resource, its vertical
            // offset (20, 30 or 35) and the label text change. Id 42 lifts the circle icon to 20.
            // Ids 44 and 46 lower their icons to 35.
            case 41:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_rectangle"), 30)
                        .addCenteredLayer(new TextLabel("rectangle", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 42:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_circle"), 20)
                        .addCenteredLayer(new TextLabel("circle", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 43:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_polygon"), 30)
                        .addCenteredLayer(new TextLabel("polygon", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 44:
                // The "free text" button reuses icon_text, at 35 here. Button 93 ("text") centres
                // the same image at 30, so the two buttons show the same picture 5 pixels apart.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_text"), 35)
                        .addCenteredLayer(new TextLabel("free text", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 45:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_arc"), 30)
                        .addCenteredLayer(new TextLabel("arc", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 46:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("framed_text"), 35)
                        .addCenteredLayer(new TextLabel("text box", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();

            case 71:
                // The arrow and shape buttons 71 to 77 keep the label at 110. The icon sits at 30,
                // except for 74 and 77, which lift it to 20.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_arrow1"), 30)
                        .addCenteredLayer(new TextLabel("h-arrow", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();

            case 72:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_chat_balloon2"), 30)
                        .addCenteredLayer(new TextLabel("balloon", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 73:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_heart"), 30)
                        .addCenteredLayer(new TextLabel("heart", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 74:
                // The "add" button reuses icon_favorite, the same image as tier row 70, here
                // centred at 20.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_favorite"), 20)
                        .addCenteredLayer(new TextLabel("add", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 77:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_arrow_Up"), 20)
                        .addCenteredLayer(new TextLabel("v-arrow", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 83:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_mask"), 30)
                        .addCenteredLayer(new TextLabel("mask", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 84:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_normal"), 30)
                        .addCenteredLayer(new TextLabel("normal", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 85:
                // The trails button uses the ordinary 30/110 layout. Compare 86 and 88 just below
                // it, which move the label down to 120.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_trail"), 30)
                        .addCenteredLayer(new TextLabel("trails", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 86:
                // The move button (86) and the color button (88) centre the icon at 20 and put the
                // label at 120 instead of 110. The selected versions use the same 20/120 pair, so
                // the label does not jump when the state changes.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_move"), 20)
                        .addCenteredLayer(new TextLabel("move", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 120).getCachedImage();
            case 87:
                // The resize button reuses video_appear_resize, which tier row 5003 also draws at
                // 320, 15.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("video_appear_resize"), 30)
                        .addCenteredLayer(new TextLabel("resize", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 88:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_colorchange"), 20)
                        .addCenteredLayer(new TextLabel("color", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 120).getCachedImage();
            case 89:
                // Only this button calls the three-argument addCenteredLayer, adding 0.8f after
                // the vertical offset of 60. The label stays at 110. The selected version repeats
                // the same 60 and 0.8f, so both states line up.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_pathfollow"), 60, 0.8f)
                        .addCenteredLayer(new TextLabel("path", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 90:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_opacity"), 30)
                        .addCenteredLayer(new TextLabel("opacity", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 91:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_visibility"), 20)
                        .addCenteredLayer(new TextLabel("visible", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 92:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_resize"), 30)
                        .addCenteredLayer(new TextLabel("scale", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 93:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_text"), 30)
                        .addCenteredLayer(new TextLabel("text", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 94:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("Zorder"), 30)
                        .addCenteredLayer(new TextLabel("z-order", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 95:
                // The "repeat" button reuses icon_animation, the same image as tier row 10,
                // centred at 30.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_animation"), 30)
                        .addCenteredLayer(new TextLabel("repeat", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 96:
                // The "angles" button centres arc_tools at 50, lower than most button icons. The
                // label position stays at the usual 110.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("arc_tools"), 50)
                        .addCenteredLayer(new TextLabel("angles", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();

            case 98:
                // Row 98 passes BigWhiteFont explicitly and sets its icon at 320, 14. The earlier
                // tier rows instead rely on the one-argument TextLabel font.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("movie objects", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("movie_element_preview"), 320, 14).getCachedImage();

            case 200:
                // Id 200 adds only a label and no icon, so its image is the tier background with
                // text at 30, 20.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("new object"), 30, 20).getCachedImage();
            // This label uses BigWhiteFont in the unselected state, while getSelectedIconImage
            // uses BigBlackFont for 201, as for the other tier rows.
            case 201:
                // Like 200, id 201 has a label and no icon. Its label uses BigWhiteFont, while 200
                // uses the one-argument TextLabel font.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("user objects", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20).getCachedImage();


            /*this block main menu buttons*/
            case 210:
                // This is the main-menu layout. The canvas is a ScaledGraphic as tall as
                // main_selection and 61 times as wide. For example, a 10 by 40 main_selection
                // gives a 610 by 40 canvas, with the label added at 60, 5 in BigWhiteFont.
                // getSelectedIconImage builds these ids from a SliceStrip of main_selection with
                // the same 61, so change both methods together if the width factor changes. Each
                // case calls getImage("main_selection") twice.
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("User Accounts", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 211:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Forgot login data", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 212:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Register", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 213:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Work Offline", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 214:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Exit MoLog", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 215:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Release Notes", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 216:
                // In the normal state 216 reads "Browse Server Entries" on the standard menu
                // canvas. The selected version uses a different layout, built from an arrow image
                // and the text "Browse server entries".
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Browse Server Entries", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 217:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Enter Community", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 218:
                // Ids 217 and 218 build identical images with the label "Enter Community", and
                // their selected versions match each other too. A caller cannot tell the two apart
                // by appearance.
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Enter Community", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 219:
                // In the normal state 219 reads "Browse disc". Its selected version, like 216,
                // switches to the arrow-plus-text strip with the longer text "Browse disc
                // entries".
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Browse disc", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 220:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Create New Entry", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 221:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Logout", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 222:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Back", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();

            case 227:
                // The main-menu ids jump from 222 to 227. Ids 223 to 226 match no case in either
                // method and therefore return null.
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Mail Preference", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 228:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Change Password", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 229:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Change Email", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 230:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("New Trailers", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 231:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Test HTTPs", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 232:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Select Server", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 233:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Manage MoLog", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 234:
                // Ids 227 to 236 repeat the 210 to 222 pattern. Only the label text differs, and
                // every one uses the same canvas size and the label offset 60, 5.
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("BD-Live Update", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 235:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Update & Bind", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
            case 236:
                return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                        .addLayer(new TextLabel("Trailers", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();

            /*this block setup entry  */
            case 260:
                // These setup rows use the tier layout with BigWhiteFont. The label sits at 30, 20
                // as usual, and the icon is set at 300 or 310 across and 15 or 20 down, depending
                // on the image.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("publish", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("upload_public"), 300, 20).getCachedImage();
            case 261:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("save offline", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_offline"), 300, 20).getCachedImage();
            case 262:
                // Only "save new entry" moves its icon to 310, 20, 10 pixels further right than
                // the other setup rows.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("save new entry", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_new"), 310, 20).getCachedImage();
            case 263:
                // Ids 263 and 265 to 268 all draw save_replace at 300, 15 and differ only in label
                // text. Id 264 is not handled, so it returns null in both methods.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("replace entry", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
            case 265:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("public", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
            case 266:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("private", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
            case 267:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("groups", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
            case 268:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("users", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
           /*this block sound*/
            case 300:
                // The sound buttons 300 to 302 follow the button layout, with icons at 30 and
                // labels at 110. Button 301 ("sound") reuses icon_favorite rather than an image of
                // its own.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("mute"), 30)
                        .addCenteredLayer(new TextLabel("mute", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 301:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_favorite"), 30)
                        .addCenteredLayer(new TextLabel("sound", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 302:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("unmute"), 30)
                        .addCenteredLayer(new TextLabel("unmute", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();

          /*this block  object topbar*/
            case 400:
                // These topbar rows keep the label at 30, 20 and the icon at x 300. The icon's y
                // offset varies with the image: 5 for the group images, 15 for add_template and
                // jump_, 11, 9 and 13 for the key images, and 20 for start_animation_point and
                // actions.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("add group", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("create_group"), 300, 5).getCachedImage();
            case 401:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("edit group", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("edit_groups"), 300, 5).getCachedImage();
            case 402:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("del group", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("delete_group"), 300, 5).getCachedImage();
            case 403:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("add templ", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("add_template"), 300, 15).getCachedImage();
            case 404:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("del templ", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("delete_template"), 300, 5).getCachedImage();
            case 405:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("jump", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("jump_"), 300, 15).getCachedImage();
            case 406:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("delete all", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("delete_from_all"), 300, 11).getCachedImage();
            case 407:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("delete key", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("delete_key_"), 300, 9).getCachedImage();
            case 408:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("edit key", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("move_key"), 300, 13).getCachedImage();
            case 409:
                // The preview row draws movie_element_preview at 300, 10. Row 98 draws the same
                // image at 320, 14.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("preview", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("movie_element_preview"), 300, 10).getCachedImage();
            case 410:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("group", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("group"), 300, 5).getCachedImage();
            case 411:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("anim point", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("add_keyframe_isert_animation"), 300, 15).getCachedImage();
            case 412:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("start anim", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("start_animation_point"), 300, 20).getCachedImage();
            case 413:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("actions", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("actions"), 300, 20).getCachedImage();
            case 414:
                // The close row draws the close image at 320, 14. Tip-bar id 4003 reuses the same
                // image at 340, 13 beside its longer "exit time-edit" label.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("close", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("close"), 320, 14).getCachedImage();

            /*this block speed*/
            case 6001:
                // The speed buttons 6001 to 6004 each centre a same-named image ("1x", "10x",
                // "30x", "120x") at 40 and a matching label at 110. The id's last digit gives the
                // position in the list, not the speed value.
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("1x"), 40)
                        .addCenteredLayer(new TextLabel("1x", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 6002:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("10x"), 40)
                        .addCenteredLayer(new TextLabel("10x", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 6003:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("30x"), 40)
                        .addCenteredLayer(new TextLabel("30x", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            case 6004:
                return UiImages.createButtonNormalBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("120x"), 40)
                        .addCenteredLayer(new TextLabel("120x", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 110).getCachedImage();
            /*  this block  tip bar with animationPoint*/
            case 4000:
                // These tip-bar rows for keyframe editing put the icon at x 310 to 340, further
                // right than the topbar rows. The label sits at 30, 20 in BigWhiteFont.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("add keyframe", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("add_keyframe_isert_animation"), 320, 11).getCachedImage();
            case 4001:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("paste", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("paste_keyframe"), 320, 22).getCachedImage();
            case 4002:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("copy", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("copy_keyframe"), 320, 22).getCachedImage();
            case 4003:
                // "exit time-edit" pushes the close icon to 340, the furthest right of this group.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("exit time-edit", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("close"), 340, 13).getCachedImage();
            case 4004:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("cancel copy", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("cancel_paste"), 310, 13).getCachedImage();

            /*  this block  tip bar with actions*/
            case 5001:
                // These tip-bar rows for actions set icons between x 309 and 350. "playback speed"
                // uses the largest offset, 350, 18.
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("playback speed", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_playback_speed"), 350, 18).getCachedImage();
            case 5002:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("special effects", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("special_effects"), 309, 20).getCachedImage();
            case 5003:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("video appear", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("video_appear_resize"), 320, 15).getCachedImage();
            case 5004:
                return UiImages.createTierNormalBg()
                        .addLayer(new TextLabel("movie audio", AppConfig.resourceRepo.getFont("BigWhiteFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("movie_audio"), 315, 18).getCachedImage();

            /*this block record demo button*/
                case 555:
                  // AppConfig.ENABLE_RECORD_MODE is read on each call, not once. If the flag
                  // changes, the next call returns the other label ("Record Demo" or "Play Demo")
                  // on the same main-menu canvas.
                  if ( AppConfig.ENABLE_RECORD_MODE){
                      return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                              .addLayer(new TextLabel("Record Demo", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
                  }else {
                      return new LayeredImage(new ScaledGraphic(AppConfig.resourceRepo.getImage("main_selection").getWidth() * 61, AppConfig.resourceRepo.getImage("main_selection").getHeight()))
                              .addLayer(new TextLabel("Play Demo", AppConfig.resourceRepo.getFont("BigWhiteFont")), 60, 5).getCachedImage();
                  }
        }
        // Any id not listed above reaches this line. The method returns null instead of throwing,
        // so callers must check for null before drawing or caching the result.
        return null;
    }

    /**
     * Builds the selected image for the same ids as getNormalIconImage. Tier rows and buttons
     * switch to the "Selected" backgrounds and black fonts. Main-menu entries switch to a 61-slice
     * strip of main_selection with BigYellowFont. Positions and icons are copied from the normal
     * method, so an offset changed in one method has to be changed in the other, or the picture
     * shifts when the selection moves.
     */
    public  static ScalableImage getSelectedIconImage(int id) {
        switch (id) {

            case 10:
                // Every selected tier row passes BigBlackFont explicitly. This differs from the
                // normal method, where rows 10 to 82 and 200 use the one-argument TextLabel font.
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("animation", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_animation"), 300, 5).getCachedImage();
            case 20:
                // Ids 20 and 30 return the same Tier_BG resource as in the normal method.
                return AppConfig.resourceRepo.getImage("Tier_BG");
            case 30:
                return AppConfig.resourceRepo.getImage("Tier_BG");
            case 40:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("shape", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_shapes"), 300, 5).getCachedImage();
            case 50:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("audio clip", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_audio"), 300, 5).getCachedImage();
            case 60:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("image", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_image"), 300, 5).getCachedImage();
            case 70:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("my templates", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_favorite"), 310, 0).getCachedImage();
            case 79:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("text", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_text"), 290, 10).getCachedImage();
            case 80:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("object", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_shapes"), 290, 6).getCachedImage();
            case 81:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("special effects", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_mask2"), 320, 10).getCachedImage();
            case 82:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("playback rate", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_playback_speed"), 335, 17).getCachedImage();
            case 97:
                // The selected buttons use createButtonSelectedBg and SmallBlackFont, with the
                // same centred offsets as the normal versions. For example, 97 still puts the flip
                // icon at 30 and the text at 110.
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("flip"), 30)
                        .addCenteredLayer(new TextLabel("flip", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 41:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_rectangle"), 30)
                        .addCenteredLayer(new TextLabel("rectangle", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 42:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_circle"), 20)
                        .addCenteredLayer(new TextLabel("circle", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 43:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_polygon"), 30)
                        .addCenteredLayer(new TextLabel("polygon", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 44:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_text"), 35)
                        .addCenteredLayer(new TextLabel("free text", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 45:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_arc"), 30)
                        .addCenteredLayer(new TextLabel("arc", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 46:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("framed_text"), 35)
                        .addCenteredLayer(new TextLabel("text box", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();

            case 71:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_arrow1"), 30)
                        .addCenteredLayer(new TextLabel("h-arrow", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();

            case 72:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_chat_balloon2"), 30)
                        .addCenteredLayer(new TextLabel("balloon", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 73:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_heart"), 30)
                        .addCenteredLayer(new TextLabel("heart", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 74:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_favorite"), 20)
                        .addCenteredLayer(new TextLabel("add", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 77:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_arrow_Up"), 20)
                        .addCenteredLayer(new TextLabel("v-arrow", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 83:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_mask"), 30)
                        .addCenteredLayer(new TextLabel("mask", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 84:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_normal"), 30)
                        .addCenteredLayer(new TextLabel("normal", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 85:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_trail"), 30)
                        .addCenteredLayer(new TextLabel("trails", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 86:
                // The move button keeps the same 20/120 pair as its normal version.
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_move"), 20)
                        .addCenteredLayer(new TextLabel("move", AppConfig.resourceRepo.getFont("SmallBlackFont")), 120).getCachedImage();
            case 87:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("video_appear_resize"), 30)
                        .addCenteredLayer(new TextLabel("resize", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 88:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_colorchange"), 20)
                        .addCenteredLayer(new TextLabel("color", AppConfig.resourceRepo.getFont("SmallBlackFont")), 120).getCachedImage();
            case 89:
                // The path button passes 60 and 0.8f again, the same values as the normal state.
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_pathfollow"), 60, 0.8f)
                        .addCenteredLayer(new TextLabel("path", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 90:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_opacity"), 30)
                        .addCenteredLayer(new TextLabel("opacity", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 91:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_visibility"), 20)
                        .addCenteredLayer(new TextLabel("visible", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 92:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_resize"), 30)
                        .addCenteredLayer(new TextLabel("scale", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 93:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_text"), 30)
                        .addCenteredLayer(new TextLabel("text", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 94:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("Zorder"), 30)
                        .addCenteredLayer(new TextLabel("z-order", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 95:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_animation"), 30)
                        .addCenteredLayer(new TextLabel("repeat", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 96:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("arc_tools"), 50)
                        .addCenteredLayer(new TextLabel("angles", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();

            case 98:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("movie objects", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("movie_element_preview"), 320, 14).getCachedImage();

            case 200:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("new object", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20).getCachedImage();
            case 201:
                // Id 201 uses BigBlackFont here, like 200. The normal state draws it with
                // BigWhiteFont.
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("user objects", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20).getCachedImage();


            /*this block main menu buttons*/
            case 210:
                // The selected main-menu background is a non-vertical SliceStrip (false) that
                // receives main_selection together with 61. The normal state instead uses an empty
                // ScaledGraphic sized to 61 times main_selection's width. The label stays at 60, 5
                // but switches to BigYellowFont.
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("User Accounts", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 211:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Forgot login data", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 212:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Register", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 213:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Work Offline", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 214:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Exit MoLog", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 215:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Release Notes", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 216:
                // The selected 216 returns a SliceStrip directly, with no LayeredImage and no
                // getCachedImage. The strip holds instruction_arrow_right (with arguments 1 and
                // 20) followed by a TextLabel built from the text alone. Its text, "Browse server
                // entries", differs from the normal "Browse Server Entries". Its size also depends
                // on the arrow and text rather than on main_selection.
                return new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("instruction_arrow_right"), 1, 20)
                        .addSlice(new TextLabel("Browse server entries"), 1);
            case 217:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Enter Community", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 218:
                // As in the normal method, 218 shows the same "Enter Community" label as 217.
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Enter Community", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 219:
                // The selected 219 has the same arrow-plus-text strip as 216, with the text
                // "Browse disc entries" and no getCachedImage call.
                return new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("instruction_arrow_right"), 1, 20)
                        .addSlice(new TextLabel("Browse disc entries"), 1);
            case 220:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Create New Entry", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 221:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Logout", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 222:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Back", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();

            case 227:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Mail Preference", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 228:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Change Password", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 229:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Change Email", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 230:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("New Trailers", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 231:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Test HTTPs", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 232:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Select Server", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 233:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Manage MoLog", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 234:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("BD-Live Update", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 235:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Update & Bind", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
            case 236:
                return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                        .addLayer(new TextLabel("Trailers", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();

            /*this block setup entry  */
            case 260:
                // The selected setup rows 260 to 268 keep the icon resources and offsets of the
                // normal versions and only swap the background and font.
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("publish", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("upload_public"), 300, 20).getCachedImage();
            case 261:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("save offline", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_offline"), 300, 20).getCachedImage();
            case 262:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("save new entry", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_new"), 310, 20).getCachedImage();
            case 263:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("replace entry", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
            case 265:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("public", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
            case 266:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("private", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
            case 267:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("groups", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
            case 268:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("users", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("save_replace"), 300, 15).getCachedImage();
           /*this block sound*/
            case 300:
                // The selected sound buttons keep their normal icons and offsets, with
                // SmallBlackFont labels.
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("mute"), 30)
                        .addCenteredLayer(new TextLabel("mute", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 301:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("icon_favorite"), 30)
                        .addCenteredLayer(new TextLabel("sound", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 302:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("unmute"), 30)
                        .addCenteredLayer(new TextLabel("unmute", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();

          /*this block  object topbar*/
            case 400:
                // The selected topbar rows keep the normal offsets exactly, so the icons do not
                // move when the highlight changes.
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("add group", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("create_group"), 300, 5).getCachedImage();
            case 401:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("edit group", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("edit_groups"), 300, 5).getCachedImage();
            case 402:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("del group", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("delete_group"), 300, 5).getCachedImage();
            case 403:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("add templ", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("add_template"), 300, 15).getCachedImage();
            case 404:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("del templ", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("delete_template"), 300, 5).getCachedImage();
            case 405:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("jump", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("jump_"), 300, 15).getCachedImage();
            case 406:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("delete all", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("delete_from_all"), 300, 11).getCachedImage();
            case 407:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("delete key", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("delete_key_"), 300, 9).getCachedImage();
            case 408:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("edit key", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("move_key"), 300, 13).getCachedImage();
            case 409:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("preview", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("movie_element_preview"), 300, 10).getCachedImage();
            case 410:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("group", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("group"), 300, 5).getCachedImage();
            case 411:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("anim point", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("add_keyframe_isert_animation"), 300, 15).getCachedImage();
            case 412:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("start anim", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("start_animation_point"), 300, 20).getCachedImage();
            case 413:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("actions", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("actions"), 300, 20).getCachedImage();
            case 414:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("close", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("close"), 320, 14).getCachedImage();

            /*this block record demo button*/
            case 555:
                // This case sits before the speed block, unlike in the normal method. Both
                // branches return, so control cannot fall through into 6001. The flag check
                // matches the normal method, so the two states always show the same label.
                if ( AppConfig.ENABLE_RECORD_MODE){
                    return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                            .addLayer(new TextLabel("Record Demo", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
                }else {
                    return new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61))
                            .addLayer(new TextLabel("Play Demo", AppConfig.resourceRepo.getFont("BigYellowFont")), 60, 5).getCachedImage();
                }

            /*this block speed*/
            case 6001:
                // The selected speed buttons keep the 40/110 offsets of their normal versions.
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("1x"), 40)
                        .addCenteredLayer(new TextLabel("1x", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 6002:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("10x"), 40)
                        .addCenteredLayer(new TextLabel("10x", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 6003:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("30x"), 40)
                        .addCenteredLayer(new TextLabel("30x", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            case 6004:
                return UiImages.createButtonSelectedBg()
                        .addCenteredLayer(AppConfig.resourceRepo.getImage("120x"), 40)
                        .addCenteredLayer(new TextLabel("120x", AppConfig.resourceRepo.getFont("SmallBlackFont")), 110).getCachedImage();
            /*  this block  tip bar with animationPoint*/
            case 4000:
                // The selected tip-bar rows 4000 to 4004 and 5001 to 5004 mirror the normal
                // versions, apart from the background and the black font.
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("add keyframe", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("add_keyframe_isert_animation"), 320, 11).getCachedImage();
            case 4001:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("paste", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("paste_keyframe"), 320, 22).getCachedImage();
            case 4002:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("copy", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("copy_keyframe"), 320, 22).getCachedImage();
            case 4003:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("exit time-edit", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("close"), 340, 13).getCachedImage();
            case 4004:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("cancel copy", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("cancel_paste"), 310, 13).getCachedImage();

            /*  this block  tip bar with actions*/
            case 5001:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("playback speed", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("icon_playback_speed"), 350, 18).getCachedImage();
            case 5002:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("special effects", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("special_effects"), 309, 20).getCachedImage();
            case 5003:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("video appear", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("video_appear_resize"), 320, 15).getCachedImage();
            case 5004:
                return UiImages.createTierSelectedBg()
                        .addLayer(new TextLabel("movie audio", AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20)
                        .addLayer(AppConfig.resourceRepo.getImage("movie_audio"), 315, 18).getCachedImage();
        }
        // As in getNormalIconImage, an unhandled id returns null here. Since both methods handle
        // the same ids, an id returns null in both states or in neither.
        return null;
    }
}
