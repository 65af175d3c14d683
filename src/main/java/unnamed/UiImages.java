/*
 * Builds the interface images from named resources in AppConfig.resourceRepo by stacking layers,
 * text labels and horizontal slice strips. Four getters build their image on the first call, store
 * it in a static field and return that same object on later calls. The remaining methods build a
 * new object on every call, so callers can add layers to the result without affecting one another.
 * The id- and flag-based methods map known codes to images and return null for any other code, so
 * callers must handle a null result.
 */
package unnamed;

public class UiImages {

  /**
   * Lazy caches for the get methods below. Each stays null until its getter first runs and is
   * never cleared afterwards.
   */
  public static ScalableImage cachedTrackImage = null;
  public static ScalableImage cachedTrackMidImage = null;
  public static ScalableImage cachedEntryBgImage = null;
  public static ScalableImage cachedEntryHeaderImage = null;
  public static ScalableImage cachedSelectedEntryBgImage = null;

  
  
  //smaller ---------------------------------------------------------------
  
  public static LayeredImage createTierSelectedBg() {
    // The selected tier places Tier_S at 5, 15, while the normal tier places Tier_N at 15, 15.
    return new LayeredImage(AppConfig.resourceRepo.getImage("Tier_BG"))
        .addLayer(AppConfig.resourceRepo.getImage("Tier_S"), 5, 15);
  }

  public static LayeredImage createTierNormalBg() {
    return new LayeredImage(AppConfig.resourceRepo.getImage("Tier_BG"))
        .addLayer(AppConfig.resourceRepo.getImage("Tier_N"), 15, 15);
  }
  
  /**
   * Returns a new LayeredImage on each call. The editlet methods add a text layer to the result,
   * and a shared instance would collect those labels across calls.
   */
  public static LayeredImage createButtonSelectedBg() {
    return new LayeredImage(AppConfig.resourceRepo.getImage("Button_BG"))
        .addLayer(AppConfig.resourceRepo.getImage("Button_S"), 12, 15);
  }

  
  /**
   * Same layout as the selected button; only the Button_N overlay differs.
   */
  public static LayeredImage createButtonNormalBg() {
    return new LayeredImage(AppConfig.resourceRepo.getImage("Button_BG"))
         .addLayer(AppConfig.resourceRepo.getImage("Button_N"), 12, 15);
  }
  
  //larger and composites
  
  public static ScalableImage getTrackMidImage() {

    // Check-then-build: the slice strip is composed once and only its getCachedImage result is
    // kept.
    if (cachedTrackMidImage == null) {
      cachedTrackMidImage = new SliceStrip(false)
          .addSlice(AppConfig.resourceRepo.getImage("track_mid_30x"), 6).getCachedImage();
    }
    return cachedTrackMidImage;
  }

  public static ScalableImage getTrackImage() {

    // Unlike the other cached getters, this one stores the composed SliceStrip itself rather than
    // the result of getCachedImage.
    if (cachedTrackImage == null) {
      cachedTrackImage = new SliceStrip(false)
          .addSlice(AppConfig.resourceRepo.getImage("track_left"), 1)
          .addSlice(AppConfig.resourceRepo.getImage("track_mid_30x"), 1250)
          .addSlice(AppConfig.resourceRepo.getImage("track_right"), 1);
    }
    return cachedTrackImage;
  }
  
  public static ScalableImage getEntryBgImage() {

    // Left cap, centre piece and right cap, with 37 passed for the centre; the same pattern is
    // used by the header, info and selected-entry backgrounds.
    if (cachedEntryBgImage == null) {
      cachedEntryBgImage = new SliceStrip(false)
          .addSlice(AppConfig.resourceRepo.getImage("Lisintg_Entry_BG_L"), 1)
          .addSlice(AppConfig.resourceRepo.getImage("Lisintg_Entry_BG_C"), 37)
          .addSlice(AppConfig.resourceRepo.getImage("Lisintg_Entry_BG_R"), 1).getCachedImage();
    }
    return cachedEntryBgImage;
  }
  
