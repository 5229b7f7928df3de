package app.lib.platform.events.runtime.inject.internal;

/**
 * Argument checks used by the providers in app.clock.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Returns the reference unchanged, or throws a NullPointerException with the given message if
     * it is null.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
