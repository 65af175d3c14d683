package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * Creates timeline of actions from current and future keyframe objects.
 * Main function is: diffTimeline which will create sequence of timed events from
 * objects specified by TimelineManager.
 *
 */
public final class FrameDiffer {

    /**
     * TimelineManager is looked up once, when the single instance is created.
     */
    private TimelineManager timeline = null;
    private GraphicObject tempObject = null;
    /**
     * Working fields shared by diffObjects and diffGroup, so those calls must not overlap.
     */
    private GraphicObject currentObject;

    private static FrameDiffer instance = null;

    /**
     * Ctor
     */
    private FrameDiffer() {
        timeline = TimelineManager.getInstance();
        tempObject = null;
        currentObject = null;
    }

    /**
     * Lazily creates the one shared instance on first call.
     */
    public static FrameDiffer getInstance() {
        if (instance == null) {
            instance = new FrameDiffer();
        }

        return instance;
    }

    /**
     * Builds the list of timed events that transform the first keyframe into the following ones.
     *
     * @param optimize whether the result is passed through rendering optimization when it is enabled
     * @return sorted list of timed events
     */
    public LinkedList diffTimeline(boolean optimize) {
        // Cleared first so this run never reuses clones made by an earlier run, even when it
        // returns early below.
        timeline.clonedObjects.clear();
        LinkedList list = new LinkedList();
        
        // With fewer than two keyframes there is nothing to diff, so the list is empty.
        if (timeline.keyFrameObjects.size() < 2) {
            return list;
        }

        Long currentFrame, previousFrame;
        ArrayList currentObjects, nextObjects;

        // The first key the iterator yields is treated as the starting keyframe.
        Iterator iter = timeline.keyFrameObjects.keySet().iterator();
        previousFrame = (Long) iter.next();
        currentObjects = ((ArrayList) (timeline.keyFrameObjects.get(previousFrame)));
        currentFrame = null;

        // Hide invisible objects at the first keyframe and start playables
        GraphicObject iObj = null;
        // First keyframe: invisible objects get a zero-length ToggleItem that hides their clone.
        // Playables get a zero-length PlayAction on the object itself, not on a clone.
        for (int i = 0; i < currentObjects.size(); i++) {
            iObj = (GraphicObject) currentObjects.get(i);
            if (!iObj.isVisible()) {
                ToggleItem delete = new ToggleItem();

                // Set hidden at the first keyframe
                delete.setParent(timeline.getClonedObject(iObj));
                delete.setVisible(false);
				delete.setStartTime(previousFrame);
                delete.setEndTime(previousFrame);
                list.add(delete);
            }  

            // Add init event for playables
            if(iObj instanceof Playable) {
                PlayAction restart = new PlayAction();
                restart.setParent(iObj); // TODO: Should there be cloned object too?
                restart.setStartTime(previousFrame);
                restart.setEndTime(previousFrame);
                list.add(restart);
            }
        }

        // Compute actions to transform current keyframe into next keyframe(s)
        currentFrame = (Long) iter.next();
        // From here on previousFrame and currentFrame bound each interval being diffed.
        currentObjects = ((ArrayList) (timeline.keyFrameObjects.get(currentFrame)));

        // Check for last keyframe, add objects that was removed in last keyframe
        if (!iter.hasNext()) {
            iObj = null;
            // If the second keyframe is also the last, objects missing from it are diffed from
            // their latest earlier state so they still get events. Playables are skipped here.
            nextObjects = new ArrayList();
            for (GraphicObject iObj2 : (Set<GraphicObject>) timeline.objectsKeyFrameMap.keySet()) {
    			if (!currentObjects.contains(iObj2) && iObj2 instanceof Playable == false)
                	if ((iObj = timeline.getObjectBefore(iObj2, currentFrame)) != null)
                    	nextObjects.add(iObj);
            }
            // Collections.sort at the end is stable, so events that compare equal keep this
            // insertion order: removed objects before present ones.
            list.addAll(diffObjects(currentFrame, nextObjects));
        }
        list.addAll(diffObjects(currentFrame, currentObjects));

        // Solving variants - check if any object has variants at frame currentFrame, if yes, generate startevent or move
        HashMap variantsAtFrame = (HashMap)timeline.variantsByFrame.get(currentFrame);
        int variantId;
        // Each variant id at this frame becomes one EventGroup spanning previousFrame to
        // currentFrame. Its child events come from diffGroup.
        if(variantsAtFrame != null) {
            for(Iterator it = variantsAtFrame.keySet().iterator(); it.hasNext();) {
                // At least one object has variants defined, add variant object to event dispatching list
                variantId = ((Integer)it.next()).intValue();
                
                // We have variant id for current keyframe, create uniform keyframe group
                EventGroup variantKeyFrameGroup = new EventGroup();
                variantKeyFrameGroup.setStartTime(previousFrame);
                variantKeyFrameGroup.setEndTime(currentFrame);
                // The group event hangs on the dummy object; it does not belong to any real
                // object.
                variantKeyFrameGroup.setParent(GraphicObject.getDummyObject());
                variantKeyFrameGroup.setEventId(variantId);

                // Now diff variant set objects
                ArrayList variantObjects = (ArrayList) variantsAtFrame.get((variantId));
                variantKeyFrameGroup.children.addAll(diffGroup(previousFrame, currentFrame, variantObjects));
                list.add(variantKeyFrameGroup);
            }
        }

        // Get objects for next frame and compute actions
        while (iter.hasNext()) {
            // Every later keyframe repeats the same steps, with the previous current frame
            // becoming the interval start.
            previousFrame = currentFrame;
            currentFrame = (Long) iter.next();
            currentObjects = ((ArrayList) (timeline.keyFrameObjects.get(currentFrame)));

            // Check if an object has been destroyed
            if (!iter.hasNext()) {
                // Go through all keyframes for this object
                nextObjects = new ArrayList();
                // On the last keyframe, objects absent from it but present earlier are diffed from
                // their latest state before it.
                iObj = null;
                for (GraphicObject player : (Set<GraphicObject>) timeline.objectsKeyFrameMap.keySet()) {
					if (!currentObjects.contains(player) && player instanceof Playable == false)
                    	if ((iObj = timeline.getObjectBefore(player, currentFrame)) != null)
                        	nextObjects.add(iObj);
                }
                list.addAll(diffObjects(currentFrame, nextObjects));
            }
            list.addAll(diffObjects(currentFrame, currentObjects));

///////////////////////////////////////// BEGIN VARIANT handling ////////////////////////////
            variantsAtFrame = ((HashMap)timeline.variantsByFrame.get(currentFrame));
                    // Same variant grouping as for the second keyframe.
                    if(variantsAtFrame != null) {
                        for(Iterator it = variantsAtFrame.keySet().iterator(); it.hasNext();) {
                            // At least one object has variants defined, add variant object to event dispatching list
                            variantId = ((Integer)it.next()).intValue();

                            // We have variant id for current keyframe, create uniform keyframe group
                            EventGroup variantKeyFrameGroup = new EventGroup();
                            variantKeyFrameGroup.setStartTime(previousFrame);
                            variantKeyFrameGroup.setEndTime(currentFrame);
                            variantKeyFrameGroup.setParent(GraphicObject.getDummyObject());
                            variantKeyFrameGroup.setEventId(variantId);

                            ArrayList variantObjects = (ArrayList) variantsAtFrame.get((variantId));

                            // Now diff variant set objects
                            variantKeyFrameGroup.children.addAll(diffGroup(previousFrame, currentFrame, variantObjects));
                            list.add(variantKeyFrameGroup);
            }
        }
///////////////////////////////////////// END VARIANT handling ////////////////////////////

        }

        // Check for async events
        for(int i = 0; i < currentObjects.size(); i++) {
            // After the loop currentObjects holds the last keyframe. With exactly two keyframes
            // that is the second one, because the loop never runs.
            iObj = (GraphicObject)currentObjects.get(i);
            // Check if it's last occurence of object
            if(((LinkedList)timeline.objectsKeyFrameMap.get(iObj)).size() == 1) {
                if(iObj instanceof Playable) {
                    PlayAction finish = new PlayAction();
                    finish.setParent(iObj);
                    finish.setStartTime(currentFrame);
                    finish.setEndTime(currentFrame);
                    list.add(finish);
                }
                else { // Not playable object, skip draw event for dummy object
                    if(!(iObj instanceof DummyObject)) {
                        TimedEvent lastTouch = new DrawEvent();
                        lastTouch.setParent(timeline.getClonedObject(iObj));
                        lastTouch.setStartTime(currentFrame);
                        lastTouch.setEndTime(currentFrame);
                        list.add(lastTouch);
                    }
                }
            }
        }

        // Events must be mutually comparable for this sort.
        Collections.sort(list);

        // Both the argument and the config flag must be set. The returned list then replaces the
        // sorted one.
        if(optimize && AppConfig.enabledRenderingOptimization) {
            list = TimelineBuilder.getInstance().computeTimeline(list);
        }
        
        return list;
    }

