// Stand-in for the SQLite Android bindings' org.sqlite.database.sqlite.SQLiteOpenHelper (not served
// here): the framework's helper with the bindings' types. Subclasses get onCreate/onUpgrade with the
// wrapped database. Nothing in the app opens a database through a helper, so no opener is offered.
package org.sqlite.database.sqlite;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final int version;

    public SQLiteOpenHelper(Context context, String name,
                            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        if (version < 1) {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
