/*
 * A timeline row for one graphic object: it draws a track base, a name button and one marker per
 * keyframe time, and in edit mode shifts the selected keyframe with arrow keys. bindKeyframes
 * takes the time list from the TimelineManager singleton, and drawing, selection and navigation
 * all index that list through selectedFrame. render draws the base only until updateKeyframesOnly
 * is set, which setY clears. activateEditMode registers the row for key notifications, and receive
 * unregisters it on Enter, L or 403.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class KeyframeEntry extends Item implements NotificationListener {
    private GraphicObject entryObject;
    private LinkedList entryObjectFrames;
    /**
     * Gates drawing the name button; render clears it after each pass, while selection changes,
     * row moves, keyframe steps and a changed timeline start set it.
     */
    private boolean redraw       = true;
    /**
     * Once true, render skips the base and clear area and repaints only markers.
     */
    private boolean updateKeyframesOnly = false;
    public long time;
    /**
     * Timeline start in whole time steps; a marker's pixel offset on the track is its own step
     * count minus this.
     */
    public long entryStart;
    /**
     * Raw timeline start at the last bind or full render, compared in isRedraw to notice a scroll.
     */
    public long absoluteEntryStart;
    /**
     * Index into entryObjectFrames; getSelectedKeyframe pulls it back to the last index when it
     * runs past the end.
     */
    private int selectedFrame = 0;
    private boolean isSelected = false;
    private Rectangle tClearRect = new Rectangle();
    private TextButton button = null;
    private ScalableImage sliced = null;
    private NotificationController notificationController = NotificationController.getInstance();
    private TimelineManager keyFrameMgr = TimelineManager.getInstance();

    /**
     * Keyframe time from the latest arrow move, sent with event 4001 and cleared on Enter, L or
     * 403.
     */
    private Long newTime = null;
    public static boolean isEntryBaseInCache = false;
    /**
     * Base track size captured on the first drawBaseControl call; -1 means not captured yet.
     */
    private int slicedImageHeight = -1;
    private int slicedImageWidth  = -1;
    /**
     * Lasts one render pass: render resets it, and drawKeyframes first hands the previous marker
     * rects to the renderer.
     */
    private boolean isScrolling = false;

    private ArrayList keyFramesRects = new ArrayList();
    private boolean isKeyFramesEntry = false;

    public KeyframeEntry(GraphicObject entryObject) {
        super();
        button = new TextButton(xPos, yPos, 0, 110);
        button.setScale(0.55f);
        this.entryObject = entryObject;

        bindKeyframes();
        width = 1540;
        height = 50;
        sliced = UiImages.getTrackImage();
        System.err.println(AppConfig.resourceRepo.getImage("track_right").getWidth() + "  " + getHeight());
    }

    public void bindKeyframes() {
        absoluteEntryStart = Timeline.getInstance().getStartTime();
        // Integer division gives whole steps: with start 2000 and step 10, entryStart is 200.
        entryStart = Timeline.getInstance().getStartTime() / Timeline.getInstance().getTimeStep();
        // A DummyObject row gets a copy of every keyframe time; other rows use the manager's list
        // for that object.
        if (entryObject instanceof DummyObject) {
            entryObjectFrames = new LinkedList(keyFrameMgr.getKeyFrameTimes());
        } else {
            entryObjectFrames = (LinkedList) keyFrameMgr.getObjectsKeyFrameMap().get(entryObject);
        }
    }

    public Rectangle render(Graphics2D g2d) {
        System.out.println(yPos +"     " + Timeline.getInstance().getY());
        // The row at the timeline's own y is the keyframes row, and its clear area reaches 15
        // pixels higher, as its base is drawn.
        if (yPos == Timeline.getInstance().getY()) {
            isKeyFramesEntry = true;
        } else {
            isKeyFramesEntry = false;
        }

        // Full pass: the clear and draw areas become the row bounds, the base is drawn, and the
        // window start is resynced with the timeline before markers are placed.
        if (!updateKeyframesOnly) {
            if (isKeyFramesEntry) {
                tClearRect.setBounds(xPos, yPos - 15, width, height + 15);
            } else {
                tClearRect.setBounds(xPos, yPos, width, height);
            }
            clearRect = tClearRect;
            drawRect.setBounds(tClearRect);
            
            drawBaseControl(g2d);
            this.absoluteEntryStart = Timeline.getInstance().getStartTime();
            this.entryStart = Timeline.getInstance().getStartTime() / Timeline.getInstance().getTimeStep();

            updateKeyframesOnly = true;
        } else {
            clearRect = null;
        }

        if (redraw) {
            drawButton(g2d);
        }

        drawKeyframes();
        redraw = false;

        // A scrolling pass returns null instead of the draw area, once only, since the flag is
        // reset here.
        if (isScrolling) {
            isScrolling = false;
            return null;
        } else {
            return drawRect;
        }
    }

    private void drawButton(Graphics2D g2d) {
        button.setX(xPos);
        button.setY(yPos);

        button.setText(entryObject.getDisplayName());
        button.updateClearRect();
        SceneRenderer.getInstance().onBeforeRender(button);
    }

    /**
     * Selects the first keyframe at or after the manager's current frame time, else the last one:
     * times [10, 20, 30] with current 25 give index 2, and with current 40 also 2, since the last
     * element never increments. An empty list leaves 0.
     */
    public void updateSelection () {
        selectedFrame = 0;
        Iterator it = entryObjectFrames.iterator();
        Long frameTime = null;
        while (it.hasNext()) {
            if (((Long)it.next()).longValue() >= TimelineManager.getInstance().getCurrentFrameTime()) {
                break;
            } else {
                if (it.hasNext()) {
                    selectedFrame ++;
                }
            }
        }
    }

    /**
     * Same search, against the given time.
     */
    public void updateSelection (long frameTime) {
        selectedFrame = 0;
        Iterator it = entryObjectFrames.iterator();
        Long tmpFrameTime = null;
        while (it.hasNext()) {
            if (((Long)it.next()).longValue() >= frameTime) {
                break;
            } else {
                if (it.hasNext()) {
                    selectedFrame ++;
                }
            }
        }
    }

    /**
     * Scrolls the timeline to the selected keyframe when it lies before the start or more than
     * 1250 steps past it, then refreshes the entries from the new start.
     */
    public void updateStartTime() {
        if (entryObjectFrames.size() > 0) {
            Long frameTime = (Long)entryObjectFrames.get(selectedFrame);
        if (frameTime != null) {
            if (frameTime.longValue() < Timeline.getInstance().getStartTime()) {
                Timeline.getInstance().updateStartTime(currentKeyframe());
                Timeline.getInstance().refreshTimelineEntries(Timeline.getInstance().getStartTime());
            } else if (frameTime.longValue() / Timeline.getInstance().getTimeStep() - Timeline.getInstance().getStartTime() / Timeline.getInstance().getTimeStep() > 1250) {
                Timeline.getInstance().updateStartTime(currentKeyframe());
                Timeline.getInstance().refreshTimelineEntries(Timeline.getInstance().getStartTime());
            }
        }
        }
    }

    private void drawKeyframes() {
        int i = 0;
        Long frameTime = null;
        // Marker rects kept from the last pass are handed to the renderer before the list is
        // refilled.
        if (isScrolling) {
            if (keyFramesRects.size() > 0) {
                SceneRenderer.getInstance().onListReady(keyFramesRects);
            }
        }
        keyFramesRects.clear();

        Iterator it = entryObjectFrames.iterator();
        while (it.hasNext()) {
            frameTime = ((Long)it.next());
            time = frameTime.longValue() / Timeline.getInstance().getTimeStep();

            // Early opt outs
            if (time - entryStart < 0) {
                // Frames before the window are skipped but still counted, so i matches the list
                // index that selectedFrame uses.
                i++;
            } else if (time - entryStart > 1250) {
                // Stops at the first frame past 1250 steps, so the list is treated as ascending.
                break;
            } else {
            Long entity = null;

            boolean currentFrame = frameTime.equals(TimelineManager.getInstance().getCurrentFrameTime());

            Item curItem;
            // The selected frame of a selected row takes precedence over the current-frame marker,
            // which takes precedence over the plain one.
            if (isSelected && i == selectedFrame) {
                curItem = AppConfig.resourceRepo.getImage("key");
            } else if(currentFrame){
                curItem = AppConfig.resourceRepo.getImage("key3");
            } else {
                curItem = AppConfig.resourceRepo.getImage("key02");
            }

            // Markers start 240 pixels into the row at one pixel per step: entryStart 200 and time
            // 500 put one at xPos + 540.
            curItem.setX(xPos + 240 + (int)(time - entryStart));
            curItem.setY(yPos + 1);
            System.err.println(curItem.getWidth());

            curItem.setClearRect();
            if (curItem.clearRect != null) {
                keyFramesRects.add(curItem.clearRect);
            }

            curItem.clearRect = null;

            SceneRenderer.getInstance().onBeforeRender(curItem);

            i++;
            }
        }
    }

    private void drawBaseControl(Graphics2D g2d) {
        if (isSelected) {
            g2d.setColor(Color.darkGray);
        } else {
            g2d.setColor(Color.lightGray);
        }

        // Sizes are captured once, so the temporary resizing below always restores the original
        // values.
        if (slicedImageHeight == -1) {
            slicedImageHeight = getHeight();
        }
        if (slicedImageWidth == -1) {
            slicedImageWidth = sliced.getWidth();
        }

        sliced.setX(xPos + 240);
        sliced.setY(yPos);

        sliced.setWidth(slicedImageWidth);
        sliced.setHeight(slicedImageHeight);

        sliced.setClearRect();
        SceneRenderer.getInstance().onRectAdded(sliced.clearRect);

        // make it for next rect size.
        sliced.setWidth(slicedImageWidth + 10);
        // The clear area is widened 10 pixels to the left, and on the keyframes row also 15 pixels
        // up, matching the clear rect set in render.
        sliced.setX(xPos + 240 - 10);
        
        if (isKeyFramesEntry) {
            sliced.setY(yPos - 15);
            sliced.setHeight(slicedImageHeight + 15);
        }

        sliced.setClearRect();
        SceneRenderer.getInstance().onClear(sliced);

        // Position and size are put back and the clear rect recomputed, leaving the image at its
        // plain track bounds.
        if (isKeyFramesEntry) {
            sliced.setY(yPos);
            sliced.setHeight(slicedImageHeight);
        }
        sliced.setWidth(slicedImageWidth);
        sliced.setX(xPos + 240);

        sliced.setClearRect();
    }

    public GraphicObject getEntryObject() {
        return entryObject;
    }

    public void setEntryObject(GraphicObject entryObject) {
        this.entryObject = entryObject;
    }

    public LinkedList getEntryObjectFrames() {
        return entryObjectFrames;
    }

    public void setEntryObjectFrames(LinkedList entryObjectFrames) {
        this.entryObjectFrames = entryObjectFrames;
    }

    /**
     * Moves right unless already at the last index, then returns the selected time, or -1 when the
     * list is empty.
     */
    public long nextKeyframe() {
        if (selectedFrame + 1 < entryObjectFrames.size()) {
            selectedFrame ++;
            redraw = true;
        }
        return currentKeyframe();
    }

    public long previousKeyframe() {
        if (selectedFrame - 1 >= 0) {
            selectedFrame--;
            redraw = true;
        }
        return currentKeyframe();
    }

    public int getSelectedFrame() {
        return selectedFrame;
    }

    public void setSelectedFrame(int selectedFrame) {
        this.selectedFrame = selectedFrame;
    }

    public long currentKeyframe() {
        Long frameTime = getSelectedKeyframe();
        if (frameTime == null) {
            //This indicate a fault
            return -1;
        }
        return frameTime.longValue();
    }

    /**
     * Returns null for an empty list; otherwise it first clamps selectedFrame to the last index as
     * a side effect.
     */
    public Long getSelectedKeyframe() {
        if (entryObjectFrames.size() > 0) {
            if (selectedFrame >= entryObjectFrames.size()) {
                selectedFrame = entryObjectFrames.size() - 1;
            }
            return (Long) entryObjectFrames.get(selectedFrame);
        }
        return null;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        // The button always mirrors the state, but a redraw is requested only on an actual change.
        button.setSelected(isSelected);
        if (this.isSelected != isSelected) {
            this.isSelected = isSelected;
            this.setRedraw(true);
        }
    }

    public boolean isRedraw() {
        if (Timeline.getInstance().getStartTime() != this.absoluteEntryStart) {
            setRedraw(true);
        }
        return redraw;
    }

    public void setRedraw(boolean redraw) {
        this.redraw = redraw;
    }

    public void setY(int y) {
        if (this.yPos != y) {
            super.setY(y);
            this.setRedraw(true);
            updateKeyframesOnly = false;
        }
    }

    public boolean isUpdateKeyframesOnly() {
        return updateKeyframesOnly;
    }

    public void setUpdateKeyframesOnly(boolean updateKeyframesOnly) {
        this.updateKeyframesOnly = updateKeyframesOnly;
    }

    public int[] listeningOn() {
        return new int[] {KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, 403,
                KeyEvent.VK_L, KeyEvent.VK_ENTER};
    }

    /**
     * Only L and 403 return true.
     */
    public boolean receive(int e, Object arguments) {
        //process navigation commands here!!
        switch (e) {
            // Enter ends edit mode: the timeline is cleared, the row unregisters, a pending move
            // is sent as event 4001, and the frame is finished.
            case KeyEvent.VK_ENTER : {
                Timeline.getInstance().clear();
                notificationController.unregisterListener(this);
                if (newTime != null) {
                    notificationController.dispatchEvent(4001, newTime);
                    newTime = null;
                }
                Timeline.getInstance().bind(false);
                SceneRenderer.getInstance().onFrameEnd();
                break;
            }
            case KeyEvent.VK_LEFT : {
                // Left moves the selected keyframe 500000000 earlier, not below 0.
                newTime = new Long(getSelectedKeyframe().longValue() - 500000000);
                if (newTime < 0) {
                    newTime = new Long(0);
                }

                // moveKeyFrame returns the time it settled on; the list is re-read because the
                // move changed it, and indexOf finds the moved frame again.
                newTime = keyFrameMgr.moveKeyFrame(getSelectedKeyframe(), newTime);
                bindKeyframes();
                selectedFrame = entryObjectFrames.indexOf(newTime);
                System.out.println(this.selectedFrame + "   " + entryStart + "    " + newTime);

                updateKeyframesOnly = true;
                redraw = false;
                // If the frame left the window on the left, the window start moves to it;
                // bindKeyframes has just reset entryStart to the timeline start.
                if (newTime / Timeline.getInstance().getTimeStep() - entryStart < 0) {
                    entryStart = newTime / Timeline.getInstance().getTimeStep();
                    Timeline.getInstance().setStartTime(entryStart * Timeline.getInstance().getTimeStep());
                }
                NotificationController.getInstance().dispatchEvent(1507, null);
                break;
            }
            case KeyEvent.VK_RIGHT : {
                // Right moves it 500000000 later, capped at MoviePlayer.mediaTime.
                newTime = new Long(getSelectedKeyframe().longValue() + 500000000);
                if (newTime > MoviePlayer.mediaTime) {
                    newTime = new Long(MoviePlayer.mediaTime.longValue());
                }

                newTime = keyFrameMgr.moveKeyFrame(getSelectedKeyframe(), newTime);
                bindKeyframes();
                selectedFrame = entryObjectFrames.indexOf(newTime);

                updateKeyframesOnly = true;
                redraw = false;
                // Past the 1250-step window the start moves so the frame sits at the right edge:
                // step 10, newTime 15000 and entryStart 200 give 1300, so entryStart becomes 250.
                if (newTime / Timeline.getInstance().getTimeStep() - entryStart > 1250) {
                    entryStart = newTime / Timeline.getInstance().getTimeStep() - 1250;
                    Timeline.getInstance().setStartTime(entryStart * Timeline.getInstance().getTimeStep());
                }
                NotificationController.getInstance().dispatchEvent(1507, null);

                break;
            }
            case KeyEvent.VK_UP : {
                break;
            }
            case KeyEvent.VK_DOWN : {
                break;
            }
            case KeyEvent.VK_L :
            case 403 : {
                // L and 403 leave edit mode without clearing the timeline, sending any pending
                // move first.
                if (newTime != null) {
                    notificationController.dispatchEvent(4001, newTime);
                    newTime = null;
                }
                notificationController.unregisterListener(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Discards any pending move, scrolls the timeline so the selected keyframe lies inside the
     * 1250-step window (sending event 1507 only when it scrolled), then registers for key
     * notifications.
     */
    public void activateEditMode() {
        newTime = null;

        if (getSelectedKeyframe() / Timeline.getInstance().getTimeStep() - entryStart < 0) {
            entryStart = getSelectedKeyframe() / Timeline.getInstance().getTimeStep();
            Timeline.getInstance().setStartTime(entryStart * Timeline.getInstance().getTimeStep());
            NotificationController.getInstance().dispatchEvent(1507, null);
        } else if (getSelectedKeyframe() / Timeline.getInstance().getTimeStep() - entryStart > 1250) {
            entryStart = getSelectedKeyframe() / Timeline.getInstance().getTimeStep() - 1250;
            Timeline.getInstance().setStartTime(entryStart * Timeline.getInstance().getTimeStep());
            NotificationController.getInstance().dispatchEvent(1507, null);
        }
        notificationController.registerListener(this);
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }
}
