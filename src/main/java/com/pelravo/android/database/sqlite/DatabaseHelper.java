/*
 * Finds the directory that holds the app's dictionary databases and caches it in a static field
 * shared by every instance. It also answers whether those databases are installed and usable
 * offline, using an integer status and a saved path kept in SharedPreferences. resolveDatabaseDir
 * or hasInstalledDatabases must fill the static directory before the constructor runs, because the
 * constructor builds the file path from it. A status of 2 counts as ready. When no status is
 * stored, hasInstalledDatabases instead opens two database files read-only to confirm they exist.
 */
package com.pelravo.android.database.sqlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.StringUtils;

import java.io.File;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static directory of the database files, shared by all instances; null until
     * resolveDatabaseDir or hasInstalledDatabases assigns it.
     */
    private static String dbDirectory;

    /**
     * Constructor
     *
     * @param context The Context within which to work, used to create the DB
     */
    public DatabaseHelper(Context context, String dbName) {
        // The database file is dbDirectory/dbName at schema version 1. If the directory has not
        // been resolved yet, string concatenation makes the path begin with "null/".
        super(context, dbDirectory + "/" + dbName, null, 1);
    }

    /**
     * True only when the stored status is 2 and the search_offline setting matches the current
     * network: 1 needs a mobile connection, 2 needs Wi-Fi, and 3 always allows. Any other value,
     * or a missing status (read as 0), gives false.
     */
    public static boolean isOfflineSearchAllowed(SharedPreferences prefs) {
        boolean b = false;
        if (prefs.getInt("DATABASE_STATUS", 0) == 2) {
            int offlineSearch = prefs
                    .getInt("search_offline", 0);
            switch (offlineSearch) {
                case 1:
                    if (NetworkState.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                        b = true;
                    }
                    break;
                case 2:
                    if (NetworkState.getNetworkType() == ConnectivityManager.TYPE_WIFI) {
                        b = true;
                    }
                    break;
                case 3:
                    b = true;
                    break;
            }
        }

        return b;
    }

    /**
     * Returns the cached directory if it is set. Otherwise it takes the saved
     * DATABASE_FILE_PATH_KEY, then the app's private data directory, and saves a derived path so
     * that later calls and SqliteService read the same one.
     */
    public static String resolveDatabaseDir(Context context,
                                            SharedPreferences prefs) {
        if (StringUtils.isBlank(dbDirectory)) {
            String applicationInfo;
            try {
                applicationInfo = prefs.getString(
                        "DATABASE_FILE_PATH_KEY", "");
                if (StringUtils.isBlank(applicationInfo)) {
                    applicationInfo = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(),
                                    0).applicationInfo.dataDir;
                    dbDirectory = applicationInfo;
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("DATABASE_FILE_PATH_KEY", dbDirectory);
                    edit.apply();
                } else {
                    dbDirectory = applicationInfo;
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                dbDirectory = Environment.getExternalStorageDirectory()
                        .toString() + "/" + context.getPackageName();
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("DATABASE_FILE_PATH_KEY", dbDirectory);
                edit.apply();
            }
        }

        return dbDirectory;
    }

    /**
     * Ready means the status is exactly 2; a missing status reads as -1 and gives false.
     */
    public static boolean isDatabaseReady(SharedPreferences prefs) {
        return (prefs.getInt("DATABASE_STATUS", -1) == 2);
    }

    /**
     * Reads the "pelravo_cfg" preferences file, not one supplied by the caller. A status of 2
     * returns true and, if needed, loads the directory from the saved path. Any other stored
     * status returns false. Only when no status is stored are the files probed.
     */
    public static boolean hasInstalledDatabases(Context context) {
        boolean b = false;
        SharedPreferences prefs = context.getSharedPreferences("pelravo_cfg",
                Context.MODE_PRIVATE);
        int i = prefs.getInt("DATABASE_STATUS", -1);
        if (i != -1) {
            switch (i) {
                case 2:
                    if (dbDirectory == null) {
                        dbDirectory = prefs.getString(
                                "DATABASE_FILE_PATH_KEY", "");
                    }
                    b = true;
                    break;
            }
        } else {
            // No status yet: the directory is resolved as resolveDatabaseDir does, except that a
            // failed package lookup returns false instead of falling back to external storage.
            String applicationInfo;
            try {
                applicationInfo = prefs.getString(
                        "DATABASE_FILE_PATH_KEY", "");
                if (StringUtils.isBlank(applicationInfo)) {
                    applicationInfo = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(),
                                    0).applicationInfo.dataDir;
                    dbDirectory = applicationInfo;
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("DATABASE_FILE_PATH_KEY", dbDirectory);
                    edit.apply();
                } else {
                    dbDirectory = applicationInfo;
                }
                applicationInfo = dbDirectory + "/sk1.db";
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            try {
                // Each file must exist and open read-only; a missing file, or anything thrown
                // while opening, returns false. Each handle is closed right after its check.
                SQLiteDatabase db =
                        new File(applicationInfo).exists() ?
                                SQLiteDatabase.openDatabase(applicationInfo, null,
                                        SQLiteDatabase.OPEN_READONLY) : null;

                if (db == null) {
                    return false;
                }
                db.close();
                applicationInfo = dbDirectory + "/sk2.db";
                db = new File(applicationInfo).exists() ?
                        SQLiteDatabase.openDatabase(applicationInfo, null,
                                SQLiteDatabase.OPEN_READONLY) : null;
                if (db == null) {
                    return false;
                }
                db.close();
                return true;
            } catch (Throwable e) {
                return false;
            }
        }

        return b;
    }

    /**
     * Both hooks are empty, so opening through this helper never creates or migrates tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
