/*
 * Supplies elapsed-realtime TimeSource objects through the dagger Factory interface. get delegates
 * to provideElapsedClock, which takes a new ElapsedRealtimeClock from TimeSourceFactory, so each
 * call returns a separate clock.
 */
package app.clock;

/**
 * Provider for {@link TimeSourceFactory#elapsedRealtimeClock()}.
 */
public final class ElapsedClockProvider implements com.google.android.datatransport.runtime.dagger.internal.Factory<TimeSource> {

    /**
     * Get the instance of the provider.
     *
     * @return the provider
     */
    public static ElapsedClockProvider getInstance() {
        return ElapsedClockHolder.INSTANCE;
    }

    /**
     * Construct a elapsed realtime clock instance.
     */
    public static TimeSource provideElapsedClock() {
        TimeSource clock = TimeSourceFactory.elapsedRealtimeClock();
        // Throws with this message if the factory ever yields null, so callers never receive a
        // null clock.
        com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNull(
            clock,
            "Cannot return null from a non-@Nullable @Provides method"
        );
        return clock;
    }

    @Override
    public TimeSource get() {
        return provideElapsedClock();
    }

    private static final class ElapsedClockHolder {
        private static final ElapsedClockProvider INSTANCE = new ElapsedClockProvider();
    }
}
