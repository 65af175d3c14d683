package unnamed;

public class ActionButton extends Event {

	private static final long serialVersionUID = 0L;
	
	private ImageRegion normalImage;
	private ImageRegion focusImage;
	private ImageRegion disabledImage;
	private int action;

	public ActionButton(String label, int action, int len) {

		this.action = action;

		normalImage = UiImages.getNormalButtonImage(len);
		focusImage = UiImages.getSelectedButtonImage(len);
		disabledImage = UiImages.getDisabledButtonImage(len);

		setLabel(label);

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
			normalImage = normalImage == null ? null : new ImageComposer(
					normalImage).addLayer(l, 50, -1);

			l = new TextLabel(label,
					AppConfig.resourceRepo.getFont("FontSet1"));

			focusImage = focusImage == null ? null : new ImageComposer(
					focusImage).addLayer(l, 50, -1);

			l = new TextLabel(label,
					AppConfig.resourceRepo.getFont("FontSet1"));
			disabledImage = disabledImage == null ? null : new ImageComposer(
					disabledImage).addCenteredLayer(l, 25);

		}

	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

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
