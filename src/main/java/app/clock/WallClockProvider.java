/*
 * Supplies wall-clock TimeSource objects through the dagger Factory interface. get delegates to
 * provideWallClock, which takes a new WallClock from TimeSourceFactory, so each call returns a
 * separate instance.
 */
package app.clock;

/**
 * Provider for {@link TimeSourceFactory#wallClock()}.
 */
public final class WallClockProvider implements com.google.android.datatransport.runtime.dagger.internal.Factory<TimeSource> {

    /**
     * Get the instance of the provider.
     *
     * @return the provider
     */
    public static WallClockProvider getInstance() {
        return WallClockHolder.INSTANCE;
    }

    /**
     * Construct a wall clock instance.
     */
    public static TimeSource provideWallClock() {
        TimeSource clock = TimeSourceFactory.wallClock();
        com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNull(
            clock,
            "Cannot return null from a non-@Nullable @Provides method"
        );
        return clock;
    }

    @Override
    public TimeSource get() {
        return provideWallClock();
    }

    /**
     * The single provider is created the first time getInstance touches this holder, because the
     * JVM initializes a nested class lazily.
     */
    private static final class WallClockHolder {
        private static final WallClockProvider INSTANCE = new WallClockProvider();
    }
}
