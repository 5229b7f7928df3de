/*
 * Defines how the app's shared objects are built, with the Application passed in at construction
 * as the root. SharedPreferences come from the Application, and the preference-backed stores, the
 * Room database, the HTTP stack and the search factory are built from those. Retrofit needs
 * OkHttpClient and ApiUrlStore, OnlineService needs Retrofit, and SearchServiceFactory needs
 * SqliteService, OnlineService, EventBus and preferences, which fixes their creation order. Every
 * method is Singleton-scoped, so a component that caches them builds each one once.
 */
package com.pelravo.android.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.pelravo.android.FeatureFlags;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.SearchServiceFactory;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.prefs.ApiUrlStore;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    /**
     * The one Application given to the constructor; provideApplication returns it unchanged.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    ApiUrlStore provideApiConfig(SharedPreferences preferences) {
        return new ApiUrlStore(preferences);
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        // Returns the library's process-wide default bus, so posters and subscribers share it
        // whether or not they obtained it here.
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    @Provides
    @Singleton
    FeatureFlags provideAppSession(Application mApplication, SharedPreferences preferences) {
        return new FeatureFlags(mApplication, preferences);
    }

    @Provides
    @Singleton
    AppDatabase provideAppDatabase(Application application) {
        // Upgrades a version 1 database to version 2 by adding the CrosswordHint table with a text
        // primary key; existing tables keep their rows.
        Migration migration_1_2 = new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE CrosswordHint(id TEXT PRIMARY KEY NOT NULL);");
            }
        };
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(application.getApplicationContext(), AppDatabase.class, "PELRAVO_DB");
        builder.addMigrations(migration_1_2);
        // When Room finds no registered path from the stored version to the current one, it drops
        // and recreates the tables and their data is lost.
        builder.fallbackToDestructiveMigration();
        // Lets DAO queries run on the main thread, where Room would otherwise throw.
        builder.allowMainThreadQueries();
        // Each override only calls the base method, so creation, opening and destructive migration
        // run no extra steps here.
        builder.addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                super.onCreate(db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);
            }

            @Override
            public void onDestructiveMigration(SupportSQLiteDatabase db) {
                super.onDestructiveMigration(db);
            }
        });
        return builder.build();
    }

    @Provides
    @Singleton
    AppDao provideWordDao(AppDatabase database) {
        return database.getWordDao();
    }

    @Provides
    @Singleton
    SqliteService provideSqliteService(SharedPreferences preferences) {
        return new SqliteService(preferences);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and bodies of every request and response sent through this
        // client.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient, ApiUrlStore apiUrlStore) {
        // The base URL is read from ApiUrlStore once, when this singleton Retrofit is built, so a
        // URL stored later applies only to a Retrofit built afterwards. Retrofit rejects a base
        // URL that lacks a trailing slash with an IllegalArgumentException.
        return new Retrofit.Builder()
                .baseUrl(apiUrlStore.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    OnlineService provideOnlineService(Retrofit retrofit) {
        // Retrofit returns a proxy whose OnlineService methods become HTTP calls through the
        // client and Gson converter configured above.
        return retrofit.create(OnlineService.class);
    }

    @Provides
    @Singleton
    SearchServiceFactory provideWordRepository(SqliteService sqliteService, OnlineService onlineService, EventBus eventBus, SharedPreferences preferences) {
        return new SearchServiceFactory(sqliteService, onlineService, eventBus, preferences);
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application application) {
        // Every component reading "pelravo_cfg" sees the same file; renaming it loses stored
        // settings.
        return application.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE);
    }

}
