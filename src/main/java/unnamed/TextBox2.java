package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TextBox2 extends NavigableControl
{
	public TextEditor mLinesManager = new TextEditor();
	private BlinkingCursor mCursor = new BlinkingCursor();
	private int verticalAlignment = 2;
	private int horizontalAlignment = 1;
	private boolean mIsIUBox = true;
	//Text editor
    public VirtualKeyboard mTEditor = VirtualKeyboard.getInstance();
	//Texts, Images...
	public String mUITextBoxText = "";
	public int mMaxNoChars = -1;
	public boolean mIsMultilined = false;
	
	public static final int FONT_SIZE = 20;
	
	public TextBox2()
	{
	}
	
	/**
	 * Size comes from the background image. "Text" is the initial content.
	 */
	public TextBox2(int imageId)
	{
		mNormalForegroundColor = Color.black;
		mNormalBackgroundColor = Color.white;
		mBGImage = UiImages.getInputFieldImage(imageId);
		width = mBGImage.getWidth();
		height = mBGImage.getHeight();
		mLinesManager.setWidth(width);
		setText("Text");
	}
	
	public TextBox2(int x, int y, int width, int height, String text)
	{
		// Uses image 150 as the background, then overrides the bounds, so the image is stretched
		// to the given size.
		this(150);
		xPos = x;
		yPos = y;
		this.width = width;
		this.height = height;
		mLinesManager.setWidth(width);
		setText(text);
	}
	
	public void drawBG(Graphics2D theGraphicsRef)
	{
		// Float division stretches the image to the box without integer truncation.
		mBGImage.draw(theGraphicsRef, xPos, yPos, (float)width / mBGImage.getWidth(), (float)height / mBGImage.getHeight());
		// Without double buffering, the text is drawn together with the background.
		if(!mDoubleBufferingEnabled)
			drawText(theGraphicsRef);
	}
	
	public Rectangle render(Graphics2D theGraphicsRef) 
	{
		drawRect.x = xPos;
		drawRect.y = yPos;
		drawRect.width  = width;
		drawRect.height = height;
		
		// The highlight is inset inside the box.
		if(isSelected())
		{
			theGraphicsRef.setColor(mHighlightedBackgroundColor);
			theGraphicsRef.fillRoundRect(xPos+2, yPos+1, width-7, height-4, 3, 3);
		}
		
		drawBG(theGraphicsRef);
		clearCursor();
		// isVisible is cleared by setSelected, so the text is skipped on the first render after a
		// selection change.
		if(isVisible)
			drawText(theGraphicsRef);
		
		isVisible = true;
		return drawRect;
	}

	private void drawText(Graphics2D theGraphicsRef)
	{
		// Saves the caller's clip and restores it afterwards. The text is clipped 15 px short on
		// the right and 5 px at the bottom.
		Rectangle e = theGraphicsRef.getClipBounds();
		
		theGraphicsRef.setClip(xPos,yPos,width-15,height-5);
		drawRect.x = xPos ;
		drawRect.y = yPos;
		drawRect.width  = width;
		drawRect.height = height;
		// drawRect is shifted for the 15 px left padding, then restored, so it again holds the box
		// bounds.
		drawRect.x += 15;
		mLinesManager.getTextObject().draw(theGraphicsRef, drawRect, horizontalAlignment, verticalAlignment);
		drawRect.x -= 15;
		
		theGraphicsRef.setClip(e);
	}
	
	public void setBoundsToCursor()
	{
		getClearRect().setBounds(mCursor.drawRect);
	}
	
	public void setBoundsToTxt()
	{
		getClearRect().setBounds(mLinesManager.getTextObject().getRectangle());
	}
	
	/**
	 * Returns the textbox entered text
	 *@return the text of the textbox
	 */
	public String getText() {
		// A UI box returns its stored string; otherwise the text comes from the line editor.
		if(mIsIUBox)
			return mUITextBoxText;
			return mLinesManager.getText();
	}
	
	/**
	 * Sets the text for the textbox
	 *@param text
	 */
	public void setText(String text) {
		if(mIsIUBox){
			mUITextBoxText = text;
			mLinesManager.setInitialText(text);
		}
		else{
			mLinesManager.setText(text);
		}
	}
	
	/**
	 * Inserts a character unless the maximum length is reached
	 * @param  c character
	 */
	public boolean insert(char c)
	{
		// mMaxNoChars of 0 or less means no limit. With a limit of 8 and 8 characters present, the
		// insert is refused and false is returned.
		if((mMaxNoChars > 0) && (mLinesManager.length() >= mMaxNoChars))
			return false;
		
		return mLinesManager.insert(c);
	}
	
	/**
	 * Deletes the last character
	 */
	public boolean deleteLastChar(){
		return mLinesManager.deleteLastChar();
	}
	
	/**
	 * Checks whether the textbox is password or not.
	 */
	public boolean isPassword(){
		return mLinesManager.isPassword();
	}
	
	 /**
	  * Sets the password.
	  * @param password
	  *        password to  set.
	  */
	public void setPassword(boolean password) {
		mLinesManager.setPassword(password);
	}
	/**
	 * Edits the text in the textbox
	 */
	public boolean edit() {
		setCursorCleared();
		// Text is replaced only when the keyboard reports success; the method returns true either
		// way.
		if(mTEditor.activate(getText(),mLinesManager.isPassword(),mIsMultilined,mMaxNoChars,-1))
		{
			setText(mTEditor.getResultText());
		}
		return true;
	}
	
	public void setCursorCleared(){
		mCursor.setCleared(true);
	}

	 /**
	  * Checks whether the textbox can be of more than one line or not.
	  */
	public boolean isMultilined() {
		return mIsMultilined;
	}
	/**
	 * For setting MultiLined to the textbox.
	 * @param multilined
	 */
	public void setMultilined(boolean multilined) {
		mIsMultilined = multilined;
	}
	
	public boolean moveUp(){
		return mLinesManager.moveUp();
	}
	
	public boolean moveDown(){
		return mLinesManager.moveDown();
	}
	
	public boolean moveHome(){
		return mLinesManager.moveHome();
	}
	
	public boolean moveRight(){
		return mLinesManager.moveRight();
	}
	
	public boolean moveLeft(){
		return mLinesManager.moveLeft();
	}
	
	 /*To reset the selected field  */
	 public void setSelected(boolean selected) {
		super.setSelected(selected);
		// The cursor listens for notifications only while the box is selected.
		isVisible = false;
		mCursor.setVisible(isSelected);
		if(isSelected)
			NotificationController.getInstance().registerListener(mCursor);
		else
			NotificationController.getInstance().unregisterListener(mCursor);
	}
	 
	 public void drawCursor(){
		 // The cursor sits at the end of the text plus the scroll offset. With height 100 and a 25
		 // px top margin, it is 50 px tall.
		 mCursor.setX( mLinesManager.getTextObject().getX() + mLinesManager.getTextObject().getWidth() + mLinesManager.getScrollOffset());
		 mCursor.setY(yPos+25);
		 mCursor.setHeight(height - 50);
		 if(isSelected)
			 NotificationController.getInstance().dispatchEvent(9020, null);
		 else
			 mRenderer.clearAndRecord(mCursor);
	 }
	 
	 /**
	  * gets the maximum number of characters to be allowed in the textbox
	  */
	public int getMaxNoChars() {
		return mMaxNoChars;
	}

	 /**
	  * sets the maximum number of characters to be allowed in the textbox
	  */
	public void setMaxNoChars(int maxNoChars) {
		mMaxNoChars = maxNoChars;
	}
	
	/**
	 * clears the cursor when there is a scene change
	 */
	public void preClearOnScene() {
		super.preClearOnScene();
		clearCursor();
	}
	
	private void clearCursor(){
		// Dispatches only when the cursor is not yet marked cleared.
		if(!mCursor.isCleared())
			NotificationController.getInstance().dispatchEvent(9020, null);
	}
	
	/**
	 * True if the textbox is a UI box
	 */
	public boolean isUIBox() {
		return mIsIUBox;
	}

	/**
	 * Sets whether the box is a UI box
	 * @param isUIBox
	 */
	public void setUIBox(boolean isUIBox) {
		mIsIUBox = isUIBox;
	}
	public int getVerticalAlignment() {
		return verticalAlignment;
	}
	public void setVerticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}
	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}
	public void setHorizontalAlignment(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}
	
	public Rectangle getDrawRect() {
		return drawRect;
	}	
}
