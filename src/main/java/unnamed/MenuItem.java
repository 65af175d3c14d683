/*
 * Menu entry record with an id, a caption and an image name, which builds its own button icons.
 * Each getter layers the image over a button background, centred from offset 36 and scaled by
 * getImageScale. The caption is fitted into 136 by 36 and placed at 15, 110.
 */
package unnamed;

public class MenuItem extends IconMetrics implements FileRecord {

  public int id;
  public String displayname;
  public String image;

  public ScalableImage getNormalIcon() { 
    FittedText caption =  new FittedText(displayname, AppConfig.resourceRepo.getFont("SmallWhiteFont"));
    caption.setFitToAreaWidth(136);
    caption.setFitToAreaHeight(36);
    caption.setCenterAutoFitToArea(true);
    caption.setFitToArea(true);
    caption.setDisableAutoScale(false);
    TextLabel tl = new TextLabel(caption);
    return UiImages.createButtonNormalBg()
                   .addPartialCenteredLayer(AppConfig.resourceRepo.getImage(image), 0, 36, getImageScale(AppConfig.resourceRepo.getImage(image)))
                   .addLayer(tl, 15, 110)
                   .getCachedImage();
  }

  /**
   * Differs from getNormalIcon only in the black font and the selected background.
   */
  public ScalableImage getSelectedIcon() {
    FittedText caption =  new FittedText(displayname, AppConfig.resourceRepo.getFont("SmallBlackFont"));
    caption.setFitToAreaWidth(136);
    caption.setFitToAreaHeight(36);
    caption.setCenterAutoFitToArea(true);
    caption.setFitToArea(true);
    caption.setDisableAutoScale(false);
    TextLabel tl = new TextLabel(caption);
    return UiImages.createButtonSelectedBg()
                   .addPartialCenteredLayer(AppConfig.resourceRepo.getImage(image), 0, 36, getImageScale(AppConfig.resourceRepo.getImage(image)))
                   .addLayer(tl, 15, 110)
                   .getCachedImage();
  }

}
