package app.clock;

/**
 * Time source tracking actual wall clock time. Since this clock can be adjusted, it can lead to non-monotonic
 * time stamps.
 */
public class WallClock implements TimeSource {

    @Override
    public long currentTime() {
        // Milliseconds since the Unix epoch; can jump backwards or forwards if the system time is
        // changed.
        return System.currentTimeMillis();
    }
}
