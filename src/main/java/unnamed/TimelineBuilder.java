package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class TimelineBuilder {
	private TimelineManager objectCache = null;
	private Graphics2D renderGraphics = null;
	private static TimelineBuilder instance = null;

	private TimelineBuilder() {
		objectCache = TimelineManager.getInstance();
		renderGraphics = new NullGraphics2D();
	}

	public static TimelineBuilder getInstance() {
		if (instance == null) {
			instance = new TimelineBuilder();
		}

		return instance;
	}

	public LinkedList computeTimeline ( LinkedList eventQueue ) {
		if ( eventQueue.size() < 1 ) {
			return eventQueue;				
		}
		
		// turn button playback off!
		PlayAction.setPlaybackDisabled( true );
		
		LinkedList timeline = new LinkedList();

		long startTime = ((TimedEvent)eventQueue.getFirst()).getStartTime();
		long currentTime = startTime;
		ArrayList renderItems = new ArrayList();
		ArrayList collideItems = new ArrayList();
		ArrayList collidedItems = new ArrayList();
		ArrayList lastCollidedItems = new ArrayList();
		ArrayList revVisibleItems = new ArrayList();
		HashMap elapsedTimes = new HashMap();
		GraphicObject currentItem = null;
		GraphicObject lastItem = null;
		Iterator it = null;

		int index = 0;
		int currentFrame = 0;
		boolean hasEffect;
		ArrayList clonedItems = new ArrayList();
		// duration of one frame in nanoseconds
		long delta = 41666666L;

		// give each event a cloned copy of its parent object
		for (ListIterator i = eventQueue.listIterator(); i.hasNext();) 
		{
			TimedEvent event = (TimedEvent) i.next();
			index = clonedItems.indexOf(event.getParent());
			if (!(event.getParent() instanceof Playable)) {

				// prevent multiple clones of the same object from being cached
				if (index > -1) {
					event.setParent((GraphicObject) clonedItems.get(index));
					continue;
				}

				// initialize object for use on timeline
				try {
					event.setParent((GraphicObject) objectCache.getClonedObject(event
							.getParent()).clone());
					clonedItems.add(event.getParent());
				} 
				catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		clonedItems.clear();

		while (true) 
		{
			// clear collision items queue
			renderItems.clear();
			collideItems.clear();
			collidedItems.clear();
			revVisibleItems.clear();

			hasEffect = false;
			for (ListIterator li = eventQueue.listIterator(); li.hasNext();) 
			{
				TimedEvent currentEvent = (TimedEvent) li.next();
				index = currentEvent.render(currentFrame, currentTime, renderGraphics);

				if (index == 1) 
				{
					if ((currentEvent instanceof DrawEvent)
							&& !(currentEvent.getParent() instanceof AnimatedTemplateObject)) 
					{
						if ( !(currentEvent.getParent() instanceof VideoSceneShape) )
							renderItems.add(currentEvent.getParent());
					} 
					else if ((currentEvent instanceof EventGroup)
							|| (currentEvent instanceof PlayAction)
							|| (currentEvent.getParent() instanceof VideoSceneShape)) 
					{
						// do nothing - ignore StartEvent for collision
						// detection for now
					} 
					else {
						collideItems.add(currentEvent.getParent());
					}
				}
				else if ( index == 2 )
				{
					// END
					break;
				}
				else 
				{
					if ( currentEvent.getParent() instanceof EffectItem )
						hasEffect = true;
					
					// group/reveal objects
					if ( currentEvent instanceof ToggleItem ) 
					{	
						revVisibleItems.add( new VisibilityRecord ( 
								this, 
								currentEvent.getParent(), 
								currentEvent.getParent().isVisible()
						));
						collideItems.add(currentEvent.getParent());
					}

					if ((currentEvent instanceof DrawEvent)) 
					{
						if (!currentEvent.getParent().isSelfAnimated()) {
							DrawEvent temp = (DrawEvent) currentEvent;
							currentEvent = new DrawEvent();
							currentEvent.setParent(temp.getParent());
							currentEvent.setStartTime(temp.getStartTime());
							currentEvent.setEndTime(temp.getStartTime());
						}
					} 

					// initialize the event before its parent is cloned
					currentEvent.init();

					// clone the event's parent for use on timeline
					if (!(currentEvent.getParent() instanceof Playable)) {
						currentEvent
								.setParent(objectCache.getClonedObject(currentEvent
										.getParent()));
					}

					// add current event to the timeline queue
					timeline.add(currentEvent);

					// remove event from queue
					li.remove();

					// move at most one event to the timeline per pass
					break;
				}

			}

			// exit if event queue is empty
			if (eventQueue.size() < 1) {
				// draw items that are still colliding at the end
				for (it = lastCollidedItems.iterator(); it.hasNext();) {
					currentItem = (GraphicObject) it.next();

					TimedEvent ev = new DrawEvent();

					ev.setParent(objectCache.getClonedObject(currentItem));
					ev.setStartTime(((Long) elapsedTimes.get(currentItem))
							.longValue());
					ev.setEndTime(currentTime);

					timeline.add(ev);
				}
				lastCollidedItems.clear();

				// group overlapping draw events
				final ArrayList temp1 = new ArrayList(timeline); 
				for (index = 0; index < temp1.size(); index++) {
					TimedEvent primary = (TimedEvent) temp1.get(index);

					for (int l = index + 1; l < temp1.size(); l++) {
						TimedEvent secondary = (TimedEvent) temp1.get(l);

						if (overlaps(primary, secondary)) {
							temp1.add(mergeEvents((DrawEvent) temp1.get(index),
									(DrawEvent) temp1.get(l)));
							temp1.remove(l);
							temp1.remove(index);
							index = -1;
							break;
						}
					}
				}

				LinkedList returnValue = new LinkedList(temp1);
				Collections.sort(returnValue);

				// turn button playback on!
				PlayAction.setPlaybackDisabled( false );
				
				return returnValue;
			}

			// temporarily make toggled items visible, then detect and
			// collect all collisions
			for ( int tog = 0; tog < revVisibleItems.size(); tog++)
			{
				((VisibilityRecord)revVisibleItems.get(tog)).obj.setVisible(true);
			}
			
			for (index = 0; index < collideItems.size(); index++) 
			{
				currentItem = (GraphicObject) collideItems.get(index);

				for (int k = 0; k < renderItems.size();) 
				{
					lastItem = (GraphicObject) renderItems.get(k);
					
					if ( currentItem.collidesWith(lastItem) ) 
					{
						renderItems.remove(lastItem);
						collideItems.add(lastItem);
						collidedItems.add(lastItem);
					} 
					else
						k++;
				}
			}

			
			for ( int revViz = 0; revViz < revVisibleItems.size(); revViz++)
			{
				VisibilityRecord revRec = (VisibilityRecord) revVisibleItems.get(revViz);
				revRec.obj.setVisible(revRec.visible);
			}
			
			// compare stored items to those items that are newly colliding
			// right now
			it = collidedItems.iterator();
			while (it.hasNext()) {
				currentItem = (GraphicObject) it.next();

				if (lastCollidedItems.contains(currentItem)) {
					// SAME as last frame
					lastCollidedItems.remove(currentItem);
				} else {
					// NEW COLLISION!
					elapsedTimes.put(currentItem, new Long(currentTime));
				}
			}

			// render items that HAD a collision (now isn't colliding)
			it = lastCollidedItems.iterator();
			while (it.hasNext()) {
				currentItem = (GraphicObject) it.next();

				TimedEvent ev = new DrawEvent();

				ev.setParent(objectCache.getClonedObject(currentItem));

				// use last colliding frame as end time
				ev.setStartTime(((Long) elapsedTimes.get(currentItem))
						.longValue());

				ev.setEndTime(currentTime - delta);

				timeline.add(ev);
			}

			// save current collision events to use as the last collision the
			// next frame
			lastCollidedItems.clear();
			lastCollidedItems.addAll(collidedItems);

			// when an effect started, draw the remaining render items for this frame
			if (hasEffect) {
				final Iterator it2 = renderItems.iterator();
				while (it2.hasNext()) {
					TimedEvent ev = new DrawEvent();

					ev.setParent((GraphicObject) it2.next());
					ev.setStartTime(currentTime);
					ev.setEndTime(ev.getStartTime()); 

					timeline.add(ev);
				}
			}
			
			// advance time by one frame
			currentFrame++;
			currentTime += delta;
		}
	}

	public boolean overlaps(TimedEvent first, TimedEvent second) {
		if (first instanceof DrawEvent && second instanceof DrawEvent
				&& first.getParent().equals(second.getParent())
				&& (first.getStartTime() <= second.getEndTime())
				&& (second.getStartTime() <= first.getEndTime())) {
			return true;
		}

		return false;
	}

	public DrawEvent mergeEvents(DrawEvent first, DrawEvent second) {
		final DrawEvent merged = new DrawEvent();

		merged.setStartTime(Math.min(first.getStartTime(), second.getStartTime()));
		merged.setEndTime(Math.max(first.getEndTime(), second.getEndTime()));
		merged.setParent(first.getParent());
		return merged;
	}
}
