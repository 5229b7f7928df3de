package com.pelravo.android.database.room;

import androidx.room.g_2;
import androidx.room.l;
import androidx.room.s.f_2;

import com.pelravo.android.dao.AppDao;
import com.pelravo.android.dao.AppDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile AppDao _wordDao;

  @Override
  protected g_2 e() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These four table names must stay in step with the CREATE TABLE statements below. A table
    // added to one list but not the other falls out of step.
    return new g_2(this, _shadowTablesMap, _viewTables, "CrosswordData","QuoteData","WordData","CrosswordHint");
  }

  @Override
  protected e.r.a.c f(androidx.room.a configuration) {
    final l _openHelper = new l(configuration, new l.a(2) {
      @Override
      public void a(e.r.a.b _db) {
        // Every table is keyed on a TEXT id declared NOT NULL. Among the other columns only
        // timeTaken is NOT NULL; the rest accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CrosswordData` (`id` TEXT NOT NULL, `xwordAns` TEXT, `timeTaken` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuoteData` (`id` TEXT NOT NULL, `date` TEXT, `englishQuote` TEXT, `hindiQuote` TEXT, `englishAuthor` TEXT, `hindiAuthor` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WordData` (`id` TEXT NOT NULL, `date` TEXT, `wordEnglish` TEXT, `wordHindi` TEXT, `englishExample` TEXT, `hindiExample` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CrosswordHint` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored under id 42 is the same as the first string passed after this callback.
        // A schema change means changing both together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10572f6e6fc83f655f474ceebe8665b5')");
      }

      @Override
      public void b(e.r.a.b _db) {
        // Drops all four tables, then hands the same db to each entry in g. g may be null, so the
        // loop is guarded.
        _db.execSQL("DROP TABLE IF EXISTS `CrosswordData`");
        _db.execSQL("DROP TABLE IF EXISTS `QuoteData`");
        _db.execSQL("DROP TABLE IF EXISTS `WordData`");
        _db.execSQL("DROP TABLE IF EXISTS `CrosswordHint`");
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(e.r.a.b _db) {
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(e.r.a.b _db) {
        // The db is stored in a_4 and passed to m before the entries in g run, so they run after
        // both steps.
        a_4 = _db;
        m(_db);
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(e.r.a.b _db) {
        androidx.room.s.c.a(_db);
      }

      @Override
      protected l.b g(e.r.a.b _db) {
        // Each table is checked by building its expected columns and comparing them with what
        // f_2.a reads from the db. The first mismatch returns false with both descriptions, and
        // later tables go unchecked.
        final HashMap<String, f_2.a> _columnsCrosswordData = new HashMap<String, f_2.a>(3);
        _columnsCrosswordData.put("id", new f_2.a("id", "TEXT", true, 1, null, 1));
        _columnsCrosswordData.put("xwordAns", new f_2.a("xwordAns", "TEXT", false, 0, null, 1));
        // The true flag matches the NOT NULL on timeTaken in the CREATE statement. Keep the two in
        // step or validation fails.
        _columnsCrosswordData.put("timeTaken", new f_2.a("timeTaken", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysCrosswordData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesCrosswordData = new HashSet<f_2.d_2>(0);
        final f_2 _infoCrosswordData = new f_2("CrosswordData", _columnsCrosswordData, _foreignKeysCrosswordData, _indicesCrosswordData);
        final f_2 _existingCrosswordData = f_2.a(_db, "CrosswordData");
        if (!_infoCrosswordData.equals(_existingCrosswordData)) {
          return new l.b(false, "CrosswordData(com.pelravo.android.crosswordgame.model.CrosswordData).\n"
                  + " Expected:\n" + _infoCrosswordData + "\n"
                  + " Found:\n" + _existingCrosswordData);
        }
        final HashMap<String, f_2.a> _columnsQuoteData = new HashMap<String, f_2.a>(6);
        _columnsQuoteData.put("id", new f_2.a("id", "TEXT", true, 1, null, 1));
        _columnsQuoteData.put("date", new f_2.a("date", "TEXT", false, 0, null, 1));
        _columnsQuoteData.put("englishQuote", new f_2.a("englishQuote", "TEXT", false, 0, null, 1));
        _columnsQuoteData.put("hindiQuote", new f_2.a("hindiQuote", "TEXT", false, 0, null, 1));
        _columnsQuoteData.put("englishAuthor", new f_2.a("englishAuthor", "TEXT", false, 0, null, 1));
        _columnsQuoteData.put("hindiAuthor", new f_2.a("hindiAuthor", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysQuoteData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesQuoteData = new HashSet<f_2.d_2>(0);
        final f_2 _infoQuoteData = new f_2("QuoteData", _columnsQuoteData, _foreignKeysQuoteData, _indicesQuoteData);
        final f_2 _existingQuoteData = f_2.a(_db, "QuoteData");
        if (!_infoQuoteData.equals(_existingQuoteData)) {
          return new l.b(false, "QuoteData(com.pelravo.android.dailyquote.model.QuoteData).\n"
                  + " Expected:\n" + _infoQuoteData + "\n"
                  + " Found:\n" + _existingQuoteData);
        }
        final HashMap<String, f_2.a> _columnsWordData = new HashMap<String, f_2.a>(6);
        _columnsWordData.put("id", new f_2.a("id", "TEXT", true, 1, null, 1));
        _columnsWordData.put("date", new f_2.a("date", "TEXT", false, 0, null, 1));
        _columnsWordData.put("wordEnglish", new f_2.a("wordEnglish", "TEXT", false, 0, null, 1));
        _columnsWordData.put("wordHindi", new f_2.a("wordHindi", "TEXT", false, 0, null, 1));
        _columnsWordData.put("englishExample", new f_2.a("englishExample", "TEXT", false, 0, null, 1));
        _columnsWordData.put("hindiExample", new f_2.a("hindiExample", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysWordData = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWordData = new HashSet<f_2.d_2>(0);
        final f_2 _infoWordData = new f_2("WordData", _columnsWordData, _foreignKeysWordData, _indicesWordData);
        final f_2 _existingWordData = f_2.a(_db, "WordData");
        if (!_infoWordData.equals(_existingWordData)) {
          return new l.b(false, "WordData(com.pelravo.android.dailyword.model.WordData).\n"
                  + " Expected:\n" + _infoWordData + "\n"
                  + " Found:\n" + _existingWordData);
        }
        final HashMap<String, f_2.a> _columnsCrosswordHint = new HashMap<String, f_2.a>(1);
        _columnsCrosswordHint.put("id", new f_2.a("id", "TEXT", true, 1, null, 1));
        final HashSet<f_2.b> _foreignKeysCrosswordHint = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesCrosswordHint = new HashSet<f_2.d_2>(0);
        final f_2 _infoCrosswordHint = new f_2("CrosswordHint", _columnsCrosswordHint, _foreignKeysCrosswordHint, _indicesCrosswordHint);
        final f_2 _existingCrosswordHint = f_2.a(_db, "CrosswordHint");
        if (!_infoCrosswordHint.equals(_existingCrosswordHint)) {
          return new l.b(false, "CrosswordHint(com.pelravo.android.crosswordgame.model.CrosswordHint).\n"
                  + " Expected:\n" + _infoCrosswordHint + "\n"
                  + " Found:\n" + _existingCrosswordHint);
        }
        // Reached only when all four tables matched their expected layout.
        return new l.b(true, null);
      }

      @Override
      public void e(e.r.a.b _db) {
      }
    }, "10572f6e6fc83f655f474ceebe8665b5", "a1c23f4276551360e8150738bd14c645");
    final e.r.a.c.b.a _sqliteConfigBuilder = e.r.a.c.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openHelper);
    final e.r.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final e.r.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public AppDao getWordDao() {
    // Double-checked locking. _wordDao is volatile, so a thread taking this unlocked fast path
    // sees a fully built AppDaoImpl.
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        // The recheck inside the lock means two racing threads create only one instance.
        if(_wordDao == null) {
          _wordDao = new AppDaoImpl(this);
        }
        return _wordDao;
      }
    }
  }
}
