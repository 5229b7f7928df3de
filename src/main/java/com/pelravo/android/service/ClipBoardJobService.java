/*
 * Queues background work through JobIntentService that starts ClipBoardService when it runs.
 * enqueue() is the public entry point and builds an explicit intent for this class. Any exception
 * thrown by startService is caught and printed, so a failed start does not end the job with an
 * error.
 */
package com.pelravo.android.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.pelravo.android.copytotranslate.ClipBoardService;

@TargetApi(21)
public class ClipBoardJobService extends JobIntentService {

    private final String tag = ClipBoardJobService.class.getSimpleName();

    private static void enqueueIntent(Context context, Intent intent) {
        // JobIntentService needs the same job id for every enqueue of a given service class, so
        // 1000 must stay fixed.
        enqueueWork(context, ClipBoardJobService.class, 1000, intent);
    }

    public static void enqueue(Context context) {
        enqueueIntent(context, new Intent(context, ClipBoardJobService.class));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            Intent i = new Intent(this, ClipBoardService.class);
            startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
