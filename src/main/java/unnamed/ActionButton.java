/*
 * A push button with a numeric action and three labelled images (normal, focused, disabled),
 * showing one of them according to its focus and enabled flags.
 */
package unnamed;

public class ActionButton extends Event {

	private static final long serialVersionUID = 0L;
	
	private ScalableImage normalImage;
	private ScalableImage focusImage;
	private ScalableImage disabledImage;
	private int action;

	public ActionButton(String label, int action, int len) {

		this.action = action;

		normalImage = UiImages.getNormalButtonImage(len);
		focusImage = UiImages.getSelectedButtonImage(len);
		disabledImage = UiImages.getDisabledButtonImage(len);

		// Each image gets its own TextLabel; the disabled image centres the text, while the other
		// two use a fixed offset.
		setLabel(label);

		// Set after setLabel, which replaces normalImage, so the button starts out showing the
		// labelled image.
		currentImage = normalImage;

		updateBounds();

	}

	/**
	 * Sets the label text.
	 * 
	 * @param label
	 *            the label text string <code>String</code>.
	 */
	public void setLabel(String label) {
		if (label != null) {
			TextLabel l = new TextLabel(label,
					AppConfig.resourceRepo.getFont("FontSet1"));
			normalImage = normalImage == null ? null : new LayeredImage(
					normalImage).addLayer(l, 50, -1);

			l = new TextLabel(label,
					AppConfig.resourceRepo.getFont("FontSet1"));

			focusImage = focusImage == null ? null : new LayeredImage(
					focusImage).addLayer(l, 50, -1);

			l = new TextLabel(label,
					AppConfig.resourceRepo.getFont("FontSet1"));
			disabledImage = disabledImage == null ? null : new LayeredImage(
					disabledImage).addCenteredLayer(l, 25);

		}

	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * While the button is disabled, focus changes keep the disabled image; setEnabled later picks
	 * the focused or normal image from the stored focus flag.
	 */
	public void setFocused(boolean focused) {
		super.setFocused(focused);
		if (isEnabled) {
			if (focused) {
				currentImage = focusImage;
			} else {
				currentImage = normalImage;
			}
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (isEnabled) {
			if (isFocused) {
				currentImage = focusImage;
			} else {
				currentImage = normalImage;
			}
		} else {
			currentImage = disabledImage;
		}
	}

}