    /**
     * Computes actions for objects of the given keyframe compared with their state
     * at the previous keyframe.
     *
     * @param startFrame keyframe of the objects
     * @param nObjects objects to compare
     * @return list of actions
     */
    private LinkedList diffObjects(Long startFrame, ArrayList nObjects) {
        // Playables always get a zero-length PlayAction at startFrame. Other objects are diffed
        // against their state in an earlier keyframe. An object with no earlier state produces no
        // events.
        LinkedList list = new LinkedList();


        for (int k = 0; k < nObjects.size(); k++) {
            currentObject = (GraphicObject) nObjects.get(k);
            if (currentObject instanceof Playable) {
                PlayAction pa = new PlayAction();
                pa.setParent(currentObject);
                pa.setStartTime(startFrame);
                pa.setEndTime(startFrame);
                list.add(pa);
            } else {
            	tempObject = timeline.getObjectBefore(currentObject, startFrame);// Attempt to get object from previous keyframe with same object ID
                if(tempObject != null) {
                    // The interval starts at timeline.previousKeyFrame, read right after the
                    // getObjectBefore lookup, and ends at startFrame.
                    addChanges(tempObject, currentObject, timeline.previousKeyFrame.longValue(), startFrame.longValue(), list);
                }
            }
        }

        return list;
    }

