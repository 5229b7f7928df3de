/*
 * Builds a PurchaseManager on each get by pulling the application, bus and service from their
 * providers and calling the module's provides method. The static create method only wraps the
 * constructor, and proxyProvidePurchaseManager can be called directly with ready instances. A null
 * from the module is rejected with an exception instead of being returned, because the provides
 * method is not marked nullable.
 */
package com.pelravo.android.app;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PurchaseManagerFactory implements Provider<PurchaseManager> {
    private final PurchaseModule module;

    private final Provider<Application> appProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<OnlineService> onlineServiceProvider;

    public PurchaseManagerFactory(PurchaseModule module, Provider<Application> appProvider,
        Provider<EventBus> eventBusProvider, Provider<OnlineService> onlineServiceProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.eventBusProvider = eventBusProvider;
        this.onlineServiceProvider = onlineServiceProvider;
    }

    @Override
    public PurchaseManager get() {
        return proxyProvidePurchaseManager(module, appProvider.get(), eventBusProvider.get(), onlineServiceProvider.get());
    }

    public static PurchaseManagerFactory create(PurchaseModule module,
        Provider<Application> appProvider, Provider<EventBus> eventBusProvider,
        Provider<OnlineService> onlineServiceProvider) {
        return new PurchaseManagerFactory(module, appProvider, eventBusProvider, onlineServiceProvider);}

    public static PurchaseManager proxyProvidePurchaseManager(PurchaseModule instance,
        Application app, EventBus eventBus, OnlineService onlineService) {
        return Preconditions.checkNotNull(instance.providePurchaseManager(app, eventBus, onlineService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
