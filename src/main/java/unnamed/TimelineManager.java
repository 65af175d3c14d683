/*
 * Keeps the keyframed animation state of a scene as one shared instance. keyFrameObjects maps each
 * keyframe time to the copies recorded at that time, and objectsKeyFrameMap maps each original
 * object to its sorted keyframe times; the two are kept in step by recording and removal.
 * Recording clones an object into the current frame list, so selectFrame or ensureFrame must set a
 * frame first. getObjectsAtFrame resolves every object at any time: it uses the exact copy, or
 * interpolates between the surrounding keyframes through previousKeyFrame and nextKeyFrame, which
 * the lookup methods overwrite as a side effect. Alternate mode sends recording and lookups to a
 * per-time, per-id variant list, and a separate z-order list is kept sorted.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeMap;

import javax.media.Time;

public final class TimelineManager
{
    /**
     * The one instance, created on the first getInstance call and returned on every later call.
     */
    private static TimelineManager formState = null;
    /**
     * Passed to every TimedEvent.render call in applyInterpolation; the constructor sets it to a
     * NullGraphics2D.
     */
    private Graphics2D g = null;
    /**
     * Keyframe time to the ArrayList of copies recorded at that time. As a TreeMap its keys
     * iterate in ascending time, which findPreviousKeyFrame, getFirstFrameTime and
     * getLastFrameTime depend on.
     */
    public TreeMap keyFrameObjects = null;
    /**
     * Original object to a LinkedList of its keyframe times, kept ascending by insertKeyFrameTime.
     * The default objects start with empty lists. Every lookup here finds copies with
     * indexOf(obj), so a clone must be equal to its original.
     */
    public TreeMap objectsKeyFrameMap = null;
    public boolean valid = false;
    /**
     * Keyframe time to a HashMap from an Integer variant id to the ArrayList of objects for that
     * variant.
     */
    public HashMap variantsByFrame = null;
    /**
     * Original objects in ascending getZOrder order; the swap methods exchange list slots and
     * zOrder values together so both orders agree.
     */
    private ArrayList zOrderList = null;
    private EditRecord currentSelection = null;
    /**
     * The same list instance that is stored in keyFrameObjects for currentFrameTime, so adding to
     * it changes the map directly; it is null after setCurrentFrame picks a time that has no
     * keyframe.
     */
    public ArrayList frameObjects = null;
    /**
     * The variant list picked by enterAlternateMode; it stays null until alternate mode is first
     * entered.
     */
    private ArrayList variantObjects = null;
    public Long currentFrameTime = null;
    private NotificationController notificationController;
    public boolean alternateMode;
    /**
     * Cache for getClonedObject; entries are cleared only by clearAll.
     */
    public ArrayList clonedObjects;
    /**
     * Written by the lookup methods as a side effect; holds the keyframe found by the last such
     * call.
     */
    public Long previousKeyFrame = null;
    public Long nextKeyFrame = null;
    /**
     * Starts true; mutating methods set it to true, and only setDirty clears it.
     */
    public boolean dirty = true;
    
    private TimelineManager() {
        this.notificationController = NotificationController.getInstance();
        this.keyFrameObjects = new TreeMap();
        this.objectsKeyFrameMap = new TreeMap();
        // initDefaultObjects writes into objectsKeyFrameMap, so that map must be created before
        // this call.
        this.initDefaultObjects();
        this.variantsByFrame = new HashMap();
        this.zOrderList = new ArrayList();
        this.g = new NullGraphics2D();
        this.clonedObjects = new ArrayList();
        this.alternateMode = false;
    }
    
    /**
     * Moves an object one slot higher in z-order. For a group, the highest member moves up one
     * slot, and then each other member is pulled up until it sits right below the one before it.
     * Example: members at indices 2 and 5 with the higher at 5: it moves to 6, then the other
     * climbs from 2 to 5, so the group ends at 5 and 6.
     */
    public void moveUp(final GraphicObject obj) {
        if (obj instanceof GroupObject) {
            final GroupObject group = (GroupObject)obj;
            final GraphicObject first = group.getZHeighest();
            if (first != null) {
                this.swapWithNext(first);
                int pos = this.zOrderList.indexOf(first);
                for (final GraphicObject c : (List<GraphicObject>)group.getObjList()) {
                    // pos counts down one slot for each member, so the members stack below the top
                    // one in getObjList order; a member already at or above its slot is left where
                    // it is.
                    if (!c.equals(first)) {
                        --pos;
                        while (this.zOrderList.indexOf(c) < pos) {
                            this.swapWithNext(c);
                        }
                    }
                }
            }
        }
        else {
            this.swapWithNext(obj);
        }
    }
    
    /**
     * Exchanges obj with the entry just above it, both in the list and in their zOrder values. An
     * object already at the top is left alone and dirty is not set.
     */
    private void swapWithNext(final GraphicObject obj) {
        final int pos = this.zOrderList.indexOf(obj);
        if (pos == this.zOrderList.size() - 1) {
            return;
        }
        this.dirty = true;
        final GraphicObject other = (GraphicObject)this.zOrderList.get(pos + 1);
        final int tmpOrder = other.getZOrder();
        other.setZOrder(obj.getZOrder());
        obj.setZOrder(tmpOrder);
        this.zOrderList.set(pos + 1, obj);
        this.zOrderList.set(pos, other);
    }
    
    /**
     * Mirror of moveUp: the lowest member of a group moves down one slot, and each other member is
     * pushed down until it sits right above the one before it.
     */
    public void moveDown(final GraphicObject obj) {
        if (obj instanceof GroupObject) {
            final GroupObject group = (GroupObject)obj;
            final GraphicObject last = group.getZLowest();
            if (last != null) {
                this.swapWithPrevious(last);
                int pos = this.zOrderList.indexOf(last);
                for (final GraphicObject c : (List<GraphicObject>)group.getObjList()) {
                    if (!c.equals(last)) {
                        ++pos;
                        while (this.zOrderList.indexOf(c) > pos) {
                            this.swapWithPrevious(c);
                        }
                    }
                }
            }
        }
        else {
            this.swapWithPrevious(obj);
        }
    }
    
    /**
     * Mirror of swapWithNext; an object already at index 0 is left alone.
     */
    private void swapWithPrevious(final GraphicObject obj) {
        final int pos = this.zOrderList.indexOf(obj);
        if (pos == 0) {
            return;
        }
        this.dirty = true;
        final GraphicObject other = (GraphicObject)this.zOrderList.get(pos - 1);
        final int tmpOrder = other.getZOrder();
        other.setZOrder(obj.getZOrder());
        obj.setZOrder(tmpOrder);
        this.zOrderList.set(pos - 1, obj);
        this.zOrderList.set(pos, other);
    }
    
    public static TimelineManager getInstance() {
        if (formState == null) {
            formState = new TimelineManager();
        }
        return formState;
    }
    
    /**
     * Returns the cached clone when an equal object was cloned before. Otherwise it clones the
     * copy stored at the object's first keyframe and caches it. An object with no keyframes, or
     * with no copy in that frame, is returned itself and is not cached.
     */
    public GraphicObject getClonedObject(final GraphicObject obj) {
        final int index;
        if ((index = this.clonedObjects.indexOf(obj)) > -1) {
            return (GraphicObject)this.clonedObjects.get(index);
        }
        final LinkedList keyframes = (LinkedList)this.objectsKeyFrameMap.get(obj);
        if (keyframes == null || keyframes.isEmpty()) {
            return obj;
        }
        GraphicObject o = null;
        final Iterator it = ((ArrayList)this.keyFrameObjects.get(keyframes.getFirst())).iterator();
        while (it.hasNext()) {
            o = (GraphicObject)it.next();
            if (o.equals(obj)) {
                try {
                    o = (GraphicObject)o.clone();
                }
                catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                this.clonedObjects.add(o);
                return o;
            }
        }
        return obj;
    }
    
    /**
     * Makes frameTime current and points frameObjects at its list. A time without a keyframe gets
     * a new empty list that is registered in keyFrameObjects and marks the manager dirty.
     */
    public void selectFrame(final Long frameTime) {
        this.frameObjects = (ArrayList)this.keyFrameObjects.get(frameTime);
        this.currentFrameTime = frameTime;
        if (this.frameObjects != null) {
            return;
        }
        this.dirty = true;
        this.frameObjects = new ArrayList();
        this.keyFrameObjects.put(frameTime, this.frameObjects);
    }
    
    /**
     * Deletes a whole keyframe. With fewer than two keyframes it shows a dialog and returns false.
     * Objects left with no keyframe times, unless persistent, are dropped from z-order, the object
     * map and all variants, and flushed.
     */
    public boolean removeKeyFrame(final Long frame) {
        if (this.keyFrameObjects.size() < 2) {
            new MessageDialog("You need to have at least 1 keyframe", 0).showDialog();
            return false;
        }
        final ArrayList objectsAti = (ArrayList)this.keyFrameObjects.get(frame);
        GraphicObject obj = null;
        LinkedList keyframes = null;
        final Iterator it = objectsAti.listIterator();
        while (it.hasNext()) {
            obj = (GraphicObject)it.next();
            keyframes = (LinkedList)this.objectsKeyFrameMap.get(obj);
            keyframes.remove(frame);
            if (keyframes.size() < 1 && !this.isPersistent(obj)) {
                this.zOrderList.remove(obj);
                this.objectsKeyFrameMap.remove(obj);
                this.removeObjectFromVariants(obj);
                obj.flush();
            }
        }
        this.keyFrameObjects.remove(frame);
        this.variantsByFrame.remove(frame);
        // If the current frame was removed, the current frame moves to the nearest earlier
        // keyframe and the player seeks there. Example: keys 0, 100 and 200; removing 100 selects
        // 0, while removing 0 selects 100, because there is no earlier key.
        if (frame.equals(this.currentFrameTime)) {
            this.currentFrameTime = this.findPreviousKeyFrame(frame);
            this.frameObjects = (ArrayList)this.keyFrameObjects.get(this.currentFrameTime);
            MoviePlayer.getInstance().setMediaTime(this.currentFrameTime);
        }
        return true;
    }
    
    /**
     * Returns the greatest key below frame, or the first key when none is lower, or null when
     * there are no keyframes. It walks the ascending key set and stops at the first key at or
     * above frame.
     */
    private Long findPreviousKeyFrame(final long frame) {
        Long lastKeyFrame = null;
        final Iterator keyFrameIterator = this.keyFrameObjects.keySet().iterator();
        if (keyFrameIterator.hasNext()) {
            lastKeyFrame = (Long)keyFrameIterator.next();
        }
        while (keyFrameIterator.hasNext()) {
            final Long nextKeyFrame = (Long)keyFrameIterator.next();
            if (nextKeyFrame >= frame) {
                break;
            }
            lastKeyFrame = nextKeyFrame;
        }
        return lastKeyFrame;
    }
    
    /**
     * Removes the object from the current keyframe only; a group applies this to each of its
     * members.
     */
    public void removeObject(final GraphicObject obj) {
        if (obj instanceof GroupObject) {
            final List<GraphicObject> groupObjs = (List<GraphicObject>)((GroupObject)obj).getObjList();
            for (final GraphicObject groupObj : groupObjs) {
                this.removeObjectFromFrame(groupObj);
            }
        }
        else {
            this.removeObjectFromFrame(obj);
        }
    }
    
    /**
     * In alternate mode only the variant list changes. Otherwise an object with fewer than two
     * keyframe times is refused with a dialog, so it always keeps at least one.
     */
    private void removeObjectFromFrame(final GraphicObject obj) {
        if (this.alternateMode) {
            this.variantObjects.remove(obj);
        }
        else {
            final LinkedList keyframes = (LinkedList)this.objectsKeyFrameMap.get(obj);
            if (keyframes.size() < 2) {
                new MessageDialog("You need at least 1 animation start point per object", 0).showDialog();
                KeyframeMenuController.getInstance().objectActionMenu.repaint();
                return;
            }
            keyframes.remove(this.currentFrameTime);
            if (keyframes.size() < 1) {
                this.zOrderList.remove(obj);
                this.objectsKeyFrameMap.remove(obj);
                this.removeObjectFromVariants(obj);
                obj.flush();
            }
            // The copy is also dropped from every variant at the current time, not only from the
            // frame list.
            this.frameObjects.remove(obj);
            this.removeObjectFromVariant(this.currentFrameTime, obj);
        }
    }
    
    /**
     * Removes the object from one given keyframe. It returns true only when that was its last
     * keyframe and the object, not being persistent, was removed entirely and flushed.
     */
    public boolean removeFromKeyFrame(final GraphicObject obj, final Long frame) {
        boolean checked = false;
        final LinkedList keyframes = (LinkedList)this.objectsKeyFrameMap.get(obj);
        keyframes.remove(frame);
        if (keyframes.size() < 1 && !this.isPersistent(obj)) {
            this.zOrderList.remove(obj);
            this.objectsKeyFrameMap.remove(obj);
            this.removeObjectFromVariants(obj);
            obj.flush();
            checked = true;
        }
        final ArrayList frameList = (ArrayList)this.keyFrameObjects.get(frame);
        frameList.remove(obj);
        this.removeObjectFromVariant(frame, obj);
        return checked;
    }
    
    /**
     * Removes the object from every keyframe at once, even a persistent one; a group applies this
     * to each member.
     */
    public void deleteObject(final GraphicObject obj) {
        if (obj instanceof GroupObject) {
            final List<GraphicObject> groupObjs = (List<GraphicObject>)((GroupObject)obj).getObjList();
            for (final GraphicObject groupObj : groupObjs) {
                this.deleteObjectEverywhere(groupObj);
            }
        }
        else {
            this.deleteObjectEverywhere(obj);
        }
    }
    
    private void deleteObjectEverywhere(final GraphicObject obj) {
        final Set keySet = this.keyFrameObjects.keySet();
        final Iterator iterator;
        final Iterator iterator2 = iterator = keySet.iterator();
        Long key = null;
        while (iterator.hasNext()) {
            key = (Long)iterator2.next();
            // Each frame list is searched with remove(obj), which depends on the stored copies
            // being equal to the original.
            final ArrayList thisFrame = (ArrayList)this.keyFrameObjects.get(key);
            thisFrame.remove(obj);
        }
        this.zOrderList.remove(obj);
        this.objectsKeyFrameMap.remove(obj);
        this.removeObjectFromVariants(obj);
        obj.flush();
    }
    
    /**
     * Unlike selectFrame, this never creates a frame, so frameObjects becomes null for a time
     * without a keyframe, and recordObject then returns null.
     */
    public void setCurrentFrame(final Long frameTime) {
        this.currentFrameTime = frameTime;
        this.frameObjects = (ArrayList)this.keyFrameObjects.get(this.currentFrameTime);
    }
    
    /**
     * Inserts after every entry whose zOrder is less than or equal to obj's, so equal values keep
     * insertion order. Example: orders 1, 3, 3, 5 and a new 3 go to index 3.
     */
    public void insertZOrdered(final GraphicObject obj) {
        if (this.zOrderList.size() == 0) {
            this.zOrderList.add(obj);
            return;
        }
        int i;
        for (i = 0; i < this.zOrderList.size() && ((GraphicObject)this.zOrderList.get(i)).getZOrder() <= obj.getZOrder(); ++i) {}
        this.zOrderList.add(i, obj);
    }
    
    /**
     * A live, ascending view of the keyframe times, backed by keyFrameObjects.
     */
    public Set getKeyFrameTimes() {
        return this.keyFrameObjects.keySet();
    }
    
    /**
     * Records a snapshot of obj into the current frame and returns the stored copy. It returns
     * null when no frame is selected, and returns a DummyObject unrecorded. A group records each
     * member and returns the group itself.
     */
    public GraphicObject recordObject(final GraphicObject obj) {
        if (this.frameObjects == null) {
            return null;
        }
        this.dirty = true;
        if (obj instanceof DummyObject) {
            return obj;
        }
        if (obj instanceof GroupObject) {
            final List<GraphicObject> groupObjs = (List<GraphicObject>)((GroupObject)obj).getObjList();
            for (final GraphicObject groupObj : groupObjs) {
                this.recordCopy(groupObj);
            }
            return obj;
        }
        return this.recordCopy(obj);
    }
    
    /**
     * Records each member (or the single object) through recordIfChanged, so unchanged objects
     * carry their earlier state forward.
     */
    public void recordObjects(final GraphicObject obj) {
        if (obj instanceof GroupObject) {
            final List<GraphicObject> groupObjs = (List<GraphicObject>)((GroupObject)obj).getObjList();
            for (final GraphicObject groupObj : groupObjs) {
                this.recordIfChanged(groupObj);
            }
        }
        else {
            this.recordIfChanged(obj);
        }
    }
    
    /**
     * If the object was not marked dirty and has a copy at an earlier keyframe, that earlier copy
     * is recorded. This repeats the previous state instead of the live object's current one.
     */
    private void recordIfChanged(final GraphicObject obj) {
        final GraphicObject lastObject = this.getObjectBefore(obj, this.currentFrameTime);
        if (lastObject != null && !obj.isDirty()) {
            this.recordCopy(lastObject);
        }
        else {
            this.recordCopy(obj);
        }
    }
    
    /**
     * Returns the copy for the target list. An equal object already there is returned as it is,
     * with no new clone and no update; otherwise a clone is added.
     */
    private GraphicObject recordCopy(final GraphicObject obj) {
        GraphicObject cloned = null;
        ArrayList tmpFrameList = null;
        // in alternate mode the copy goes into the variant list instead of the frame
        if (this.alternateMode) {
            // The real frame list is kept here and put back at the end of the method, so the swap
            // lasts for this call only.
            tmpFrameList = this.frameObjects;
            this.frameObjects = this.variantObjects;
        }
        try {
            final int objIndex = this.frameObjects.indexOf(obj);
            if (objIndex < 0) {
                cloned = (GraphicObject)obj.clone();
                this.frameObjects.add(cloned);
                // Keyframe times and z-order are tracked only outside alternate mode, so variant
                // copies never add a keyframe time.
                if (!this.alternateMode) {
                    final LinkedList list = (LinkedList)this.objectsKeyFrameMap.get(obj);
                    // On an object's first recording its time list is created. It also joins the
                    // z-order list unless it is a SoundObject or a persistent type.
                    if (list == null) {
                        final LinkedList newList = new LinkedList();
                        newList.add(this.currentFrameTime);
                        this.objectsKeyFrameMap.put(obj, newList);
                        if (!(obj instanceof SoundObject)) {
                            if (!this.isPersistent(obj)) {
                                this.insertZOrdered(obj);
                            }
                        }
                    }
                    else {
                        this.insertKeyFrameTime(this.currentFrameTime, list);
                    }
                }
            }
            else {
                cloned = (GraphicObject)this.frameObjects.get(objIndex);
            }
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (this.alternateMode) {
            this.frameObjects = tmpFrameList;
        }
        // Both are cleared so a later recordIfChanged treats the object as unchanged until it is
        // edited again.
        obj.setDirty(false);
        cloned.setDirty(false);
        return cloned;
    }
    
    // inserts the time so that the list stays sorted
    private void insertKeyFrameTime(final Long frameTime, final LinkedList list) {
        // Null list or time does nothing. The iterator steps back past the first larger time so
        // add lands before it, and a time equal to an existing one goes after it. Example: [0,
        // 200] with 100 gives [0, 100, 200]; a time larger than all is appended.
        if (list != null && frameTime != null) {
            final ListIterator li = list.listIterator();
            while (li.hasNext()) {
                if ((Long)li.next() > frameTime) {
                    li.previous();
                    li.add(frameTime);
                    return;
                }
            }
            li.add(frameTime);
        }
    }
    
    /**
     * Finds the object's latest keyframe at or before nowAt, stores it in previousKeyFrame, and
     * returns the copy kept there. Example: times [0, 100, 200] and nowAt 100 give 100. It returns
     * null when no time qualifies or the object has no time list.
     */
    public GraphicObject getObjectAtOrBefore(final GraphicObject obj, final Long nowAt) {
        final LinkedList frames = (LinkedList)this.objectsKeyFrameMap.get(obj);
        if (frames == null) {
            return null;
        }
        final Iterator it = frames.iterator();
        Long keyFrame = null;
        GraphicObject returnObj = null;
        this.previousKeyFrame = null;
        while (it.hasNext()) {
            keyFrame = (Long)it.next();
            if (keyFrame > nowAt) {
                break;
            }
            this.previousKeyFrame = keyFrame;
        }
        if (this.previousKeyFrame != null) {
            final int index;
            returnObj = (GraphicObject)((ArrayList)this.keyFrameObjects.get(this.previousKeyFrame)).get(index = ((ArrayList)this.keyFrameObjects.get(this.previousKeyFrame)).indexOf(obj));
        }
        return returnObj;
    }
    
    /**
     * Same as getObjectAtOrBefore but strictly before nowAt: with times [0, 100, 200] and nowAt
     * 100 it picks 0. previousKeyFrame is reset to null whenever the object has a time list.
     */
    public GraphicObject getObjectBefore(final GraphicObject obj, final Long nowAt) {
        final LinkedList frames = (LinkedList)this.objectsKeyFrameMap.get(obj);
        if (frames == null) {
            return null;
        }
        final Iterator it = frames.iterator();
        Long keyFrame = null;
        GraphicObject returnObj = null;
        this.previousKeyFrame = null;
        while (it.hasNext()) {
            keyFrame = (Long)it.next();
            if (keyFrame >= nowAt) {
                break;
            }
            this.previousKeyFrame = keyFrame;
        }
        if (this.previousKeyFrame != null) {
            final int index;
            returnObj = (GraphicObject)((ArrayList)this.keyFrameObjects.get(this.previousKeyFrame)).get(index = ((ArrayList)this.keyFrameObjects.get(this.previousKeyFrame)).indexOf(obj));
        }
        return returnObj;
    }
    
    /**
     * Only the time of the object's latest keyframe strictly before currentFrameTime; it also
     * overwrites previousKeyFrame.
     */
    public Long getPreviousKeyFrame(final GraphicObject obj) {
        final LinkedList frames = (LinkedList)this.objectsKeyFrameMap.get(obj);
        if (frames == null) {
            return null;
        }
        final Iterator it = frames.iterator();
        Long keyFrame = null;
        this.previousKeyFrame = null;
        while (it.hasNext()) {
            keyFrame = (Long)it.next();
            if (keyFrame >= this.currentFrameTime) {
                break;
            }
            this.previousKeyFrame = keyFrame;
        }
        return this.previousKeyFrame;
    }
    
    /**
     * Callers need an object with at least one time, since getFirst throws NoSuchElementException
     * on an empty list, as the default objects have before they are recorded.
     */
    public Long getFirstKeyFrame(final GraphicObject obj) {
        final LinkedList frames = (LinkedList)this.objectsKeyFrameMap.get(obj);
        if (frames == null) {
            return null;
        }
        return (Long)frames.getFirst();
    }
    
    public Long getLastKeyFrame(final GraphicObject obj) {
        final LinkedList frames = (LinkedList)this.objectsKeyFrameMap.get(obj);
        if (frames == null) {
            return null;
        }
        return (Long)frames.getLast();
    }
    
    /**
     * Finds the object's first keyframe strictly after nowAt, stores it in nextKeyFrame, and
     * returns the copy kept there, or null when none is later.
     */
    private GraphicObject getObjectAfter(final GraphicObject obj, final Long nowAt) {
        final LinkedList frames = (LinkedList)this.objectsKeyFrameMap.get(obj);
        if (frames == null) {
            return null;
        }
        final Iterator it = frames.iterator();
        Long keyFrame = null;
        GraphicObject returnObj = null;
        this.nextKeyFrame = null;
        while (it.hasNext()) {
            if ((keyFrame = (Long)it.next()) > nowAt) {
                this.nextKeyFrame = keyFrame;
                break;
            }
        }
        if (this.nextKeyFrame != null) {
            final int index;
            returnObj = (GraphicObject)((ArrayList)this.keyFrameObjects.get(this.nextKeyFrame)).get(index = ((ArrayList)this.keyFrameObjects.get(this.nextKeyFrame)).indexOf(obj));
        }
        return returnObj;
    }
    
    /**
     * Builds the state of every known object at time nowAt, in the key order of
     * objectsKeyFrameMap. Objects with no copy and no earlier keyframe are left out, unless they
     * are persistent.
     */
    public ArrayList getObjectsAtFrame(final Long nowAt) {
        final ArrayList result = new ArrayList();
        GraphicObject obj = null;
        int index = -1;
        int indexA = -1;
        GraphicObject o = null;
        final Set keySet = this.objectsKeyFrameMap.keySet();
        final Iterator iterator;
        final Iterator iterator2 = iterator = keySet.iterator();
        while (iterator.hasNext()) {
            obj = null;
            o = (GraphicObject)iterator2.next();
            // In alternate mode a variant copy of the object takes priority over keyframe data.
            if (this.alternateMode && (indexA = this.variantObjects.indexOf(o)) >= 0) {
                obj = (GraphicObject)this.variantObjects.get(indexA);
            }
            else {
                if (this.keyFrameObjects.get(nowAt) != null) {
                    index = ((ArrayList)this.keyFrameObjects.get(nowAt)).indexOf(o);
                }
                else {
                    index = -1;
                }
                if (index >= 0) {
                    obj = (GraphicObject)((ArrayList)this.keyFrameObjects.get(nowAt)).get(index);
                    // In alternate mode the exact keyframe copy is cloned, so the result is a
                    // separate object from the stored copy.
                    if (this.alternateMode) {
                        try {
                            obj = (GraphicObject)obj.clone();
                        }
                        catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if (!(o instanceof Playable)) {
                    // interpolate between the surrounding keyframes
                    try {
                        // These two calls must come right before addChangesOrDefault, since they
                        // set previousKeyFrame and nextKeyFrame, which it reads. After the last
                        // keyframe objAfter is null, so an unchanged clone of the last copy is
                        // shown. Playable objects never take this path.
                        obj = this.getObjectBefore(o, nowAt);
                        final GraphicObject objAfter = this.getObjectAfter(o, nowAt);
                        if (obj != null) {
                            obj = (GraphicObject)obj.clone();
                        }
                        if (obj != null && objAfter != null) {
                            final LinkedList changes = new LinkedList();
                            FrameDiffer.getInstance().addChangesOrDefault(obj, objAfter, this.previousKeyFrame, this.nextKeyFrame, changes, false);
                            this.applyInterpolation(changes, nowAt);
                        }
                    }
                    catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A persistent object with no copy is used itself; a VideoSceneShape is first reset to
            // 1920 by 1080 at the origin.
            if (obj == null && this.isPersistent(o)) {
                if (o instanceof VideoSceneShape) {
                    ((VideoSceneShape)o).setWidth(1920);
                    ((VideoSceneShape)o).setHeight(1080);
                    ((VideoSceneShape)o).setX(0);
                    ((VideoSceneShape)o).setY(0);
                }
                obj = o;
            }
            if (obj != null) {
                result.add(obj);
                if (obj instanceof VideoSceneShape) {
                    ((VideoSceneShape)obj).refresh();
                }
            }
        }
        return result;
    }
    
    /**
     * Renders each change at the time nowAt, wrapped in a NanoTime and passed as its
     * getNanoseconds. A render result of 2 stops the loop, 0 removes that change from the list,
     * and any other value keeps it. The nowAt parameter is reused to hold each result.
     */
    public void applyInterpolation(final LinkedList changes, long nowAt) {
        final Time now = new NanoTime(nowAt);
        final Iterator iterator = changes.iterator();
        while (iterator.hasNext()) {
            nowAt = ((TimedEvent)iterator.next()).render(0L, now.getNanoseconds(), this.g);
            if (nowAt == 2L) {
                break;
            }
            if (nowAt != 0L) {
                continue;
            }
            iterator.remove();
        }
    }
    
    /**
     * Flushes every tracked object and empties all maps, the cache and the z-order list. The
     * default objects are removed as well and come back only if initDefaultObjects runs again;
     * frameObjects and alternate mode are left as they were.
     */
    public void clearAll() {
        GraphicObject obj = null;
        final Iterator itty = this.objectsKeyFrameMap.keySet().iterator();
        while (itty.hasNext()) {
            obj = (GraphicObject)itty.next();
            obj.flush();
        }
        this.objectsKeyFrameMap.clear();
        this.keyFrameObjects.clear();
        this.variantsByFrame.clear();
        this.currentFrameTime = null;
        this.clonedObjects.clear();
        this.zOrderList.clear();
        this.currentSelection = null;
    }
    
    /**
     * Adds the event's parent to the HashSet stored under key, creating the set on first use; a
     * parent already there is not added twice.
     */
    public void addIdToFrameSet(final TimedEvent c, final TreeMap map, final Long key) {
        final HashSet set = (HashSet)map.get(key);
        if (set == null) {
            final HashSet set2 = new HashSet();
            set2.add(c.getParent());
            map.put(key, set2);
        }
        else {
            set.add(c.getParent());
        }
    }
    
    /**
     * Moves every copy and variant of keyframe oldNext to newNext, or to the next free time, and
     * returns the time used. Example: with keyframes at 100 and 101, moving to 100 lands on 102.
     * Passing oldNext as newNext also moves it, since its own time counts as taken.
     */
    public Long moveKeyFrame(final Long oldNext, Long newNext) {
        // skip frame times that already hold a keyframe
        while (this.keyFrameObjects.get(newNext) != null) {
            newNext = new Long(newNext + 1L);
        }
        final ArrayList objectsAti = (ArrayList)this.keyFrameObjects.get(oldNext);
        Object obj = null;
        LinkedList keyframes = null;
        final Iterator it = objectsAti.listIterator();
        while (it.hasNext()) {
            obj = it.next();
            // Each object's time list loses oldNext and gets newNext in sorted position, keeping
            // the time lists in step with the re-keyed frame.
            keyframes = (LinkedList)this.objectsKeyFrameMap.get(obj);
            keyframes.remove(oldNext);
            this.insertKeyFrameTime(newNext, keyframes);
        }
        final HashMap vars = (HashMap)this.variantsByFrame.get(oldNext);
        this.variantsByFrame.remove(oldNext);
        final ArrayList thisFrame = (ArrayList)this.keyFrameObjects.get(oldNext);
        this.keyFrameObjects.remove(oldNext);
        if (this.currentFrameTime.equals(oldNext)) {
            this.currentFrameTime = newNext;
        }
        // A frame without variants stores a null value under newNext; getOrCreateVariantList
        // replaces it on first use.
        this.variantsByFrame.put(newNext, vars);
        this.keyFrameObjects.put(newNext, thisFrame);
        return newNext;
    }
    
    public Long getCurrentFrameTime() {
        return this.currentFrameTime;
    }
    
    /**
     * Event 4004 is sent while alternate mode is still on, and event 4005 with the current frame
     * time after it is off; the scene state's keyframe mode is then turned off.
     */
    public void exitAlternateMode() {
        this.notificationController.dispatchEvent(4004, null);
        this.alternateMode = false;
        this.notificationController.dispatchEvent(4005, this.currentFrameTime);
        BluRayApp.sceneState.setKeyFrameMode(false);
    }
    
    /**
     * Points variantObjects at the variant list for this time and id, creating it when missing,
     * and turns alternate mode on between events 4004 and 4005. When playback is disabled it
     * returns before sending event 820 and closing the key menu.
     */
    public void enterAlternateMode(final Long altFrameTime, final int variantId) {
        this.notificationController.dispatchEvent(4004, null);
        BluRayApp.sceneState.setKeyFrameMode(true);
        this.alternateMode = true;
        this.variantObjects = this.getOrCreateVariantList(altFrameTime, new Integer(variantId));
        this.notificationController.dispatchEvent(4005, altFrameTime);
        if (PlayAction.isPlaybackDisabled()) {
            return;
        }
        this.notificationController.dispatchEvent(820, null);
        KeyframeMenuController.getInstance().keyMenu.closeAll();
    }
    
    /**
     * Creates the per-time map and the per-id list as needed, so it never returns null; the
     * returned list is the stored instance.
     */
    private ArrayList getOrCreateVariantList(final Long forTime, final Integer inManager) {
        HashMap vars = (HashMap)this.variantsByFrame.get(forTime);
        if (vars == null) {
            vars = new HashMap();
            this.variantsByFrame.put(forTime, vars);
        }
        ArrayList varList = (ArrayList)vars.get(inManager);
        if (varList == null) {
            varList = new ArrayList();
            vars.put(inManager, varList);
        }
        return varList;
    }
    
    /**
     * Drops one variant list; the key menu is closed and event 820 is sent even when nothing was
     * removed.
     */
    public void removeVariant(final Long fromTime, final int variantId) {
        final HashMap vars = (HashMap)this.variantsByFrame.get(fromTime);
        if (vars != null) {
            vars.remove(new Integer(variantId));
        }
        KeyframeMenuController.getInstance().keyMenu.closeAll();
        this.notificationController.dispatchEvent(820, null);
    }
    
    private void removeObjectFromVariants(final GraphicObject vso) {
        for (final Long time : (Set<Long>)this.variantsByFrame.keySet()) {
            this.removeObjectFromVariant(time, vso);
        }
    }
    
    /**
     * A time with no variants is ignored; otherwise obj is removed from every variant list at that
     * time.
     */
    private void removeObjectFromVariant(final Long time, final GraphicObject vso) {
        final HashMap vars = (HashMap)this.variantsByFrame.get(time);
        if (vars == null) {
            return;
        }
        for (final Object vid : vars.keySet()) {
            final ArrayList varList = (ArrayList)vars.get(vid);
            varList.remove(vso);
        }
    }
    
    /**
     * The live map is returned, so changes made by callers bypass this class's bookkeeping.
     */
    public TreeMap getObjectsKeyFrameMap() {
        return this.objectsKeyFrameMap;
    }
    
    /**
     * Earliest keyframe time, or 0 when there are no keyframes.
     */
    public long getFirstFrameTime() {
        final Iterator it = this.getKeyFrameTimes().iterator();
        if (it.hasNext()) {
            return (Long)it.next();
        }
        return 0L;
    }
    
    /**
     * Walks the whole ascending key set to reach the largest time; returns 0 when there are no
     * keyframes.
     */
    public long getLastFrameTime() {
        final Iterator it = this.getKeyFrameTimes().iterator();
        Long last = null;
        while (it.hasNext()) {
            last = (Long)it.next();
        }
        if (last != null) {
            return last;
        }
        return 0L;
    }
    
    /**
     * Registers one video scene, audio mute, effect and playback speed object with negative object
     * indices and empty time lists. Each is added only when the map holds no matching key, so
     * repeat calls keep existing entries and their times. Having no keyframes, each resolves to
     * the object itself in getObjectsAtFrame.
     */
    public void initDefaultObjects() {
        final GraphicObject videoSceneShape = new VideoSceneShape();
        videoSceneShape.setDirty(false);
        videoSceneShape.setObjectIndex(-10);
        if (!this.objectsKeyFrameMap.keySet().contains(videoSceneShape)) {
            this.objectsKeyFrameMap.put(videoSceneShape, new LinkedList());
        }
        final GraphicObject audioObject = new AudioMuteObject(1);
        audioObject.setDirty(false);
        audioObject.setObjectIndex(-11);
        if (!this.objectsKeyFrameMap.keySet().contains(audioObject)) {
            this.objectsKeyFrameMap.put(audioObject, new LinkedList());
        }
        final GraphicObject effectObject = new EffectItem(0);
        effectObject.setDirty(false);
        effectObject.setObjectIndex(-12);
        if (!this.objectsKeyFrameMap.keySet().contains(effectObject)) {
            this.objectsKeyFrameMap.put(effectObject, new LinkedList());
        }
        final GraphicObject speedObject = new PlaybackSpeedObject(1.0f);
        speedObject.setDirty(false);
        speedObject.setObjectIndex(-13);
        if (!this.objectsKeyFrameMap.keySet().contains(speedObject)) {
            this.objectsKeyFrameMap.put(speedObject, new LinkedList());
        }
    }
    
    /**
     * Persistent types survive losing all keyframes in removeKeyFrame and removeFromKeyFrame, stay
     * out of the z-order list when first recorded, and stand in for themselves when
     * getObjectsAtFrame finds no copy.
     */
    public boolean isPersistent(final GraphicObject obj) {
        return obj instanceof AudioMuteObject || obj instanceof EffectItem || obj instanceof VideoSceneShape || obj instanceof PlaybackSpeedObject || obj instanceof CounterObject;
    }
    
    public ArrayList getZOrderList() {
        return this.zOrderList;
    }
    
    public EditRecord getCurrentSelection() {
        return this.currentSelection;
    }
    
    public void setCurrentSelection(final EditRecord currentSelection) {
        this.currentSelection = currentSelection;
    }
    
    public boolean isDirty() {
        return this.dirty;
    }
    
    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }
    
    /**
     * Copies every object of keyframe obj into a new keyframe at newFrame, moved forward past
     * taken times, through recordObject. It then restores the current time and frame list, so the
     * selection is unchanged but the new keyframe stays.
     */
    public void previewAtFrame(final Long obj, Long newFrame) {
        final Long restoreTime = this.currentFrameTime;
        final ArrayList frameObjs = this.frameObjects;
        while (this.keyFrameObjects.get(newFrame) != null) {
            newFrame = new Long(newFrame + 1L);
        }
        this.currentFrameTime = newFrame;
        this.ensureFrame(newFrame);
        final ArrayList objectsAti = (ArrayList)this.keyFrameObjects.get(obj);
        GraphicObject tmpObj = null;
        final Iterator it = objectsAti.listIterator();
        while (it.hasNext()) {
            tmpObj = (GraphicObject)it.next();
            this.recordObject(tmpObj);
        }
        this.currentFrameTime = restoreTime;
        this.frameObjects = frameObjs;
    }
    
    /**
     * Same as selectFrame except that currentFrameTime is left unchanged.
     */
    public void ensureFrame(final Long atTime) {
        this.frameObjects = (ArrayList)this.keyFrameObjects.get(atTime);
        if (this.frameObjects != null) {
            return;
        }
        this.dirty = true;
        this.frameObjects = new ArrayList();
        this.keyFrameObjects.put(atTime, this.frameObjects);
    }
}