    /**
     * Computes variant diff
     * @param startFrame start of the variant interval
     * @param endFrame end of the variant interval
     * @param variantObjects objects of the variant set
     * @return list of actions
     */
    private LinkedList diffGroup(Long startFrame, Long endFrame, ArrayList variantObjects) {
        // timeline.valid is true only while the group is diffed and is set back to false before
        // returning.
        timeline.valid = true;
        LinkedList list = new LinkedList();

        // Compute diff for each object in group
        for (int k = 0; k < variantObjects.size(); k++) {
            currentObject = (GraphicObject) variantObjects.get(k);
            tempObject = timeline.getObjectAtOrBefore(currentObject, endFrame);
            // With no state at or before endFrame the object is compared with itself. That yields
            // no changes, only a DrawEvent or PlayAction if it is visible.
            if (tempObject == null) {
                // There's no previous object found, just get this object and add set into event set
                tempObject = currentObject;
            }

            addChanges(tempObject, currentObject, startFrame, endFrame, list);
        }


        timeline.valid = false;

        return list;
    }

    /**
     * Compare two objects, list their differences into LinkedList
     * @param orig
     * @param dest
     * @param items
     */
    private void addChanges(GraphicObject orig, GraphicObject dest, long startTime, long endTime, LinkedList items) {
        addChangesOrDefault(orig, dest, startTime, endTime, items, true);
    }

