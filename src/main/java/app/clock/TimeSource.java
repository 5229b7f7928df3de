package app.clock;

/**
 * Provider of current time, as a millisecond value. The specific semantics of the flavor of time are up to the
 * TimeSource implementation.
 */
public interface TimeSource {

    /**
     * Retrieve the current time value.
     *
     * @return current time
     */
    long currentTime();
}
