/*
 * Concrete Room database that opens a version 2 SQLite schema of four tables (CrosswordData,
 * QuoteData, WordData, CrosswordHint), checks the tables on disk against expected column
 * definitions, and can empty them all. createOpenHelper wraps a RoomOpenHelper delegate, which
 * creates and drops tables, validates the schema and forwards lifecycle events to registered
 * callbacks, inside a helper built by the configured factory. On open, the delegate stores the
 * database in mDatabase and starts invalidation tracking for the same four tables. The DAO is
 * built lazily once and shared through a volatile field.
 */
package com.pelravo.android.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelravo.android.dao.AppDao;
import com.pelravo.android.dao.AppDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a DAO assigned inside the synchronized block of getWordDao is visible to threads
   * that read it on the unlocked fast path.
   */
  private volatile AppDao _wordDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no shadow tables or views are mapped and the tracker observes only
    // the four named tables.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CrosswordData","QuoteData","WordData","CrosswordHint");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 2; the first hash passed after it matches the identity
    // hash written into room_master_table, and RoomOpenHelper compares these with what the
    // database file stores.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a repeat run leave existing tables alone; each table's id is a NOT
        // NULL TEXT primary key, and timeTaken is INTEGER NOT NULL, so it always holds a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CrosswordData` (`id` TEXT NOT NULL, `xwordAns` TEXT, `timeTaken` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuoteData` (`id` TEXT NOT NULL, `date` TEXT, `englishQuote` TEXT, `hindiQuote` TEXT, `englishAuthor` TEXT, `hindiAuthor` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WordData` (`id` TEXT NOT NULL, `date` TEXT, `wordEnglish` TEXT, `wordHindi` TEXT, `englishExample` TEXT, `hindiExample` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CrosswordHint` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The master table keeps one row, id 42, holding the identity hash; INSERT OR REPLACE
        // overwrites that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10572f6e6fc83f655f474ceebe8665b5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all four tables, then hands the same db to each entry in mCallbacks. mCallbacks may
        // be null, so the loop is guarded.
        _db.execSQL("DROP TABLE IF EXISTS `CrosswordData`");
        _db.execSQL("DROP TABLE IF EXISTS `QuoteData`");
        _db.execSQL("DROP TABLE IF EXISTS `WordData`");
        _db.execSQL("DROP TABLE IF EXISTS `CrosswordHint`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to callbacks; the tables themselves are made in createAllTables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The db is stored in mDatabase and passed to internalInitInvalidationTracker before the
        // entries in mCallbacks run, so they run after both steps.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations to remove FTS sync triggers through Room's DBUtil; onPostMigrate
      // below does nothing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked by building its expected columns and comparing them with what
        // TableInfo.read reads from the db. The first mismatch returns false with both
        // descriptions, and later tables go unchecked.
        final HashMap<String, TableInfo.Column> _columnsCrosswordData = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type, not-null flag, primary key position and default value;
        // id is not-null at key position 1, the others use position 0 (outside the key) and have
        // no default.
        _columnsCrosswordData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCrosswordData.put("xwordAns", new TableInfo.Column("xwordAns", "TEXT", false, 0, null, 1));
        // timeTaken must read back as INTEGER and not-null; a nullable column of that name on disk
        // would fail the equality check below.
        _columnsCrosswordData.put("timeTaken", new TableInfo.Column("timeTaken", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrosswordData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrosswordData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrosswordData = new TableInfo("CrosswordData", _columnsCrosswordData, _foreignKeysCrosswordData, _indicesCrosswordData);
        final TableInfo _existingCrosswordData = TableInfo.read(_db, "CrosswordData");
        // TableInfo equality covers name, columns, foreign keys and indices; on a mismatch the
        // message names the entity class and shows both descriptions.
        if (!_infoCrosswordData.equals(_existingCrosswordData)) {
          return new RoomOpenHelper.ValidationResult(false, "CrosswordData(com.pelravo.android.crosswordgame.model.CrosswordData).\n"
                  + " Expected:\n" + _infoCrosswordData + "\n"
                  + " Found:\n" + _existingCrosswordData);
        }
        // QuoteData follows the same pattern: id as the key plus five nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsQuoteData = new HashMap<String, TableInfo.Column>(6);
        _columnsQuoteData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsQuoteData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsQuoteData.put("englishQuote", new TableInfo.Column("englishQuote", "TEXT", false, 0, null, 1));
        _columnsQuoteData.put("hindiQuote", new TableInfo.Column("hindiQuote", "TEXT", false, 0, null, 1));
        _columnsQuoteData.put("englishAuthor", new TableInfo.Column("englishAuthor", "TEXT", false, 0, null, 1));
        _columnsQuoteData.put("hindiAuthor", new TableInfo.Column("hindiAuthor", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuoteData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuoteData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuoteData = new TableInfo("QuoteData", _columnsQuoteData, _foreignKeysQuoteData, _indicesQuoteData);
        final TableInfo _existingQuoteData = TableInfo.read(_db, "QuoteData");
        if (!_infoQuoteData.equals(_existingQuoteData)) {
          return new RoomOpenHelper.ValidationResult(false, "QuoteData(com.pelravo.android.dailyquote.model.QuoteData).\n"
                  + " Expected:\n" + _infoQuoteData + "\n"
                  + " Found:\n" + _existingQuoteData);
        }
        // WordData has the same shape as QuoteData, with word and example columns in place of the
        // quote and author columns.
        final HashMap<String, TableInfo.Column> _columnsWordData = new HashMap<String, TableInfo.Column>(6);
        _columnsWordData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWordData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsWordData.put("wordEnglish", new TableInfo.Column("wordEnglish", "TEXT", false, 0, null, 1));
        _columnsWordData.put("wordHindi", new TableInfo.Column("wordHindi", "TEXT", false, 0, null, 1));
        _columnsWordData.put("englishExample", new TableInfo.Column("englishExample", "TEXT", false, 0, null, 1));
        _columnsWordData.put("hindiExample", new TableInfo.Column("hindiExample", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordData = new TableInfo("WordData", _columnsWordData, _foreignKeysWordData, _indicesWordData);
        final TableInfo _existingWordData = TableInfo.read(_db, "WordData");
        if (!_infoWordData.equals(_existingWordData)) {
          return new RoomOpenHelper.ValidationResult(false, "WordData(com.pelravo.android.dailyword.model.WordData).\n"
                  + " Expected:\n" + _infoWordData + "\n"
                  + " Found:\n" + _existingWordData);
        }
        // CrosswordHint has only its key column, so any extra column found on disk makes the check
        // fail.
        final HashMap<String, TableInfo.Column> _columnsCrosswordHint = new HashMap<String, TableInfo.Column>(1);
        _columnsCrosswordHint.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrosswordHint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrosswordHint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrosswordHint = new TableInfo("CrosswordHint", _columnsCrosswordHint, _foreignKeysCrosswordHint, _indicesCrosswordHint);
        final TableInfo _existingCrosswordHint = TableInfo.read(_db, "CrosswordHint");
        if (!_infoCrosswordHint.equals(_existingCrosswordHint)) {
          return new RoomOpenHelper.ValidationResult(false, "CrosswordHint(com.pelravo.android.crosswordgame.model.CrosswordHint).\n"
                  + " Expected:\n" + _infoCrosswordHint + "\n"
                  + " Found:\n" + _existingCrosswordHint);
        }
        // Reached only when all four tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "10572f6e6fc83f655f474ceebe8665b5", "a1c23f4276551360e8150738bd14c645");
    // The RoomOpenHelper is installed as the SQLite callback, so the helper built by the factory
    // calls back into the delegate for create, migration and open; the file name comes from the
    // configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, as Room's base class checks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if one delete
      // throws, none of them are committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CrosswordData`");
      _db.execSQL("DELETE FROM `QuoteData`");
      _db.execSQL("DELETE FROM `WordData`");
      _db.execSQL("DELETE FROM `CrosswordHint`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction ends even when a delete throws; without
      // setTransactionSuccessful having run, the deletes roll back.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages back into the main file, and the cursor is
      // closed at once because only the side effect matters; VACUUM runs only outside a
      // transaction, since SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppDao getWordDao() {
    // Double-checked locking: the volatile read skips the lock once a DAO exists, and the re-check
    // inside synchronized ensures threads racing past the first check build only one AppDaoImpl.
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        if(_wordDao == null) {
          _wordDao = new AppDaoImpl(this);
        }
        return _wordDao;
      }
    }
  }
}
