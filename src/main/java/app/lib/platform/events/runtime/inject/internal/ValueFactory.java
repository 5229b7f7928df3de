package app.lib.platform.events.runtime.inject.internal;

/**
 * Hands out a value of type T on each call of {@link #get()}; the clock providers in app.clock
 * implement it.
 */
public interface ValueFactory<T> {

    T get();
}