  public static ScalableImage getEntryHeaderImage() {
    if (cachedEntryHeaderImage == null) {
      // Builds the list header once, with five fixed column labels at x 318, 535, 700, 920 and
      // 1100, all at y 30 over the slice strip. The labels are baked into the cached image.
      cachedEntryHeaderImage = new LayeredImage(new SliceStrip(false)
          .addSlice(AppConfig.resourceRepo.getImage("Entry_Iniv_Header_L"), 1)
          .addSlice(AppConfig.resourceRepo.getImage("Entry_Iniv_Header_C"), 37)
          .addSlice(AppConfig.resourceRepo.getImage("Entry_Iniv_Header_R"), 1))
          .addLayer(new TextLabel("Username", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 318, 30)
          .addLayer(new TextLabel("Rating", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 535, 30)
          .addLayer(new TextLabel("Popularity", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 700, 30)
          .addLayer(new TextLabel("Views", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 920, 30)
          .addLayer(new TextLabel("Date", AppConfig.resourceRepo.getFont("SmallWhiteFont")), 1100, 30);
    }
    return cachedEntryHeaderImage;
  }

  public static ScalableImage createEntryButton(String text) {
    // Not cached, because the text varies per call. The background is scaled to 0.8 and the label
    // is added centred with 20 as its extra argument.
    return new LayeredImage(new ScaledSprite(AppConfig.resourceRepo.getImage("Entry_Button_BG"), 0.8f, 0.8f))
        .addCenteredLayer(new TextLabel(text, AppConfig.resourceRepo.getFont("smallwhite75Font")), 20);
  }
  
  public static ScalableImage createYellowEntryButton(String text) {
    // Same as createEntryButton except for the yellow font.
    return new LayeredImage(new ScaledSprite(AppConfig.resourceRepo.getImage("Entry_Button_BG"), 0.8f, 0.8f))
    .addCenteredLayer(new TextLabel(text, AppConfig.resourceRepo.getFont("smallyellow75Font")), 20);

  }

  public static ScalableImage createEntryInfoBg() {
    // Same three-piece layout as the entry background, but wrapped in a new LayeredImage on each
    // call so the caller can add its own layers.
    return new LayeredImage(
        new SliceStrip(false)
        .addSlice(AppConfig.resourceRepo.getImage("Entry_Info_BG_L"), 1)
        .addSlice(AppConfig.resourceRepo.getImage("Entry_Info_BG_C"), 37)
        .addSlice(AppConfig.resourceRepo.getImage("Entry_Info_BG_R"), 1));
  }
  
  public static ScalableImage getSelectedEntryBgImage() {
    if (cachedSelectedEntryBgImage == null) {
      // Built and cached the same way as getEntryBgImage, using the selected pieces.
      cachedSelectedEntryBgImage =  new SliceStrip(false)
          .addSlice(AppConfig.resourceRepo.getImage("Selected_Lisintg_Entry_BG_L"), 1)
          .addSlice(AppConfig.resourceRepo.getImage("Selected_Lisintg_Entry_BG_C"), 37)
          .addSlice(AppConfig.resourceRepo.getImage("Selected_Lisintg_Entry_BG_R"), 1).getCachedImage();;
    }
    return cachedSelectedEntryBgImage;
  }

  
  /**
   * Maps a button id to its normal-state image. Ids 101 and 102 give identical radio images, and
   * 100, 109 and 110 share Button_N. The 7001 to 7005 ids use the states named for each resource
   * in the three state methods, so a change to one id must be kept in step across those methods.
   */
  public static ScalableImage getNormalButtonImage(int id) {
    
    switch (id) {
    
      case 101:
        // A new LayeredImage holding only the empty radio ring; the selected state adds the fill.
        return new LayeredImage(AppConfig.resourceRepo.getImage("radio_button"));
      case 102:
        return new LayeredImage(AppConfig.resourceRepo.getImage("radio_button"));
      case 103:
        return new LayeredImage(AppConfig.resourceRepo.getImage("keyaboard_spacebar_BG"))
            .addLayer(AppConfig.resourceRepo.getImage("keyaboard_spacebar_N"), 12, 12);
      case 130:
        return new LayeredImage(AppConfig.resourceRepo.getImage("keyaboard_button_BG"))
            .addLayer(AppConfig.resourceRepo.getImage("keyaboard_button_N"), 12, 12)
            .addCenteredLayer(AppConfig.resourceRepo.getImage("keyboard_return_icon"), 30);
      case 100:
      case 109:
      case 110:
        // These three ids fall through to one shared image name.
        return AppConfig.resourceRepo.getImage("Button_N");
      case 106:
        return AppConfig.resourceRepo.getImage("MM_L_N");
      case 107:
        return AppConfig.resourceRepo.getImage("MM_C_N");  
      case 108:
        return AppConfig.resourceRepo.getImage("MM_R_N");
     case 7001:
        return AppConfig.resourceRepo.getImage("disabel");
     case 7002:
        return AppConfig.resourceRepo.getImage("disabel_left");
     case 7003:
        return AppConfig.resourceRepo.getImage("link_unactive");
     case 7004:
        return AppConfig.resourceRepo.getImage("link_unactive_left");
    case 7005:
        return AppConfig.resourceRepo.getImage("ok_active");


    }
    // Any id not listed above, for example 111, reaches this line and yields null.
    return null;
  }
  
  /**
   * Same ids as getNormalButtonImage, giving the selected-state images. The radio ids add a
   * centred fill layer, and key 130 swaps in the selected return icon.
   */
  public static ScalableImage getSelectedButtonImage(int id) {
    
    switch (id) {
    
      case 101:
        return new LayeredImage(AppConfig.resourceRepo.getImage("radio_button"))
        .addCenteredLayer(AppConfig.resourceRepo.getImage("radio_button_fill"));
      case 102:
        return new LayeredImage(AppConfig.resourceRepo.getImage("radio_button"))
                .addCenteredLayer(AppConfig.resourceRepo.getImage("radio_button_fill"));
      case 103:
        return new LayeredImage(AppConfig.resourceRepo.getImage("keyaboard_spacebar_BG"))
            .addLayer(AppConfig.resourceRepo.getImage("keyaboard_spacebar_S"), 12, 12);
      case 130:
        return new LayeredImage(AppConfig.resourceRepo.getImage("keyaboard_button_BG"))
        .addLayer(AppConfig.resourceRepo.getImage("keyaboard_button_S"), 12, 12)
        .addCenteredLayer(AppConfig.resourceRepo.getImage("keyboard_return_iconSel"), 30);
      case 100:
      case 109:
      case 110:
        return AppConfig.resourceRepo.getImage("Button_S");
      case 106:
        return AppConfig.resourceRepo.getImage("MM_L_S");
      case 107:
        return AppConfig.resourceRepo.getImage("MM_C_S");  
      case 108:
        return AppConfig.resourceRepo.getImage("MM_R_S");
      case 7001:
        return AppConfig.resourceRepo.getImage("selected");
      case 7002:
        return AppConfig.resourceRepo.getImage("selected_left");
      case 7003:
        return AppConfig.resourceRepo.getImage("link_active");
      case 7004:
        return AppConfig.resourceRepo.getImage("link_active_left");
      case 7005:
        return AppConfig.resourceRepo.getImage("ok_unactive");

    }
    // An unknown id yields null here as well.
    return null;
  }

  /**
   * Only key 130 and ids 7001 to 7005 have a disabled image, so ids such as 101 or 100 return
   * null. Key 130 keeps the normal key overlay and uses the disabled return icon.
   */
  public static ScalableImage getDisabledButtonImage(int id) {
    
    switch (id) {


      case 130:
        return new LayeredImage(AppConfig.resourceRepo.getImage("keyaboard_button_BG"))
        .addLayer(AppConfig.resourceRepo.getImage("keyaboard_button_N"), 12, 12)
        .addCenteredLayer(AppConfig.resourceRepo.getImage("keyboard_return_icon_Dis"), 30);
      case 7001:
        return AppConfig.resourceRepo.getImage("active");
      case 7002:
        return AppConfig.resourceRepo.getImage("active_left");
      case 7003:
        return AppConfig.resourceRepo.getImage("link_Disabeled");
     case 7004:
        return AppConfig.resourceRepo.getImage("link_Disabeled_left");
     case 7005:
        return AppConfig.resourceRepo.getImage("ok_Disabeled");

    }
    return null;
  }
  
  /**
   * Handles only id 130. It differs from the disabled image in getDisabledButtonImage by using the
   * selected key overlay under the disabled icon.
   */
  public static ScalableImage getDisabledKeyboardButtonImage(int id) {
    
    switch (id) {

    case 130:
      return new LayeredImage(AppConfig.resourceRepo.getImage("keyaboard_button_BG"))
      .addLayer(AppConfig.resourceRepo.getImage("keyaboard_button_S"), 12, 12)
      .addCenteredLayer(AppConfig.resourceRepo.getImage("keyboard_return_icon_Dis"), 30);

    }
    return null;
  }
  
  /**
   * Ids 104 and 150 build the same left, mid and right pieces, passing 18 and 4 respectively for
   * the middle piece. Id 305 builds an instructions strip, and 105 returns a single bar image.
   * Every call builds a new strip.
   */
  public static ScalableImage getInputFieldImage(int id) {
    
    switch (id) {

      case 104:
        return new SliceStrip(false)
        .addSlice(AppConfig.resourceRepo.getImage("keyaboard_input_field_Left"), 1)
        .addSlice(AppConfig.resourceRepo.getImage("keyaboard_input_field_Mid"), 18)
        .addSlice(AppConfig.resourceRepo.getImage("keyaboard_input_field_Right"), 1);
      case 105:
        return AppConfig.resourceRepo.getImage("Main_Menu_Bar");
      case 305:
        return new SliceStrip(false)
        .addSlice(AppConfig.resourceRepo.getImage("instructions_left"), 1)
        .addSlice(AppConfig.resourceRepo.getImage("instructions_mid_20x_"), 20)
        .addSlice(AppConfig.resourceRepo.getImage("instructions_right"), 1);
      case 150:
        return new SliceStrip(false)
        .addSlice(AppConfig.resourceRepo.getImage("keyaboard_input_field_Left"), 1)
        .addSlice(AppConfig.resourceRepo.getImage("keyaboard_input_field_Mid"), 4)
        .addSlice(AppConfig.resourceRepo.getImage("keyaboard_input_field_Right"), 1);
    }
    return null;
  }
  
  
  /**
   * Switches on editlet flags that are single bits from 1 to 512, and every case builds the same
   * selected button with the editlet's name at 30, 20. Any other value, including 0 or a
   * combination such as 3, yields null.
   */
  public static ScalableImage createSelectedEditletImage(Editlet editlet) {
    switch (editlet.getEditletFlag()) {
    case 1:
        return createButtonSelectedBg().addLayer(
            new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 2:
      return createButtonSelectedBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 4:
        return createButtonSelectedBg().addLayer(
            new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 8:
        return createButtonSelectedBg().addLayer(
            new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 16:
      return createButtonSelectedBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 32:
      return createButtonSelectedBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 64:
      return createButtonSelectedBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 128:
      return createButtonSelectedBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 256:
      return createButtonSelectedBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 512:
      return createButtonSelectedBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    }
    // Flags outside the ten single-bit cases end here with null.
    return null;
  }
  /**
   * Mirror of createSelectedEditletImage using the normal button background. The same ten flags
   * are accepted and others give null.
   */
  public static ScalableImage createNormalEditletImage(Editlet editlet) {
    switch (editlet.getEditletFlag()) {
    case 1:
        return createButtonNormalBg().addLayer(
            new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 2:
      return createButtonNormalBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 4:
        return createButtonNormalBg().addLayer(
            new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 8:
        return createButtonNormalBg().addLayer(
            new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 16:
      return createButtonNormalBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 32:
      return createButtonNormalBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 64:
      return createButtonNormalBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 128:
      return createButtonNormalBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 256:
      return createButtonNormalBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    case 512:
      return createButtonNormalBg().addLayer(
          new TextLabel(editlet.getEditletName(), AppConfig.resourceRepo.getFont("BigBlackFont")), 30, 20);
    }
    return null;
  }

  /**
   * Builds a profile tile on login_normal. Ids 240, 241 and 242 choose profile images 1 to 3, and
   * 250 reuses profile 1 with a large "?" placed at 45, 20. Any other id returns null before the
   * image is used.
   */
  public static ScalableImage createLoginProfileImage(String text, int i) {
    ScalableImage img;
    float loginScale = 0.8f;
    float textScale = 0.56f;
    float anonumTextScale = 2f;
    
    TextLabel username = new TextLabel(text, AppConfig.resourceRepo.getFont("BigBlackFont"));
    
    switch(i) {
    case 240:
      // The profile image is scaled by 0.8 and centred with integer division. For example, a
      // 200-wide frame and a 100-wide profile give (200 - 80) / 2 = 60.
      img = new LayeredImage(AppConfig.resourceRepo.getImage("login_normal"))
      .addLayer(AppConfig.resourceRepo.getImage("login_profile1"),
          (AppConfig.resourceRepo.getImage("login_normal").getWidth() - 
          (int) (AppConfig.resourceRepo.getImage("login_profile1").getWidth() * loginScale)) / 2,
          (AppConfig.resourceRepo.getImage("login_normal").getHeight() -
          (int) (AppConfig.resourceRepo.getImage("login_profile1").getHeight() * loginScale)) / 2, loginScale)
      .addLayer(username,
         (AppConfig.resourceRepo.getImage("login_normal").getWidth() - (int) (username.getWidth() * textScale)) / 2, 
         AppConfig.resourceRepo.getImage("login_normal").getHeight(), textScale);
      break;
      
    case 241:
      img = new LayeredImage(AppConfig.resourceRepo.getImage("login_normal"))
      .addLayer(AppConfig.resourceRepo.getImage("login_profile2"),
          (AppConfig.resourceRepo.getImage("login_normal").getWidth() - 
          (int) (AppConfig.resourceRepo.getImage("login_profile2").getWidth() * loginScale)) / 2,
          (AppConfig.resourceRepo.getImage("login_normal").getHeight() -
          (int) (AppConfig.resourceRepo.getImage("login_profile2").getHeight() * loginScale)) / 2, loginScale)
      .addLayer(username,
         (AppConfig.resourceRepo.getImage("login_normal").getWidth() - (int) (username.getWidth() * textScale)) / 2, 
         AppConfig.resourceRepo.getImage("login_normal").getHeight(), textScale);
      break;
      
    case 242:
      img = new LayeredImage(AppConfig.resourceRepo.getImage("login_normal"))
      .addLayer(AppConfig.resourceRepo.getImage("login_profile3"),
          (AppConfig.resourceRepo.getImage("login_normal").getWidth() - 
          (int) (AppConfig.resourceRepo.getImage("login_profile3").getWidth() * loginScale)) / 2,
          (AppConfig.resourceRepo.getImage("login_normal").getHeight() -
          (int) (AppConfig.resourceRepo.getImage("login_profile3").getHeight() * loginScale)) / 2, loginScale)
      .addLayer(username,
         (AppConfig.resourceRepo.getImage("login_normal").getWidth() - (int) (username.getWidth() * textScale)) / 2, 
         AppConfig.resourceRepo.getImage("login_normal").getHeight(), textScale);
      break;
      
    case 250:
      img = new LayeredImage(AppConfig.resourceRepo.getImage("login_normal"))
      .addLayer(AppConfig.resourceRepo.getImage("login_profile1"),
          (AppConfig.resourceRepo.getImage("login_normal").getWidth() - 
          (int) (AppConfig.resourceRepo.getImage("login_profile1").getWidth() * loginScale)) / 2,
          (AppConfig.resourceRepo.getImage("login_normal").getHeight() -
          (int) (AppConfig.resourceRepo.getImage("login_profile1").getHeight() * loginScale)) / 2, loginScale)
      .addLayer(new TextLabel("?", AppConfig.resourceRepo.getFont("BigWhiteFont")),45, 20, anonumTextScale)
      .addLayer(username,
         (AppConfig.resourceRepo.getImage("login_normal").getWidth() - (int) (username.getWidth() * textScale)) / 2, 
         AppConfig.resourceRepo.getImage("login_normal").getHeight(), textScale);
      break;
      default:
        return null;
    }
    
    
    return img;
  }
  
  public static ScalableImage createLoginSelectImage(String text, int i) {
    
   ScalableImage img;
    float textScale = 0.7f;
    float anonumTextScale = 3f;
    
    // The name is shortened with trimToWidth before it is measured, so the centring below uses the
    // trimmed width.
    TextLabel username = new TextLabel(text, AppConfig.resourceRepo.getFont("BigBlackFont")).trimToWidth(200, 32, "..");
    
    switch(i) {
    case 240:
      // Same layout as the profile tile but on login_select, with the profile image unscaled. For
      // example, a 220-wide frame and a 100-wide profile give x = (220 - 100) / 2 = 60. The name
      // uses scale 0.7.
      img = new LayeredImage(AppConfig.resourceRepo.getImage("login_select"))
      .addLayer(AppConfig.resourceRepo.getImage("login_profile1"),
          (AppConfig.resourceRepo.getImage("login_select").getWidth() - AppConfig.resourceRepo.getImage("login_profile1").getWidth()) / 2,
          (AppConfig.resourceRepo.getImage("login_select").getHeight() - AppConfig.resourceRepo.getImage("login_profile1").getHeight()) / 2)
      .addLayer(username,
         (AppConfig.resourceRepo.getImage("login_select").getWidth() - (int) (username.getWidth() * textScale)) / 2, 
         AppConfig.resourceRepo.getImage("login_select").getHeight(), textScale);
      break;
      
    case 241:
      img = new LayeredImage(AppConfig.resourceRepo.getImage("login_select"))
      .addLayer(AppConfig.resourceRepo.getImage("login_profile2"),
          (AppConfig.resourceRepo.getImage("login_select").getWidth() - AppConfig.resourceRepo.getImage("login_profile2").getWidth()) / 2,
          (AppConfig.resourceRepo.getImage("login_select").getHeight() - AppConfig.resourceRepo.getImage("login_profile2").getHeight()) / 2)
      .addLayer(username,
         (AppConfig.resourceRepo.getImage("login_select").getWidth() - (int) (username.getWidth() * textScale)) / 2, 
         AppConfig.resourceRepo.getImage("login_select").getHeight(), textScale);
      break;
      
    case 242:
      img = new LayeredImage(AppConfig.resourceRepo.getImage("login_select"))
      .addLayer(AppConfig.resourceRepo.getImage("login_profile3"),
          (AppConfig.resourceRepo.getImage("login_select").getWidth() - AppConfig.resourceRepo.getImage("login_profile3").getWidth()) / 2,
          (AppConfig.resourceRepo.getImage("login_select").getHeight() - AppConfig.resourceRepo.getImage("login_profile3").getHeight()) / 2)
      .addLayer(username,
         (AppConfig.resourceRepo.getImage("login_select").getWidth() - (int) (username.getWidth() * textScale)) / 2, 
         AppConfig.resourceRepo.getImage("login_select").getHeight(), textScale);
      break;
      
    // The anonymous variant places its "?" at 50, 20 with scale 3, compared with 45, 20 and scale
    // 2 on the normal tile.
    case 250:
      img = new LayeredImage(AppConfig.resourceRepo.getImage("login_select"))
      .addLayer(AppConfig.resourceRepo.getImage("login_profile1"),
          (AppConfig.resourceRepo.getImage("login_select").getWidth() - AppConfig.resourceRepo.getImage("login_profile1").getWidth()) / 2,
          (AppConfig.resourceRepo.getImage("login_select").getHeight() - AppConfig.resourceRepo.getImage("login_profile1").getHeight()) / 2)
      .addLayer(new TextLabel("?", AppConfig.resourceRepo.getFont("BigWhiteFont")),50, 20, anonumTextScale)
      .addLayer(username,
         (AppConfig.resourceRepo.getImage("login_select").getWidth() - (int) (username.getWidth() * textScale)) / 2, 
         AppConfig.resourceRepo.getImage("login_select").getHeight(), textScale);
      break;
      default:
        // Ids other than 240, 241, 242 and 250 give null.
        return null;
    }
    
    
    return img;
  }
  
}
