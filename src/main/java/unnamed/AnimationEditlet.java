/*
 * Edits the animation repeat style of a graphic object through a horizontal list of three choices.
 * setEditletObject stores the target, and setParentList supplies the editlet list that
 * activateEditlet hangs the choice list under. A choice comes back through receiveEvent, which
 * applies the style, marks the object dirty and closes the list.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class AnimationEditlet extends Item implements Editlet, EventReceiver{

	private AnimationStyleSetter obj;
	private ListBox2 animationOptions;
	private ListBox2 parentListbox = null;
	
	public AnimationEditlet(){
		super();
		animationOptions = new ListBox2();
		animationOptions.sethorizontal(true);
		animationOptions.setCloseOnOffNavigation(true);
		animationOptions.addListItemWithDesc("always", null, "The object will be always animating during the entry");
		animationOptions.addListItemWithDesc("once", null, "The object will be animated once during the entry");
		animationOptions.addListItemWithDesc("onMove", null, "The object will be animated when it moves only");
		// Routes events from the option list to receiveEvent.
		NotificationController.getInstance().addReceiver(animationOptions, this);
	}
	
	/* (non-Javadoc)
	 * @see unnamed.Editlet#setEditletObject(unnamed.GraphicObject)
	 */
	public void setEditletObject(GraphicObject e) {
		// The argument must implement AnimationStyleSetter or this cast throws ClassCastException;
		// receiveEvent later also casts it to GraphicObject.
		obj = (AnimationStyleSetter)e;
		
	}

	/* (non-Javadoc)
	 * @see unnamed.Editlet#getEditletName()
	 */
	public String getEditletName() {
		return "animation";
	}

	/* (non-Javadoc)
	 * @see unnamed.Editlet#getEditletFlag()
	 */
	public int getEditletFlag() {
		return Flags.BIT_16384;
	}

	/* (non-Javadoc)
	 * @see unnamed.Editlet#activateEditlet(int, int)
	 */
	public void activateEditlet(int childIndex, int EditletIndex) {
		// Uses the list given to setParentList, which stays null until that is called.
		AbstractEditlet.addCloseToParentListBox(parentListbox);
		animationOptions.setParent(parentListbox);
		animationOptions.activate();
		
	}

	/* (non-Javadoc)
	 * @see unnamed.Editlet#deactivateEditlet()
	 */
	public void deactivateEditlet() {
		
	}

	public void setParentList(ListBox2 editlets) {
		this.parentListbox = editlets;
	}

	public void receiveEvent(Object obj, int msgCode, Object data) {
		if (msgCode == 0){
			// Only message code 0 is acted on, and its data must be an Integer.
			int type = (Integer)data;
			this.obj.setAnimationStyle(type);
			((GraphicObject) this.obj).setDirty(true);
			animationOptions.close();
		}
	}

	public Rectangle render(Graphics2D g) {
		return null;
	}

	public String getDescription() {
		return "Use your arrow keys to change the nimation repeat style";
	}

}
