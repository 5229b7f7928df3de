package com.pelravo.android.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelravo.android.crosswordgame.model.CrosswordData;
import com.pelravo.android.crosswordgame.model.CrosswordHint;
import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.dailyword.store.DailyWordData;
import com.pelravo.android.database.room.ListConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of AppDao for AppDatabase_Impl. Column mapping: QuoteData id = date key,
 * date = quote text ("d m, y"), englishQuote = author, englishAuthor = translation, hindiQuote =
 * source, hindiAuthor = explanation; WordData id = date key, date = word, wordEnglish = meaning,
 * wordHindi = example, englishExample / hindiExample = synonyms / antonyms as JSON lists.
 */
public final class AppDaoImpl implements AppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DailyQuote> __insertionAdapterOfQuoteData;

  private final EntityInsertionAdapter<DailyWordData> __insertionAdapterOfWordData;

  private final EntityInsertionAdapter<CrosswordData> __insertionAdapterOfCrosswordData;

  private final EntityInsertionAdapter<CrosswordHint> __insertionAdapterOfCrosswordHint;

  public AppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuoteData = new EntityInsertionAdapter<DailyQuote>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `QuoteData` (`id`,`date`,`englishQuote`,`hindiQuote`,`englishAuthor`,`hindiAuthor`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyQuote value) {
        bindString(stmt, 1, value.getDate());
        bindString(stmt, 2, value.getQuote());
        bindString(stmt, 3, value.getAuthor());
        bindString(stmt, 4, value.getSource());
        bindString(stmt, 5, value.getTranslation());
        bindString(stmt, 6, value.getExplanation());
      }
    };
    this.__insertionAdapterOfWordData = new EntityInsertionAdapter<DailyWordData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WordData` (`id`,`date`,`wordEnglish`,`wordHindi`,`englishExample`,`hindiExample`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyWordData value) {
        bindString(stmt, 1, value.getDate());
        bindString(stmt, 2, value.getWord());
        bindString(stmt, 3, value.getMeaning());
        bindString(stmt, 4, value.getExample());
        bindString(stmt, 5, value.getSynonyms() == null ? null : ListConverters.listToString(value.getSynonyms()));
        bindString(stmt, 6, value.getAntonyms() == null ? null : ListConverters.listToString(value.getAntonyms()));
      }
    };
    this.__insertionAdapterOfCrosswordData = new EntityInsertionAdapter<CrosswordData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CrosswordData` (`id`,`xwordAns`,`timeTaken`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrosswordData value) {
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getXwordAns());
        stmt.bindLong(3, value.getTimeTaken());
      }
    };
    this.__insertionAdapterOfCrosswordHint = new EntityInsertionAdapter<CrosswordHint>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CrosswordHint` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrosswordHint value) {
        bindString(stmt, 1, value.getId());
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertQuote(final DailyQuote quote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuoteData.insert(quote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWord(final DailyWordData word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordData.insert(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DailyQuote getLatestQuote() {
    final List<DailyQuote> _result = queryQuotes("SELECT * FROM QuoteData ORDER BY id DESC LIMIT 1");
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public DailyWordData getLatestWord() {
    final List<DailyWordData> _result = queryWords("SELECT * FROM WordData ORDER BY id DESC LIMIT 1");
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<DailyQuote> getAllQuotes() {
    return queryQuotes("SELECT * FROM QuoteData ORDER BY id DESC");
  }

  @Override
  public List<DailyWordData> getAllWordData() {
    return queryWords("SELECT * FROM WordData ORDER BY id DESC");
  }

  private List<DailyQuote> queryQuotes(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEnglishQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "englishQuote");
      final int _cursorIndexOfHindiQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "hindiQuote");
      final int _cursorIndexOfEnglishAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "englishAuthor");
      final int _cursorIndexOfHindiAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "hindiAuthor");
      final List<DailyQuote> _result = new ArrayList<DailyQuote>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyQuote _item = new DailyQuote(_cursor.getString(_cursorIndexOfId));
        _item.setQuote(_cursor.getString(_cursorIndexOfDate));
        _item.setAuthor(_cursor.getString(_cursorIndexOfEnglishQuote));
        _item.setSource(_cursor.getString(_cursorIndexOfHindiQuote));
        _item.setTranslation(_cursor.getString(_cursorIndexOfEnglishAuthor));
        _item.setExplanation(_cursor.getString(_cursorIndexOfHindiAuthor));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<DailyWordData> queryWords(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWordEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "wordEnglish");
      final int _cursorIndexOfWordHindi = CursorUtil.getColumnIndexOrThrow(_cursor, "wordHindi");
      final int _cursorIndexOfEnglishExample = CursorUtil.getColumnIndexOrThrow(_cursor, "englishExample");
      final int _cursorIndexOfHindiExample = CursorUtil.getColumnIndexOrThrow(_cursor, "hindiExample");
      final List<DailyWordData> _result = new ArrayList<DailyWordData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyWordData _item = new DailyWordData(_cursor.getString(_cursorIndexOfId));
        _item.setWord(_cursor.getString(_cursorIndexOfDate));
        _item.setMeaning(_cursor.getString(_cursorIndexOfWordEnglish));
        _item.setExample(_cursor.getString(_cursorIndexOfWordHindi));
        final String _englishExample = _cursor.getString(_cursorIndexOfEnglishExample);
        _item.setSynonyms(_englishExample == null ? null : ListConverters.stringToList(_englishExample));
        final String _hindiExample = _cursor.getString(_cursorIndexOfHindiExample);
        _item.setAntonyms(_hindiExample == null ? null : ListConverters.stringToList(_hindiExample));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CrosswordData> getCrosswordData(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CrosswordData WHERE id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfXwordAns = CursorUtil.getColumnIndexOrThrow(_cursor, "xwordAns");
      final int _cursorIndexOfTimeTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTaken");
      final List<CrosswordData> _result = new ArrayList<CrosswordData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new CrosswordData(_cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfXwordAns), _cursor.getInt(_cursorIndexOfTimeTaken)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertCrosswordData(final CrosswordData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrosswordData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CrosswordHint getCrosswordHint(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CrosswordHint WHERE id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      return _cursor.moveToFirst() ? new CrosswordHint(_cursor.getString(_cursorIndexOfId)) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertCrosswordHint(final CrosswordHint hint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrosswordHint.insert(hint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
