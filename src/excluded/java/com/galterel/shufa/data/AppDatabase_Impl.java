/*
 * Implements the search-history Room database. createOpenHelper wraps AppDatabaseOpenCallback in a
 * RoomOpenHelper and hands it to the configured helper factory, the invalidation tracker watches
 * the SearchHistory table, and getSearchHistoryDao lazily builds one shared DAO. Static accessors
 * expose the protected mCallbacks list and mDatabase field to the open callback. clearAllTables
 * empties the table inside a transaction, then checkpoints the log and vacuums the file.
 */
package com.galterel.shufa.data;

import app.room.AppDatabaseOpenCallback;
import app.room.SearchHistoryDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, created on the first request; volatile so that a thread which sees it non-null
   * also sees a fully constructed object.
   */
  public volatile SearchHistoryDao _searchHistoryDao;

  // Accessors to protected RoomDatabase state for the open callback in another package
  public static List getCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksSecond(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksThird(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksFourth(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksFifth(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksSixth(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksSeventh(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Stores the given database in RoomDatabase's protected mDatabase field, so the open callback
   * can record the connection it receives.
   */
  public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List getCallbacksEighth(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksNinth(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper compares the two fixed strings with the values stored in the database file
    // when it opens; the schema callbacks themselves come from AppDatabaseOpenCallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new AppDatabaseOpenCallback(this), "86d0c4347b0b5d64798da90a30e3fdbc", "df785eb899d9fc74b2d55363ffd6a32d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the SearchHistory table is tracked and there are no shadow tables or views, so
    // observers refresh only on writes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SearchHistory");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, since the
    // delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SearchHistory`");
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally closes the transaction even when the DELETE throws; the delete commits
      // only if setTransactionSuccessful was reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public final SearchHistoryDao getSearchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      // Double-checked locking: the second null test inside the lock stops two racing threads from
      // each building a DAO.
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
