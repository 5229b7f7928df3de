/*
 * Downloads two dictionary database files on the IntentService worker thread and reports progress
 * in one notification. onHandleIntent reads the target directory, posts the starting notification
 * and calls downloadDatabases. That method first asks for the size and version of each file,
 * streams the first to sk1.db and, only if that succeeded, the second to sk2.db. Each finished
 * stream sets a done flag, and when both are set a DictionaryDownloadedEvent with true is posted
 * on EventBus. Failure paths delete both files and post the event with false, while analytics
 * timestamps pile up in one shared Bundle.
 */
package com.pelravo.android.service;

import android.app.IntentService;
import com.pelravo.android.prefs.ApiUrlStore;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.model.DictionaryDetail;
import com.pelravo.android.api.model.DownloadedFile;
import com.pelravo.android.settings.event.DictionaryDownloadedEvent;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadDictionaryService extends IntentService {

    private final String tag = DownloadDictionaryService.class.getSimpleName();

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    private FirebaseAnalytics analytics;
    private Bundle analyticsBundle;
    /**
     * Set by onFileDownloaded. sk1Done also gates the second download and shifts the progress
     * count in publishProgress.
     */
    private boolean sk1Done = false;
    private boolean sk2Done = false;

    /**
     * Sizes come from getDatabaseSize and are divided by 1048576 in publishProgress, so they are
     * treated as bytes.
     */
    private int sk1Size = 0;
    private int sk2Size = 0;
    private int totalSize = 0;
    private String sk1Version;
    private String sk2Version;

    /**
     * Static, so it keeps the directory from the latest intent. onDownloadFailed also relies on it
     * to delete the files.
     */
    private static String databaseFilePath;

    public DownloadDictionaryService() {
        super("DownloadDictionaryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        // Both files are written to, and on failure deleted from, the directory named by this
        // extra.
        databaseFilePath = intent.getStringExtra("DATABASE_FILE_PATH_KEY");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this, getApplicationContext().getString(R.string.channel_id_notification_general));
        notificationBuilder.setSmallIcon((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? R.drawable.ic_notification : R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(getString(R.string.download_dictionary));
        notificationBuilder.setAutoCancel(true);
        // Notification id 0 is reused by every later update, cancel and final message, so each one
        // replaces the one before.
        notificationManager.notify(0, notificationBuilder.build());
        downloadDatabases();
    }

    private void downloadDatabases() {
        sk1Done = false;
        sk2Done = false;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrlStore.route(this, "https://www.dictionary.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        OnlineService onlineService = retrofit.create(OnlineService.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // a is today's date formatted as yyyyMMdd in the default locale. b is the MD5 hex of the
        // decimal string of a minus 123, and both go with every request.
        String a = sdf.format(new Date());
        String b = AppUtils.md5Hex((Integer.parseInt(a) - 123) + "");
        int version;
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The versionCode becomes -1 if the package lookup fails, and it is sent with each of
            // the four requests.
            version = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = -1;
        }
        Call<DictionaryDetail> sk1SizeCall = onlineService.getDatabaseSize(a, b, 1, version, "kok");
        try {
            DictionaryDetail rd1 = sk1SizeCall.execute().body();
            if (rd1 == null) {
                onDownloadFailed();
                return;
            }
            // A null body here ends the request as failed; after a caught IOException
            // the size stays 0 and the version stays null.
            sk1Size = rd1.getSize();
            sk1Version = rd1.getVersion();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Call<DictionaryDetail> sk2SizeCall = onlineService.getDatabaseSize(a, b, 3, version, "kok");
        try {
            DictionaryDetail rd2 = sk2SizeCall.execute().body();
            if (rd2 == null) {
                onDownloadFailed();
                return;
            }
            sk2Size = rd2.getSize();
            sk2Version = rd2.getVersion();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // totalSize becomes the progress bar maximum in publishProgress, in the same byte units as
        // the two sizes.
        this.totalSize = sk1Size + sk2Size;

        String ab = "a::" + a + " b::" + b + " version::" + version + " language indic::kok";
        Call<ResponseBody> call1 = onlineService.downloadDatabase(a, b, 2, version, "kok");
        try {
            // The start time goes into the shared bundle, which is logged later on completion or
            // failure.
            analyticsBundle.putString(getString(R.string.download_db_start_time), String.valueOf(System.currentTimeMillis()));
            ResponseBody body = call1.execute().body();
            // Index 0 tells onFileDownloaded to set sk1Done.
            downloadFile(body, "sk1.db", 0);
        } catch (IOException e) {
            analyticsBundle.putString(getString(R.string.download_db_failed_time), String.valueOf(System.currentTimeMillis()));
            analytics.logEvent("download_db", analyticsBundle);
            onDownloadFailed();
        }

        // sk1Done is true only if the first file was fully written. On the IOException paths the
        // failure handling has already run, so the second file is not requested.
        if (!sk1Done) {
            return;
        }

        Call<ResponseBody> call2 = onlineService.downloadDatabase(a, b, 4, version, "kok");
        try {
            ResponseBody body = call2.execute().body();
            // Index 1 lets onFileDownloaded set sk2Done and, with sk1Done already set, finish the
            // download.
            downloadFile(body, "sk2.db", 1);
        } catch (IOException e) {
            analyticsBundle.putString(getString(R.string.download_db_failed_time), String.valueOf(System.currentTimeMillis()));
            analytics.logEvent(getString(R.string.download_db), analyticsBundle);
            onDownloadFailed();
        }
    }

    private void publishProgress(DownloadedFile downloadedFile) {
        // During the second file the count is offset by the first file's whole megabytes, so the
        // bar spans both files. For example, an sk1Size of 5,242,880 gives an increment of 5. At 2
        // MB into the second file the text shows 7 MB, and setProgress gets 7 × 1,048,576 =
        // 7,340,032.
        int increment = sk1Done ? (sk1Size / 1048576) : 0;
        int currentFileSize = (downloadedFile.getCurrentFileSize() + increment) * 1024 * 1024;
        notificationBuilder.setProgress(totalSize, currentFileSize, false);
        // Megabytes are shown as integers, and integer division truncates totalSize, so a 10.9 MB
        // total shows as 10.
        notificationBuilder.setContentText(getString(R.string.download_file) + " " + (downloadedFile.getCurrentFileSize() + increment) + "/" + (totalSize / (1024 * 1024)) + " MB");
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void downloadFile(ResponseBody body, String fileName, int index) {
        String debugText = "in downloadFile fileName and notificationId is " + fileName + "----" + index;
        InputStream bi = null;
        OutputStream output = null;
        try {
            // The same 33-byte size is used for the read array and the BufferedInputStream, so
            // each pass of the loop handles at most 33 bytes.
            byte[] fileReader = new byte[33];
            long fileSize = body.contentLength();
            debugText = "response body and filesize is " + body + "-----" + fileSize;
            long fileSizeDownloaded = 0;
            bi = new BufferedInputStream(body.byteStream(), 33);
            File extractedFile = new File(databaseFilePath, fileName);
            debugText = "bis is" + bi + "----" + extractedFile;
            output = new FileOutputStream(extractedFile);
            long startTime = System.currentTimeMillis();
            int timeCount = 1;
            while (true) {
                int read = bi.read(fileReader);
                if (read == -1) {
                    break;
                }
                fileSizeDownloaded += read;
                DownloadedFile downloadedFile = new DownloadedFile();
                //convert bytes to megabytes
                double totalMb = fileSize / Math.pow(1024, 2);
                int totalFileSize = (int) totalMb;
                double currentFileSize = ((fileSizeDownloaded) / Math.pow(1024, 2));
                // Rounds to whole megabytes, so 1.6 MB downloaded reports as 2.
                currentFileSize = Math.round(currentFileSize);
                // Percentage of bytes received, for example 524,288 of 1,048,576 gives 50.
                int progress = (int) ((fileSizeDownloaded * 100) / fileSize);
                long currentTime = System.currentTimeMillis() - startTime;
                downloadedFile.setTotalFileSize(totalFileSize);
                // Progress is published about once a second at most. timeCount rises after each
                // publish, so the next one waits until the elapsed time passes 1000 × timeCount
                // ms.
                if (currentTime > 1000 * timeCount) {
                    downloadedFile.setCurrentFileSize((int) currentFileSize);
                    downloadedFile.setProgress(progress);
                    publishProgress(downloadedFile);
                    timeCount++;
                }
                // Each chunk is written after the progress check, so published progress can run
                // one chunk ahead of the file.
                output.write(fileReader, 0, read);
            }
            // Streams are closed here on success; on an IOException they are closed before the
            // failure path deletes the files.
            output.flush();
            output.close();
            bi.close();
            // Runs only after both streams are flushed and closed, so a completed file is fully on
            // disk before it is marked done.
            onFileDownloaded(index);
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(output);
            closeQuietly(bi);
            closeQuietly(body);
            onDownloadFailed();
        }
    }

    /**
     * Ignores close errors so the catch block can try to close every stream even when one of them
     * fails.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The completion time is logged after each file. The final notification and the success event
     * come only when both flags are set, which happens after the second file.
     */
    private void onFileDownloaded(int index) {
        analyticsBundle.putString(getString(R.string.download_db_complete), String.valueOf(System.currentTimeMillis()));
        analytics.logEvent(getString(R.string.download_db), analyticsBundle);
        if (index == 0) {
            sk1Done = true;
        } else {
            sk2Done = true;
        }
        if (sk1Done && sk2Done) {
            // Cancels first, then posts the completion text with the progress bar removed by
            // setProgress(0, 0, false).
            notificationManager.cancel(0);
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentText(getString(R.string.dict_download_complete));
            notificationManager.notify(0, notificationBuilder.build());
            EventBus.getDefault().post(new DictionaryDownloadedEvent(true, sk1Version, sk2Version));
        }
    }

    /**
     * May run before either file exists, and deleting a missing file just returns false. The event
     * carries whatever versions were read, which may be null.
     */
    private void onDownloadFailed() {
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText(getString(R.string.failed_to_download));
        notificationManager.notify(0, notificationBuilder.build());
        new File(databaseFilePath, "sk1.db").delete();
        new File(databaseFilePath, "sk2.db").delete();
        EventBus.getDefault().post(new DictionaryDownloadedEvent(false, sk1Version, sk2Version));
    }
}
