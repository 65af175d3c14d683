package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class VisibilityEditlet extends Item implements Editlet, EventReceiver{

	/**
	 * The object to be modified
	 */
	public GraphicObject obj=null;
	
	/**
	 * The choice between showing and hiding
	 */
	public ListBox2 visibleState;
	
	/**
	 * The list box that is activated again after a choice is made
	 */
	public ListBox2 parentListbox=null;
	
	/**
	 * The two entries carry Boolean.TRUE and Boolean.FALSE as values; this editlet receives the
	 * list box's events.
	 */
	public VisibilityEditlet() {

		visibleState=new ListBox2();
		visibleState.sethorizontal(false);
		visibleState.addListItemWithDesc("show",Boolean.TRUE,"Show the object/group");
		visibleState.addListItemWithDesc("hide",Boolean.FALSE,"Hide the object/group");  
		NotificationController.getInstance().addReceiver(visibleState,this);
	}

	/**
	 * Draws nothing and returns null, so no dirty rect is recorded.
	 */
	public Rectangle render(Graphics2D g) {
		return null;
	}

	/**
	 * Called when either the "show" or the "hide" option is selected. 
	 */
	public void receiveEvent(Object from, int type, Object args) {
		// Only a selection (type 0) applies; other list events, such as left and right, are
		// ignored. args must be an Integer index into visibleState; obj and parentListbox must be
		// set beforehand, or this throws NullPointerException.
		if (type != 0)
			return;
		obj.setVisible(((Boolean)visibleState.getValue(((Integer)args).intValue())).booleanValue());
		obj.setDirty(true);
		visibleState.close();
		NotificationController.getInstance().dispatchEvent(1500,null);
		AbstractEditlet.addCloseToParentListBox(parentListbox);
		parentListbox.activate();
	}
	
	public void activateEditlet(int x1,int y1) {
		visibleState.activate();
	}

	public void deactivateEditlet() {
	}

	public String getEditletName() {
		return "visible";
	}

	public void setEditletObject(GraphicObject obj) {
		this.obj=obj;
	}

	public int getEditletFlag() {
		return 64;
	}

	public void setParentList(ListBox2 b){
		parentListbox=b;
	}
}
