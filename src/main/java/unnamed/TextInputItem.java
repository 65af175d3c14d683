/*
 * A labelled text input row. A label image switches between two fonts to show selection, and a
 * TextBox2 placed 250 px to its right does the editing and holds the text. render draws both and
 * returns the area to repaint.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TextInputItem extends NavigableControl
{
	public TextInputItem()
	{
		super();
	}
	public ScalableImage normalImage;
	public ScalableImage selectedImage;
	public TextBox2 textBox;
	public TextEditor mLinesManager = new TextEditor();
	public VirtualKeyboard mTEditor = VirtualKeyboard.getInstance();
	public String mUITextBoxText = "";
	public int mMaxNoChars = -1;

	/**
	 * This goes straight to textBox, which only the positioned constructor creates. After the
	 * no-argument constructor it is still null.
	 */
	public void setMaxNoChars(int max)
	{
		textBox.setMaxNoChars(max);
	}
	public TextInputItem(int x, int y, String txt, String uiTxt)
	{
		super();
		this.xPos = x;
		this.yPos = y;

		normalImage = new TextLabel(txt, AppConfig.resourceRepo.getFont("smallwhite75Font"));
		selectedImage = new TextLabel(txt, AppConfig.resourceRepo.getFont("smallyellow75Font"));
		mBGImage = normalImage;
		isSelected = false;

		textBox = new TextBox2(xPos + 250, yPos, 110, 70, uiTxt);
		// The row width is the label plus the text box plus 200 px of extra room; the height
		// follows the label alone.
		this.width = mBGImage.getWidth() + textBox.getWidth() + 200;
		this.height = mBGImage.getHeight();
		
		
		// The box is raised by a quarter of its height. For example, a height of 70 moves it up 17
		// px, which lines it up better with the label.
		textBox.setY(textBox.getY() - (textBox.getHeight() / 4));
		
	}

	public boolean mIsMultilined = false;
	public void drawCHKBoxBG(Graphics2D g2d)
	{
		// drawRect becomes the area the label actually covered at scale 1.
		drawRect.setBounds(mBGImage.draw(g2d, xPos, yPos, 1.0f));
	}
	public Rectangle render(Graphics2D g2d)
	{

		textBox.render(g2d);
		drawCHKBoxBG(g2d);
		Rectangle oldClip = g2d.getClipBounds();
		g2d.setClip(drawRect);
		
		g2d.setClip(oldClip);

		// The result joins the previous clear area and the text box's area, so one repaint covers
		// both old and new pixels. clearRect keeps it for the next frame.
		drawRect = drawRect.union(getClearRect());
		drawRect = drawRect.union(textBox.getDrawRect());
		clearRect.setBounds(drawRect);

		return drawRect;
	}
	public boolean edit()
	{
		return textBox.edit();
	}
	public String getText()
	{
		return textBox.getText();
	}

	public void setText(String text)
	{
		textBox.setText(text);
	}

	/**
	 * Only the image reference changes; the new font appears on the next render.
	 */
	public void setSelected(boolean active)
	{
		isSelected = active;
		if(isSelected)
			mBGImage = selectedImage;
		else
			mBGImage = normalImage;
	}
}
