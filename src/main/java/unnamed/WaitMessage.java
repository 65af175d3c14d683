/*
 * Notice box drawn as a raised filled rectangle, with fitted text inset 20 pixels. A single shared
 * instance in mNoteObj is created by the first drawWaitMessage at fixed bounds (300, 900, 730 by
 * 80) and reused with new text afterwards. Each draw is rendered and flushed at once through the
 * shared renderer, and hideWaitMessage clears the box and flushes.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class WaitMessage extends NavigableControl {
	private FittedText mNote;
	public static WaitMessage mNoteObj;
	public WaitMessage() {
	   	
	}
	public WaitMessage(String text) {
		mNote = new FittedText(text, AppConfig.resourceRepo.getFont("BigWhiteFont"));
	}

	public Rectangle render(Graphics2D g) {
		g.setColor(mNormalBackgroundColor);
		g.fill3DRect(xPos, yPos, width, height, true);
		mNote.setX(xPos + 20);
		mNote.setY(yPos + 20);
		mNote.render(g);
		drawRect = new Rectangle(xPos, yPos, width, height);
		getClearRect().setBounds(drawRect);
		return drawRect;
	}
	public static void drawWaitMessage(){
		drawWaitMessage("Connecting to server, Please wait...");
	}
	public static void drawWaitMessage(String text){
		if(mNoteObj == null){
			mNoteObj = new WaitMessage(text);
			mNoteObj.setX(300);
			mNoteObj.setY(900);
			mNoteObj.setWidth(730);
			mNoteObj.setHeight(80);
		}else{
			mNoteObj.changeText(text);
		}
		mRenderer.renderAndRecord(mNoteObj);
		mRenderer.flushDirtyRects();
	}
	public static void hideWaitMessage(){
		mRenderer.clearAndRecord(mNoteObj);
		mRenderer.flushDirtyRects();
	}
	public void changeText(String text){
		mNote.changeText(text);
	}
}
