/*
 * Uploads the stored FCM token when it has not been sent yet and listens on EventBus for the
 * outcome. onPreExecute registers the task before doInBackground calls
 * VocabularyRepository.sendPushToken. onTokenUpdated marks the token saved and stores the returned
 * tid as the quiz session, and onPostExecute unregisters. A TokenUpdateEvent posted outside that
 * window does not reach this task.
 */
package com.pelravo.android.fcm;

import android.os.AsyncTask;

import com.pelravo.android.MainActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.results.TokenUpdateEvent;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TokenUpdateTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = TokenUpdateTask.class.getSimpleName();
    private final WeakReference<MainActivity> activityRef;
    @Inject
    public VocabularyRepository vocabularyRepository;
    PrefsManager prefs;

    /**
     * Injection runs here, so vocabularyRepository is set before execute is called. The weak
     * reference is read at once, while the caller's strong reference still keeps the activity
     * alive.
     */
    public TokenUpdateTask(MainActivity activityRef) {
        this.activityRef = new WeakReference<>(activityRef);
        ((PelravoApplication) activityRef.getApplicationContext()).getVocabularyComponent().injectFcm(this);
        prefs = PrefsManager.getInstance(this.activityRef.get());
    }

    private void sendTokenIfNeeded() {

        String token;
        token = prefs.getFcmToken() + "";

        // Nothing is sent when the token is already marked saved or when no token is stored.
        if (!prefs.isFcmTokenSaved() && prefs.getFcmToken() != null) {
            vocabularyRepository.sendPushToken(prefs.getFcmToken());
        }

    }

    @Override
    protected Void doInBackground(Void... voids) {
        sendTokenIfNeeded();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        EventBus.getDefault().register(this);
    }

    /**
     * With EventBus's default delivery this runs on the posting thread. A failed event leaves the
     * token unsaved, so a later run sends it again.
     */
    @Subscribe
    public void onTokenUpdated(TokenUpdateEvent event) {
        if (event.isSuccess()) {
            prefs.setFcmTokenSaved(true);
            prefs.setQuizzSession(event.getResponse().getTid());

        }
    }
}
