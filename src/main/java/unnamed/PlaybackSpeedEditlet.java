/*
 * Lets the user pick one of four playback speeds for a PlaybackSpeedObject from a horizontal list
 * box. The constructor builds the list and registers the editlet for its events. setParentList and
 * setEditletObject must run first: activateEditlet passes the parent on, and receiveEvent writes
 * to the object.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Editlet that sets the playback speed of an object
 */
public class PlaybackSpeedEditlet extends Item implements Editlet,EventReceiver
{

	private PlaybackSpeedObject obj;

	private ListBox2 playbackSpeeds;

	private ListBox2 parentListbox = null;

	public PlaybackSpeedEditlet()
	{
		playbackSpeeds = new ListBox2();
		playbackSpeeds.sethorizontal(true);
		playbackSpeeds.setCloseOnOffNavigation(true);
	    

	    // Each item stores its speed as a Float, 1, 10, 30 or 120, which receiveEvent reads back
	    // by index.
	    playbackSpeeds.addListItemWithDesc(LocalizedStrings.getNormalIconImage(6001),LocalizedStrings.getSelectedIconImage(6001) , "Make video playback the normal, default speed", new Float((float) 1.0));
	    playbackSpeeds.addListItemWithDesc(LocalizedStrings.getNormalIconImage(6002), LocalizedStrings.getSelectedIconImage(6002), "Make video playback 10x faster", new Float((float) 10.0));
	    playbackSpeeds.addListItemWithDesc(LocalizedStrings.getNormalIconImage(6003), LocalizedStrings.getSelectedIconImage(6003), "Make video playback 30x faster", new Float((float) 30.0));
	    playbackSpeeds.addListItemWithDesc(LocalizedStrings.getNormalIconImage(6004), LocalizedStrings.getSelectedIconImage(6004), "Make video playback 120x faster", new Float((float) 120.0));
	    
	
		NotificationController.getInstance().addReceiver(playbackSpeeds, this);

	}

	public Rectangle render(Graphics2D g2) {

		return null;
	}

	public void activateEditlet(int initialItem, int filterKeyCode)
	{
		AbstractEditlet.addCloseToParentListBox(parentListbox);

		playbackSpeeds.setParent(parentListbox);
		playbackSpeeds.activate();
	}

	public void deactivateEditlet()
	{

	}

	public int getEditletFlag()
	{
		return 8192;
	}
	public String getEditletName()
	{
		return "speed";
	}
	public void setEditletObject(GraphicObject o) {
		obj = (PlaybackSpeedObject) o;
	}

	public void setParentList(ListBox2 parent)
	{
		this.parentListbox = parent;
	}

	/**
	 * Event 0 gives the chosen index. The speed is written, and the object marked dirty, only when
	 * it differs; the list closes either way.
	 */
	public void receiveEvent(final Object source, final int eventType, final Object data)
	{
		switch (eventType) {
		case 0:
			// a speed was chosen from the list
			int index = (Integer) data;
			float sel = (Float) playbackSpeeds.getValue(index);
			if (obj.getPlaybackSpeed() != sel) {
				obj.setPlaybackSpeed(sel);
				obj.setDirty(true);
			}
			playbackSpeeds.close();
			break;
		default:
			break;
		}
	}

}
