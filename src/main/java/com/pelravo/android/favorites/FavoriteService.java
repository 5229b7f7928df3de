package com.pelravo.android.favorites;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelravo.android.PelravoApplication;

/**
 * Service side of the favourites component: it receives the component's FavoritesManager when it
 * is created. Nothing in the app starts or binds it yet.
 */
public class FavoriteService extends Service {

    FavoritesManager favoritesManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ((PelravoApplication) getApplicationContext()).getFavoritesComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
