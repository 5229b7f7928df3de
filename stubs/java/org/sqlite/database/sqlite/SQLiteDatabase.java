// Stand-in for the SQLite Android bindings' org.sqlite.database.sqlite.SQLiteDatabase (built with
// its own native libsqliteX; not served here). A thin wrapper handing every call on to the
// framework's android.database.sqlite.SQLiteDatabase.
package org.sqlite.database.sqlite;

import android.database.Cursor;

public final class SQLiteDatabase {

    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static SQLiteDatabase openDatabase(String path,
                                              android.database.sqlite.SQLiteDatabase.CursorFactory factory,
                                              int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public void close() {
        db.close();
    }
}
