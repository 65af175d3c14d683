/*
 * A selectable check box with a text label, drawn as one prebuilt image that is swapped on state
 * changes. The main constructor builds four images, one for each pairing of normal or selected
 * with unchecked or checked. The box is placed before the text over a background layer, or after
 * the text with a computed gap. setChecked, setSelected and setVisible all go through selectImage,
 * which copies one of those four images into mBGImage. render draws mBGImage at scale, records
 * where it drew, and may publish the control's description while the control is selected.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class CheckBoxControl extends NavigableControl
{

	/**
	 * Multiplies both the drawn size and the sizes that getWidth and getHeight return.
	 */
	public float scale = 1.0f;
	/**
	 * Starts equal to the unscaled width measured at construction, and only the setter changes it
	 * after that.
	 */
	public int maxWidth;
	public int maxHeight;
	public ScalableImage normalUncheckedImage = null;
	public ScalableImage selectedUncheckedImage = null;
	public ScalableImage normalCheckedImage = null;
	public ScalableImage selectedCheckedImage = null;
	/**
	 * This variable determines if we need to refresh the description when
	 * rendering. If description changes outside of objects visible
	 * update function, we need to force refreshing here.
	 */
	public boolean refreshDescOnRender = true;
	/**
	 * Combined with the inherited isSelected in selectImage to pick one of the four images.
	 */
	private boolean isChecked = false;
	private boolean isCheckBoxOnLeft = false;
	//spacing between text and check box
	private int checkBoxSpacing = 300;
	private boolean isSelectAll = false;
	/**
	 * The normal font also measures the label width that positions the box when the box is on the
	 * right.
	 */
	private FontKerningTable selectedFont = AppConfig.resourceRepo.getFont("smallyellow75Font");
	private FontKerningTable normalFont = AppConfig.resourceRepo.getFont("smallwhite75Font");

	/**
	 * Shared by every instance and drawn at half size in both directions, so the same box graphic
	 * appears in all four images.
	 */
	public static ScalableImage unCheckedBox = new ScaledSprite( AppConfig.resourceRepo.getImage("checkbox"), 0.5f, 0.5f);

	public static ScalableImage checkedBox = new ScaledSprite( AppConfig.resourceRepo.getImage("checkboxchecked"), 0.5f, 0.5f);

	/**
	 * Default Constructor
	 */
	public CheckBoxControl()
	{
	}

	/**
	 * Creates an unchecked box, placed to the right of the text, with a spacing of 300.
	 */
	public CheckBoxControl(int x, int y, float scale, String txt)
	{
		this(x, y, scale, false, txt, false, 300);
	}
	
	public CheckBoxControl(int x, int y, float scale, boolean initChecked, String txt)
	{
		this(x, y, scale, initChecked, txt, false, 300);
	}

	/**
	 * Builds all four state images now, so a later state change only swaps references and never
	 * rebuilds.
	 */
	public CheckBoxControl(int x, int y, float scale, boolean initChecked, String txt, boolean isCheckBoxOnLeft, int checkBoxSpacing)
	{
		xPos = x;
		yPos = y;
		// In the right-hand layout the text slice gets checkBoxSpacing minus this width. For
		// example, spacing 300 and a label 120 wide give 180, so label width plus that value
		// always equals the spacing. If the label is wider than the spacing, the value goes
		// negative.
		TextLabel compare = new TextLabel(txt, normalFont);
		int txtCheckBoxSpace = compare.getWidth();
		this.isCheckBoxOnLeft = isCheckBoxOnLeft;
		this.checkBoxSpacing = checkBoxSpacing;

		// With the box on the left, each image is a box-then-text strip layered over a background.
		// The normal states use a ScaledGraphic sized from the main_selection image, and the
		// selected states use a strip built from that image.
		if (this.isCheckBoxOnLeft)
		{
			normalUncheckedImage = new LayeredImage(new ScaledGraphic(
				AppConfig.resourceRepo.getImage("main_selection").getWidth()*61,
				AppConfig.resourceRepo.getImage("main_selection").getHeight())).addLayer(new SliceStrip(false).addSlice(unCheckedBox,1, this.checkBoxSpacing).addSlice(new TextLabel(txt, normalFont),1),20,5).getCachedImage();

			selectedUncheckedImage = new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"),61)).addLayer(new SliceStrip(false).addSlice(unCheckedBox,1, this.checkBoxSpacing).addSlice(new TextLabel(txt, selectedFont),1),20,5).getCachedImage();

			normalCheckedImage = new LayeredImage(new ScaledGraphic(
				AppConfig.resourceRepo.getImage("main_selection").getWidth()*61,
				AppConfig.resourceRepo.getImage("main_selection").getHeight())).addLayer(new SliceStrip(false).addSlice(checkedBox,1, this.checkBoxSpacing).addSlice(new TextLabel(txt, normalFont),1),20,5).getCachedImage();

			selectedCheckedImage = new LayeredImage(new SliceStrip(false).addSlice(AppConfig.resourceRepo.getImage("main_selection"), 61)).addLayer(new SliceStrip(false).addSlice(checkedBox,1, this.checkBoxSpacing).addSlice(new TextLabel(txt, selectedFont),1),20,5).getCachedImage();
		}
		else
		{
			// With the box on the right, each image is a text-then-box strip with no background.
			// The label font alone tells normal from selected.
			normalUncheckedImage = new SliceStrip(false).addSlice(new TextLabel(txt, AppConfig.resourceRepo.getFont("smallwhite75Font")), 1, this.checkBoxSpacing - txtCheckBoxSpace).addSlice(unCheckedBox, 1);

			selectedUncheckedImage = new SliceStrip(false).addSlice(new TextLabel(txt, AppConfig.resourceRepo.getFont("smallyellow75Font")), 1, this.checkBoxSpacing - txtCheckBoxSpace).addSlice(unCheckedBox, 1);

			normalCheckedImage = new SliceStrip(false).addSlice(new TextLabel(txt, AppConfig.resourceRepo.getFont("smallwhite75Font")), 1, this.checkBoxSpacing - txtCheckBoxSpace).addSlice(checkedBox, 1);

			selectedCheckedImage = new SliceStrip(false).addSlice(new TextLabel(txt, AppConfig.resourceRepo.getFont("smallyellow75Font")), 1, this.checkBoxSpacing - txtCheckBoxSpace).addSlice(checkedBox, 1);
		}
		// This call assigns mBGImage through selectImage, so it has to come before the width and
		// height reads below.
		setChecked(initChecked);
		width = mBGImage.getWidth();
		height = mBGImage.getHeight();
		maxWidth = width;
		maxHeight = height;
	}

	/**
	 * Returns the union of the area just drawn and the area from getClearRect, then stores
	 * drawRect in clearRect so the next call also covers this draw.
	 */
	@Override
	public Rectangle render(Graphics2D g)
	{
		drawCHKBoxBG(g);
		Rectangle oldClip = g.getClipBounds();
		g.setClip(drawRect);
		g.setClip(oldClip);
		if (refreshDescOnRender)
		{
			refreshDescription();
		}
		Rectangle r =drawRect.union(getClearRect());
		clearRect.setBounds(drawRect);
		return r;

	}

	/**
	 * Publishes notification 4013 with the description only when the control is selected and the
	 * description is not blank after trimming.
	 */
	public void refreshDescription()
	{
		if (mControlDescription != null && !mControlDescription.trim().equals("") && isSelected)
		{
			NotificationController.getInstance().dispatchEvent(4013, mControlDescription);
		}
	}

	/**
	 * Keeps the rectangle that the image's draw call reports as this control's drawRect, which
	 * render then uses for redraw bookkeeping.
	 */
	public void drawCHKBoxBG(Graphics2D g)
	{
		drawRect.setBounds(mBGImage.draw(g, xPos, yPos, scale));
	}

	public void setchkBoxNormalImg(ScalableImage bimg)
	{  
		setSelected(isSelected);
	}

	public void setChecked(boolean checked)
	{
		isChecked = checked;

		selectImage();
	}

	/**
	 * Picks the image by two flags: checked selects the checked pair, and selected picks the
	 * yellow-label variant within that pair.
	 */
	private void selectImage()
	{
		if (isChecked)
		{
			if (isSelected)
			{
				mBGImage = selectedCheckedImage;
			}
			else
			{
				mBGImage = normalCheckedImage;
			}
		}
		else
		{
			if (isSelected)
			{
				mBGImage = selectedUncheckedImage;
			}
			else
			{
				mBGImage = normalUncheckedImage;
			}
		}
	}

	/** Getter for property isChecked.
	 * @return Value of property isChecked.
	 */
	public boolean isChecked()
	{
		return isChecked;
	}

	/** Setter for property isSelected.
	 * @param isSelected New value of property isSelected.
	 */
	@Override
	public void setSelected(boolean isSelected)
	{
		// The superclass updates isSelected first, so selectImage sees the new value.
		super.setSelected(isSelected);

		selectImage();
	}

	/** Getter for property isSelected.
	 * @return Value of property isSelected.
	 */
	public boolean getSelected()
	{
		return isSelected;
	}

	public float getScale()
	{
		return scale;
	}

	/**
	 * Uses the scaled getWidth and getHeight, so the clear area follows the current scale.
	 */
	public void updateClearRect()
	{
		if (clearRect != null)
		{
			clearRect.setBounds(xPos, yPos, getWidth(), getHeight());
		}

	}

	public void setScale(float s)
	{
		scale = s;
	}

	@Override
	public void setVisible(boolean g)
	{
		super.setVisible(g);
		// Reapplies the current selection so that mBGImage matches the state after a visibility
		// change.
		setSelected(isSelected);
	}

	/**
	 * Returns the size captured at construction, which ignores scale and any later state change.
	 */
	public int getUnscaledHeight()
	{
		return height;
	}

	public int getUnscaledWidth()
	{
		return width;
	}

	/**
	 * Measures from the checked images whatever the checked state, scaled and truncated by the int
	 * cast. For example, a height of 40 at scale 0.75 gives 30.
	 */
	public int getHeight()
	{
		if (isSelected)
		{
			return (int) (selectedCheckedImage.getHeight() * scale);
		}
		else
		{
			return (int) (normalCheckedImage.getHeight() * scale);
		}
	}

	public int getWidth()
	{
		if (isSelected)
		{
			return (int) (selectedCheckedImage.getWidth() * scale);
		}
		else
		{
			return (int) (normalCheckedImage.getWidth() * scale);
		}
	}

	/**
	 * @return the maxWidth
	 */
	public int getMaxWidth()
	{
		return maxWidth;
	}

	/**
	 * @param maxWidth the maxWidth to set
	 */
	public void setMaxWidth(int maxWidth)
	{
		this.maxWidth = maxWidth;
	}

	/**
	 * @return the maxHeight
	 */
	public int getMaxHeight()
	{
		return maxHeight;
	}

	/**
	 * @param maxHeight the maxHeight to set
	 */
	public void setMaxHeight(int maxHeight)
	{
		this.maxHeight = maxHeight;
	}

	/**
	 * @return the refreshDescOnRender
	 */
	public boolean isRefreshDescOnRender()
	{
		return refreshDescOnRender;
	}

	/**
	 * @param refreshDescOnRender the refreshDescOnRender to set
	 */
	public void setRefreshDescOnRender(boolean refreshDescOnRender)
	{
		this.refreshDescOnRender = refreshDescOnRender;
	}

	/**
	 * @return the isSelectAll
	 */
	public boolean isSelectAll()
	{
		return isSelectAll;
	}

	/**
	 * @param isSelectAll the isSelectAll to set
	 */
	public void setSelectAll(boolean isSelectAll)
	{
		this.isSelectAll = isSelectAll;
	}

}
