package unnamed;

import javax.media.Time;

/**
 * <code>NanoTime</code> is a nanoTime representation of time that is based on nanoseconds.
 */

public class NanoTime extends Time {
    /**
     * This only matches the time held by Time when it is set through a constructor.
     */
    public long nanosecondsL;

    public static final long ONE_SECOND = 1000000000L;

    /**
     * Converts seconds to nanoseconds
     * 
     * @param seconds
     * @return time in nanoseconds
     */
    public long secondsToNanoseconds(double seconds) {
        return (long) (seconds * ONE_SECOND);
    }

    /**
     * Returns the time in seconds
     * 
     * @return time in seconds
     */

    public double getSeconds() {
        // For example, 1500000000 nanoseconds gives 1.5.
        return (double) nanosecondsL / ONE_SECOND;
    }

    public long getNanoseconds() {
        return nanosecondsL;
    }

    /**
     * Constructs a <code>NanoTime</code> based on <code>seconds</code>.
     * 
     * @param seconds
     *            double
     */
    public NanoTime(double seconds) {
        super(seconds);
        // The cast truncates toward zero, so 0.5 seconds gives 500000000.
        this.nanosecondsL = (long) (seconds * ONE_SECOND);
    }

    /**
     * Constructs a <code>NanoTime</code> based on <code>nanoseconds</code>.
     * 
     * @param nanoseconds
     *            long
     */
    public NanoTime(long nanoseconds) {
        super(nanoseconds);
        this.nanosecondsL = nanoseconds;
    }
}
