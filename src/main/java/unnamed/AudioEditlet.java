/*
 * Offers a horizontal two-item list (mute or restore the background sound) for an AudioMuteObject
 * and writes the chosen level back to it. The constructor builds the list and subscribes this
 * editlet to its events. setParentList and setEditletObject must run before activateEditlet and
 * before any selection event, because both use the stored references.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class AudioEditlet extends Item implements Editlet, EventReceiver{
	
	private AudioMuteObject obj;
	private ListBox2 audioEffects;
	private ListBox2 parentListbox=null;
	
	public AudioEditlet() {
		audioEffects = new ListBox2();
		audioEffects.sethorizontal(true);
		audioEffects.setCloseOnOffNavigation(true);
		audioEffects.addListItemWithDesc(LocalizedStrings.getNormalIconImage(300), LocalizedStrings.getSelectedIconImage(300), "Mute/silence the background video", null);
		audioEffects.addListItemWithDesc(LocalizedStrings.getNormalIconImage(302), LocalizedStrings.getSelectedIconImage(302), "Restore sound to the background video", null);

		// From here on, receiveEvent gets this list's events; deactivateEditlet is empty, so
		// nothing unsubscribes.
		NotificationController.getInstance().addReceiver(audioEffects, this);
	}


	@Override
	public Rectangle render(Graphics2D a_gGr2D) {
		return null;
	}

	public void activateEditlet(int parent_x, int parent_y) {
		
		AbstractEditlet.addCloseToParentListBox(parentListbox);
		audioEffects.setParent(parentListbox);
		audioEffects.activate();
	}

	public void deactivateEditlet() {
	}

	public int getEditletFlag() {
		return 4096;
	}

	public String getEditletName() {
		return "audio";
	}

	public void setEditletObject(GraphicObject o) {
		obj = (AudioMuteObject) o;
	}

	public void setParentList(ListBox2 a_mListBox) {
		parentListbox = a_mListBox;
	}

	/**
	 * Code 0 carries an Integer used as the new mute level. The object is marked dirty only when
	 * the level changes: choosing 1 when it is already 1 just closes the list. Other codes are
	 * ignored.
	 */
	public void receiveEvent(Object sender, int eventCode, Object eventData) {
		switch(eventCode){
			case 0:
				int i=((Integer)eventData).intValue();
				if (obj.getMuteLevel() != i) {
					obj.setMuteLevel(i);
					obj.setDirty(true);
				}
				audioEffects.close();
				break;
		}

	}

}
