/*
 * Builds a menu entry's normal and selected button images: the icon image is centred at its scale,
 * and displayname is fitted into a 136 by 36 area below it.
 */
package unnamed;

public class MenuEntry extends IconMetrics implements FileRecord{
	public String icon,displayname,filename;
	public int id;
	public ScalableImage getNormalIcon(){
		FittedText s1fittext = new FittedText(displayname, AppConfig.resourceRepo.getFont("SmallWhiteFont"));
		s1fittext.setFitToAreaWidth(136);
		s1fittext.setFitToAreaHeight(36);
		s1fittext.setCenterAutoFitToArea(true);
		s1fittext.setFitToArea(true);
		s1fittext.setDisableAutoScale(false);
		TextLabel txt1 = new TextLabel(s1fittext);
		// The icon layer sits 36 down and the text at 15,110; getSelectedIcon repeats this with
		// the other font and background, so change both together.
		return UiImages.createButtonNormalBg().addPartialCenteredLayer(AppConfig.resourceRepo.getImage(icon), 0, 36, getImageScale(AppConfig.resourceRepo.getImage(icon)))
				.addLayer(txt1, 15, 110).getCachedImage();
	}
	public ScalableImage getSelectedIcon(){
		FittedText s1fittext = new FittedText(displayname, AppConfig.resourceRepo.getFont("SmallBlackFont"));
		s1fittext.setFitToAreaWidth(136);
		s1fittext.setFitToAreaHeight(36);
		s1fittext.setCenterAutoFitToArea(true);
		s1fittext.setFitToArea(true);
		s1fittext.setDisableAutoScale(false);
		TextLabel txt1 = new TextLabel(s1fittext);
		return UiImages.createButtonSelectedBg().addPartialCenteredLayer(AppConfig.resourceRepo.getImage(icon), 0, 36, getImageScale(AppConfig.resourceRepo.getImage(icon)))
				.addLayer(txt1, 15, 110).getCachedImage();
	}
}
