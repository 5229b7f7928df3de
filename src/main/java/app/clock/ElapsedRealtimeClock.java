package app.clock;

import android.os.SystemClock;

/**
 * Time source tracking elapsed realtime.
 */
public class ElapsedRealtimeClock implements TimeSource {

    @Override
    public long currentTime() {
        // Milliseconds since boot, including deep sleep; unaffected by wall clock changes, so
        // differences stay monotonic.
        return SystemClock.elapsedRealtime();
    }
}
