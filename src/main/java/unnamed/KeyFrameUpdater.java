package unnamed;

import java.awt.Graphics2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;

/**
 * Lazily created singleton.
 */
public final class KeyFrameUpdater {

	private TimelineManager keyFrameManager = null;
	private Graphics2D offscreenGraphics = null;

	private static KeyFrameUpdater instance = null;

	private KeyFrameUpdater() {
		keyFrameManager = TimelineManager.getInstance();
		// The renders in relinkGroups go to this target instead of the screen.
		offscreenGraphics = new NullGraphics2D();
	}

	public static KeyFrameUpdater getInstance() {
		if (instance == null) {
			instance = new KeyFrameUpdater();
		}
		return instance;
	}
	
	/**
	 * Playback stays off while keyframes are rewritten, and is turned back on even when an
	 * exception is caught and printed. The record's editHistory list is refilled in place with the
	 * new timeline diff.
	 */
	public void applyCommand(EditRecord record) {
		// keep playback from running while the keyframes are rewritten
		PlayAction.setPlaybackDisabled(true);
		
		LinkedList editHistory = record.actions;
		try {	
			// clear the current frame selection
			keyFrameManager.clearAll();
			
			// select the keys that will be applied
			keyFrameManager.setCurrentSelection(record);
			
			// store the groups that are in this edit history because
			// they need to be relinked after reapplying the commands.
			LinkedList litGroups = new LinkedList();
			
			Iterator li = editHistory.iterator();
			
			// a map of times to the objects changed at that time
			TreeMap mapList = new TreeMap();
			
			// with a time dilation, select the first and last frame
			// of the record
			if (record.timeDilation > 1.0f ) {
				keyFrameManager.selectFrame(new Long(record.startTime));
				keyFrameManager.selectFrame(new Long(record.endTime));
			}
			
			// collect all the objects and times from the events
			// that will be applied
			while (li.hasNext()) {

				// the current event
				TimedEvent te = (TimedEvent)li.next();
				if (te instanceof EventGroup) {  // if its a group
					litGroups.add(te);
				}
				// start time of the command
				Long LTime = new Long(te.getStartTime());
				// add the object to the list set that will be processed
				keyFrameManager.addIdToFrameSet(te,mapList,LTime);

				// add its end point, too. Except for drawevents where
				// the end is determined by what follows
				if (!(te instanceof DrawEvent)) {
					Long LTime2 = new Long(te.getEndTime());
					keyFrameManager.addIdToFrameSet(te,mapList,LTime2);
				}
			}
			
			// TreeMap keys are Long times, so frames are visited in ascending time order.
			Set s = mapList.keySet();
			Iterator i = s.iterator();
			// for all times, select the key, apply the events, write
			// new changes back to the keys
			while (i.hasNext()) {
				// select the key
				Long curTime = (Long)i.next();
				keyFrameManager.selectFrame(curTime);
				// apply interpolation between the current and the next/prev
				keyFrameManager.applyInterpolation(editHistory,curTime.longValue());
				// apply all the selected events to the current time
				HashSet affectedObjs = (HashSet)mapList.get(curTime);
				
				Iterator it2 = affectedObjs.iterator();
				while (it2.hasNext()) {
					GraphicObject curObj = (GraphicObject)it2.next();
					keyFrameManager.recordObject(curObj);
				}
			}
			
			// Groups are relinked only after every frame has been updated, and before the history
			// is rebuilt.
			relinkGroups(litGroups);
			litGroups.clear();
			
			editHistory.clear();
			editHistory.addAll(FrameDiffer.getInstance().diffTimeline(true));
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
		

		keyFrameManager.initDefaultObjects();

		PlayAction.setPlaybackDisabled(false);
  	}

	/** Relinks the children of the given groups to the updated objects
	  of the frame at the end of each group.
	*/
	public void relinkGroups(LinkedList litGroups) {
		// For each group, alternate mode is entered at the group's end time, and the children are
		// re-parented from that frame's objects.
		for (EventGroup rse : (LinkedList<EventGroup>) litGroups) {
			keyFrameManager.enterAlternateMode(new Long(rse.getEndTime()),
											rse.getEventId());
			for (TimedEvent child : (LinkedList<TimedEvent>)rse.children) {
				// if the parent is in the frame, take the
				// one from the frame
				keyFrameManager.setCurrentFrame(new Long(rse.getEndTime()));
				int index = keyFrameManager.frameObjects.indexOf(child.getParent());
				if (index>-1) {
					GraphicObject go = (GraphicObject)
					keyFrameManager.frameObjects.get(index);
					child.setParent(go);
				}
				
				// update the live links
				child.setParent(
				keyFrameManager.recordObject(child.getParent())
				);

				child.render(0,rse.getEndTime(),offscreenGraphics);
			}
			keyFrameManager.exitAlternateMode();
		}
	}
	
	
}
