package unnamed;

import java.awt.Graphics2D;
import java.util.StringTokenizer;

/**
 * Base for events with start and end times; natural order is by startTime only.
 */
public abstract class TimedEvent implements Comparable, Cloneable {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    public static int defaultDuration = 33366666;
    public GraphicObject parent;
    public long startTime = 0;
    public long endTime = 0;
    public long duration = 0;

    public long pausedAt = 0;
    public long lastUpdate = 0;
    public int repeatCount = 0;

    public StringTokenizer tokenizer;

    public boolean active;

    /**
     *    renderer
     */
    public SceneRenderer renderer = SceneRenderer.getInstance();

    public int priority;

    // constructor

    public TimedEvent() {
        init();
    }

    // ================================= override methods

    /**
     * @see java.lang.Object#clone()
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone is shallow, so copies share parent, tokenizer and renderer.
        return super.clone();
    }

    /**
     * Final, so every constructor resets priority to 2 and active to true through this exact
     * version.
     */
    public final void init()
    {
        priority = 2;
        active = true;
    }


    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o)
    {
        // Only the sign of the long difference is returned, since casting it to int could flip the
        // sign; equal start times compare as 0.
        long diffTime = this.startTime - ((TimedEvent) o).startTime;

        if (diffTime < 0) {
            return -1;
        } else if (diffTime > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    // ======================================== public methods

    /**
     * Deactivates the event and sets the duration from the start and end times.
     */
    public void finish() {
        active = false;
        // For start 1000 and end 4000 the duration is 3000; it is negative if end precedes start.
        duration = endTime - startTime;
    }

    // ==================================== constructors of event clients

    /**
     *
     *
     * @param parent
     * @param pData
     */
    public TimedEvent(GraphicObject parent, String pData) {
        init();

        // Token 0 is the start time and token 1 the end time; further tokens stay in tokenizer for
        // subclasses. Missing tokens leave 0, and a non-numeric one is consumed, printed and
        // leaves 0.
        tokenizer = new StringTokenizer(pData, ",");

        this.parent = parent;

        for (int i = 0; i < 2 && tokenizer.hasMoreElements(); i++) {
            switch (i) {
                case 0:
                    try {
                        startTime = Long.parseLong(tokenizer.nextToken());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    try {
                        endTime = Long.parseLong(tokenizer.nextToken());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    public GraphicObject getParent() {
        return parent;
    }

    // ================================ must be implemented methods

    /**
     * Renders the event.
     *
     * @param sceneEventTime
     * @param scene
     * @param g2d
     *            The graphics context
     * @return
     */
    public abstract int render(long sceneEventTime, long scene, Graphics2D g2d);

    /**
     *
     * @return
     */
    public abstract String getKindName();

    /**
     * Format is kind:index:start,end, such as "X:3:1000,4000"; parent must be set or this throws
     * NullPointerException.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getKindName());
        sb.append(":");
        sb.append(parent.getObjectIndex());
        sb.append(":");
        sb.append(startTime);
        sb.append(",");
        sb.append(endTime);

        return sb.toString();
    }

    /**
     * @return the duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @param duration
     *            the duration to set
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }



    /**
     * @return the startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @param endTime
     *            the endTime to set
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * @param parent the parent to set
     */
    public void setParent(GraphicObject parent) {
        this.parent = parent;
    }
}
