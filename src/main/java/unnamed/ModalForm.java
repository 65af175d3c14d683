/*
 * Shows a form as a modal overlay. show draws the form, then blocks the calling thread on the
 * form's own monitor until another thread notifies it, and then erases the form. While the form is
 * open, the notification controller's listener stack is pushed and its synchronous flag is forced
 * on; both are restored after the wait. Rendering draws the background, then the UI items, then
 * the controls.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public abstract class ModalForm extends NavigableControl implements NotificationListener {
	public NavigableControl mSelectedControl=null;
	/**
	 * Drawn before mControls, so controls paint over these items; null entries are logged and
	 * skipped.
	 */
	public Item[] mUIObjectsList;
	public boolean drawBGImage = true;
	public boolean mRefreshAfterClose=true;
	
	public ModalForm(){
		super();
		clearRect = new Rectangle();
	}
  
 	public abstract void addFocus();
 	
	public abstract int [] listeningOn();
	public abstract boolean receive(int reason, Object arg); 
	
	

	
	public Rectangle render(Graphics2D g2d){

		if(mBGImage == null){
			if(mNormalBackgroundColor != null){
				g2d.setColor(mNormalBackgroundColor);
				g2d.fill3DRect(xPos,yPos,width,height,true);
			}
		}
		else{
		if (drawBGImage)mBGImage.draw(g2d,xPos, yPos);
		}
		drawRect.x = xPos;
		drawRect.y = yPos;
		drawRect.width= width;
		drawRect.height = height;
		if (mUIObjectsList != null)
		for (int i = 0; i < mUIObjectsList.length; i++){
			if (mUIObjectsList[i] == null){
				Logger.log("Rendering problem: el7a2ny el7a2ny yabnel genny!");
			}
			else
				mUIObjectsList[i].render(g2d); 
		}

		if (mControls != null)
		for(int i = 0; i < mControls.length;i++){
			if (mControls[i] == null){
				Logger.log("Rendering problem: el7a2ny el7a2ny yabnel genny!");
			}
			else
				if(mDoubleBufferingEnabled && mControls[i] instanceof TextBox2){
				TextBox2 txtBx = (TextBox2)mControls[i];
				txtBx.drawBG(g2d);	
				}
				else 
					mControls[i].render(g2d);			
		}
		getClearRect();
		return drawRect;	
	}

	public void postRender(){}
	/**
	 * Activate the form
	 * This function is responsible for showing the dynamic form as a modal one!
	 */
	public int show(){
		mNtfcnCtrl.pushListeners();						// push on eventlisteners (syncronous data transfer)
		mNtfcnCtrl.registerListener(StatusOverlay.getInstance());  

		addFocus();

		drawForm();
		
		postRender();
		
		boolean dc = mNtfcnCtrl.isSynchronous();		
		mNtfcnCtrl.setSynchronous(true);
		synchronized(this) { 
			try { 
				// Blocks until another thread calls notify on this form; an interrupt is printed
				// and then handled the same as a close.
				this.wait();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			} 
		} // wait for external interrupt/notification
		mNtfcnCtrl.setSynchronous(dc);

		
		// Erases the form's area before the listener stack is popped.
		if(mDoubleBufferingEnabled){
			mRenderer.clearAndRecord(this);
			if (mRefreshAfterClose) mRenderer.flushDirtyRects();			
		}else{
			mRenderer.renderClearRect(this);
		}
		mNtfcnCtrl.popListeners();						// pop eventlisteners

		return 0;
	}

  public void drawForm() {
		if(mDoubleBufferingEnabled){
			// Requires a selected control: the form is recorded with that control unselected, then
			// only the control is redrawn with its saved selection state.
			boolean bool = mSelectedControl.isSelected();
			mSelectedControl.setSelected(false);
			mRenderer.renderAndRecord(this);
			mRenderer.flushDirtyRects();
			mSelectedControl.setSelected(bool);			
			mRenderer.renderToBuffer(mSelectedControl);
		}
		else {
			mRenderer.renderToBuffer(this);
		}  	
  }

  /**
   * Does nothing when the target is already selected; otherwise the old control is drawn
   * unselected (or its area cleared, with double buffering) before the new one is selected and
   * drawn.
   */
  public void changeSelection(NavigableControl afterRender) {
	  if(mSelectedControl.equals(afterRender)) return;
	  mSelectedControl.setSelected(false);
	  if(mDoubleBufferingEnabled) { mRenderer.renderClearRect(mSelectedControl);} 
	  else mRenderer.renderToBuffer(mSelectedControl);
	  mSelectedControl = afterRender;
	  mSelectedControl.setSelected(true);
	  mRenderer.renderToBuffer(mSelectedControl);
  }

  public void drawSelectedControl() {
	  mRenderer.renderToBuffer(mSelectedControl);
  }

  public void onMouseMove(Object obj) {
	  MouseEvent e = (MouseEvent)obj;
	  Point p = e.getPoint();
	  // Every control is tested, so when several contain the point, the last one in mControls ends
	  // up selected.
	  for(int i = 0; i < mControls.length; i++){
		  if(mControls[i].contains(p) && !mSelectedControl.equals(mControls[i])) {
			  changeSelection(mControls[i]);
		  }
	  }
  }

  public void draw() {
	  if(mDoubleBufferingEnabled){
		  	// Unlike drawForm, this sets the selected control to selected afterwards, whatever its
		  	// state was before.
		  	mSelectedControl.setSelected(false);
			mRenderer.renderAndRecord(this);
			mSelectedControl.setSelected(true);
			mRenderer.flushDirtyRects();						
	  }
	  else
		  mRenderer.renderToBuffer(this);
  }
}
