/*
 * Provider for RegistrationController that resolves the EventBus and OnlineService providers on
 * every get() and passes the results to RegistrationModule.providePresenter. It keeps no instance
 * of its own, so any sharing comes from the component that wraps it. create is the static way to
 * build it, and proxyProvidePresenter adds the null check.
 */
package com.pelravo.android.registration;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RegistrationModuleProvideFactory implements Provider<RegistrationController> {
    private final RegistrationModule module;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<OnlineService> onlineServiceProvider;

    public RegistrationModuleProvideFactory(
            RegistrationModule module,
            Provider<EventBus> eventBusProvider,
            Provider<OnlineService> onlineServiceProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.onlineServiceProvider = onlineServiceProvider;
    }

    @Override
    public RegistrationController get() {
        return proxyProvidePresenter(module, eventBusProvider.get(), onlineServiceProvider.get());
    }

    public static RegistrationModuleProvideFactory create(
            RegistrationModule module,
            Provider<EventBus> eventBusProvider,
            Provider<OnlineService> onlineServiceProvider) {
        return new RegistrationModuleProvideFactory(module, eventBusProvider, onlineServiceProvider);
    }

    public static RegistrationController proxyProvidePresenter(
            RegistrationModule instance, EventBus eventBus, OnlineService onlineService) {
        // A null from the module becomes an immediate NullPointerException with this message
        // instead of reaching an @Inject field.
        return Preconditions.checkNotNull(
                instance.providePresenter(eventBus, onlineService),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
