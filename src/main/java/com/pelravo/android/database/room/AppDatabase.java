package com.pelravo.android.database.room;

import androidx.room.j_2;

import com.pelravo.android.dao.AppDao;

/**
 * Only the word DAO is exposed; the concrete subclass creates it lazily.
 */
public abstract class AppDatabase extends j_2 {
    public abstract AppDao getWordDao();
}
