/*
 * Base class for controls that carry colours, an optional background image, a description, a
 * double-buffering switch, an owning Panel, an id and links to four neighbouring controls (right,
 * top, left, bottom). The renderer and the notification controller are static, shared by every
 * instance and fetched once when the class loads. The neighbour links are plain fields set one at
 * a time, and setUnsetAdjacencies turns any link that is still null into a self-link.
 */
package unnamed;

import java.awt.Color;

public abstract class NavigableControl extends Item
{
	/**
	 * Initialised when the class loads, so SceneRenderer.getInstance must already work at that
	 * point.
	 */
	public static SceneRenderer mRenderer = SceneRenderer.getInstance();
	public static NotificationController  mNtfcnCtrl = NotificationController.getInstance();
	public Color mNormalForegroundColor = Color.black;
	public Color mNormalBackgroundColor = Color.decode("0x0F617C99");
	public Color mHighlightedForegroundColor = Color.white;
	public Color mHighlightedBackgroundColor = Color.white;
	public ScalableImage mBGImage = null;
	/**
	 * Left null here; subclasses such as RegistrationForm allocate and fill it.
	 */
	public NavigableControl[] mControls;	

	public NavigableControl mRightControl;
	public NavigableControl mTopControl;
	public NavigableControl mLeftControl;
	public NavigableControl mBottomControl;
	
	/**
	 * Empty by default, so getControlDescription never returns null unless a caller sets null.
	 */
	public String mControlDescription = "";
	
	public boolean mDoubleBufferingEnabled = false;

	/** the container of this control */
	public Panel container;

	/**
	 * Empty with the no-argument constructor, never null unless set so.
	 */
	public String id;
	
	public NavigableControl() {
		container = null;
		id = "";
	}
	
	/** initializes the control with an identifier */
	public NavigableControl(String id) {
		container = null;
		this.id = id;
	}
	
	public void setId(String s) {
		id = s;
	}
	
	public String getId() {
		return id;
	}
	
	/** sets the parent on this object */
	public void setContainer(Panel p) {
		container = p;
	}
	
	/** gets the parent of this object */
	public Panel getContainer() {
		return container;
	}

	// size-related functions
	public int getMaxWidth() { return this.getWidth(); }
	/**
	 * Maximum size defaults to the current size.
	 */
	public int getMaxHeight() { return this.getHeight(); }	
	
	/**
	 * After this call none of the four getters returns null. A control with no right neighbour
	 * returns itself from getRightControl, so a move in that direction stays on the same control.
	 */
	public void setUnsetAdjacencies() {
		if (mRightControl == null)
			mRightControl = this;
		if (mTopControl == null)
			mTopControl = this;
		if (mLeftControl == null)
			mLeftControl = this;
		if (mBottomControl == null)
			mBottomControl = this;
	}
	
	public NavigableControl getBottomControl() {
		return mBottomControl;
	}
	public NavigableControl getLeftControl() {
		return mLeftControl;
	}
	public NavigableControl getRightControl() {
		return mRightControl;
	}
	public NavigableControl getTopControl() {
		return mTopControl;
	}
	public void setBottomControl(NavigableControl a_cUIControl) {
		mBottomControl = a_cUIControl;
	}
	public void setLeftControl(NavigableControl a_cUIControl) {
		mLeftControl = a_cUIControl;
	}
	public void setRightControl(NavigableControl a_cUIControl) {
		mRightControl = a_cUIControl;
	}
	public void setTopControl(NavigableControl a_cUIControl) {
		mTopControl = a_cUIControl;
	}

	public boolean isDoubleBufferingEnabled() {
		return mDoubleBufferingEnabled;
	}

	public void setDoubleBufferingEnabled(boolean a_bValue) {
		mDoubleBufferingEnabled = a_bValue;
	}

	public String getControlDescription() {
		return mControlDescription;
	}

	public void setControlDescription(String a_szDescription) {
		mControlDescription = a_szDescription;
	}
}