    /**
     * Compare two objects and add their differences into LinkedList
     * If flagged as true, first object is treated as clone and all objects are added
     * as clones as parent. It is used to separate instances of one object (and states)
     * on a timeline.
     * @param orig
     * @param dest
     * @param items
     * @param clone
     */
    public void addChangesOrDefault(GraphicObject orig, GraphicObject dest, long startTime, long endTime, LinkedList items, boolean clone) {
        boolean animated = false;
        GraphicObject objToAdd = null;
        // With clone set, every event targets the clone of orig; otherwise it targets orig.
        if(clone) {
            objToAdd = timeline.getClonedObject(orig);
        }
        else {
            objToAdd = orig;
        }

        // Move, resize, angle, colour and opacity changes span startTime to endTime and count as
        // animation. Flip, visibility and text changes happen at endTime only and do not.
        if (orig.getX() != dest.getX() || orig.getY() != dest.getY()) {
            MoveEffect me = new MoveEffect();
            me.setParent(objToAdd);
            me.setStartTime(startTime);
            me.setEndTime(endTime);
            me.setTargetX(dest.getX());
            me.setTargetY(dest.getY());
            items.add(me);
            animated = true;
        }
        if (orig.getWidth() != dest.getWidth() || orig.getHeight() != dest.getHeight()) {
            ResizeEffect re = new ResizeEffect();
            re.setParent(objToAdd);
            re.setStartTime(startTime);
            re.setEndTime(endTime);
            re.setDestWidth(dest.getWidth());
            re.setDestHeight(dest.getHeight());
            items.add(re);
            animated = true;
        }
        // dest is cast to orig's type, so both must be the same kind of shape or the cast throws.
        if (orig instanceof ArcShape) {
            if (((ArcShape) orig).getStartAngle() != ((ArcShape) dest).getStartAngle()
                    || ((ArcShape) orig).getAngle() != ((ArcShape) dest).getAngle()) {
                AngleAnimation arcDelta = new AngleAnimation();
                arcDelta.setParent(objToAdd);
                arcDelta.setStartTime(startTime);
                arcDelta.setEndTime(endTime);
                arcDelta.setStartAngle(((ArcShape) dest).getStartAngle());
                arcDelta.setAngle(((ArcShape) dest).getAngle());
                items.add(arcDelta);
                animated = true;
            }
        }
        if (orig instanceof PolygonObject) {
            if (((PolygonObject) orig).isFlippedX() != ((PolygonObject) dest).isFlippedX()
                    || ((PolygonObject) orig).isFlippedY() != ((PolygonObject) dest).isFlippedY()) {

                FlipTransition flip = new FlipTransition();
                flip.setParent(objToAdd);
                flip.setStartTime(endTime);
                flip.setEndTime(endTime);
                flip.setFlipped(((PolygonObject) dest).isFlippedX(), ((PolygonObject) dest).isFlippedY());
                items.add(flip);
            }
        }
        // The alpha byte is masked out, so colours that differ only in alpha add no
        // ColorizeEffect. For example, 0x80FF0000 and 0xFFFF0000 compare equal here. Alpha is
        // compared separately below.
        if((orig.getColor().getRGB() & 0x00ffffff) != (dest.getColor().getRGB() & 0x00ffffff)) {
            ColorizeEffect ce = new ColorizeEffect();
            ce.setParent(objToAdd);
            ce.setStartTime(startTime);
            ce.setEndTime(endTime);
            ce.setTargetColor(dest.getColor());
            items.add(ce);
            animated = true;
        }
        if (orig.getAlpha() != dest.getAlpha()) {
            OpacityAction opac = new OpacityAction();
            opac.setParent(objToAdd);
            opac.setStartTime(startTime);
            opac.setEndTime(endTime);
            opac.setTargetAlpha(dest.getAlpha());
            items.add(opac);
            animated = true;
        }
        if (orig.isVisible() != dest.isVisible()) {
            ToggleItem fd = new ToggleItem();

            fd.setParent(objToAdd);
            fd.setStartTime(endTime);
            fd.setEndTime(endTime);
            fd.setVisible(dest.isVisible());

            items.add(fd);
        }

        // Check for text
        if(orig instanceof TextInput) {
            // orig's text must be non-null for this comparison.
            if(!((TextInput)orig).getText().equals(((TextInput)dest).getText())) {
                TextChangeEffect tc = new TextChangeEffect();
                tc.setParent(objToAdd);
                tc.setStartTime(endTime);
                tc.setEndTime(endTime);
                tc.setTargetText(((TextInput)dest).getText());
                items.add(tc);
            }
        }

        // In case we didn't find any difference, then at least add object for rendering
        if (animated == false && orig.isVisible()) {
            if (orig instanceof Playable) {
                PlayAction pa = new PlayAction();
                pa.setParent(orig);
                pa.setStartTime(startTime);
                pa.setEndTime(startTime);
                items.add(pa);
            } else {
                if(!(orig instanceof DummyObject)) { // no draw event for dummy objects
                    TimedEvent de = new DrawEvent();
                    de.setParent(objToAdd);
                    de.setStartTime(startTime);
                    de.setEndTime(endTime);
                    items.add(de);
                }
            }
        }
    }
}
