package app.clock;

/**
 * Creates the available {@link TimeSource} implementations.
 */
public abstract class TimeSourceFactory {

    /**
     * Obtain a clock instance for tracking wall clock time.
     * <p>
     * See {@link WallClock} for description and warnings on usage.
     *
     * @return appropriate clock implementation
     * @see WallClock
     */
    static TimeSource wallClock() {
        // Returns a new instance on every call; callers do not share one clock object.
        return new WallClock();
    }

    /**
     * Obtain an elapsed realtime clock instance.
     * <p>
     * See {@link ElapsedRealtimeClock} for description.
     *
     * @return appropriate clock implementation
     * @see ElapsedRealtimeClock
     */
    static TimeSource elapsedRealtimeClock() {
        // Returns a new instance on every call, like wallClock().
        return new ElapsedRealtimeClock();
    }

}
