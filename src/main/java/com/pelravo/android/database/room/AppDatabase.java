/*
 * Abstract Room database base that declares one accessor returning an AppDao.
 */
package com.pelravo.android.database.room;

import androidx.room.RoomDatabase;

import com.pelravo.android.dao.AppDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AppDao getWordDao();
}
