/*
 * Implements the Chinese-character Room database. createOpenHelper wraps ChineseCharSchemaDelegate
 * in a RoomOpenHelper and passes it to the configured helper factory, the invalidation tracker
 * watches the ChineseChar table, and getChineseCharDao lazily builds one shared DAO. Static
 * accessors give the delegate the protected mCallbacks list and mDatabase field. clearAllTables
 * empties the table in a transaction, then checkpoints the log and vacuums the file.
 */
package com.galterel.shufa.data;

import app.room.ChineseCharDao;
import app.room.ChineseCharSchemaDelegate;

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

public final class ChineseCharRoomDatabase_Impl extends ChineseCharRoomDatabase {
  /**
   * Holds the single DAO instance; volatile makes the unlocked read in getChineseCharDao see a
   * fully built object.
   */
  public volatile ChineseCharDao _chineseCharDao;

  // Accessors to protected RoomDatabase state for the open callback in another package
  public static List getCallbacks(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksSecond(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksThird(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksFourth(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksFifth(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksSixth(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksSeventh(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Used by the schema delegate to record the connection it was opened with in the protected
   * mDatabase field.
   */
  public static void setDatabase(ChineseCharRoomDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List getCallbacksEighth(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksNinth(ChineseCharRoomDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper compares the two fixed strings with the values recorded in the database on
    // open, and a mismatch stops the open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new ChineseCharSchemaDelegate(this), "558492e9f30a1393b01939d0d6db7eb2", "6b1f9db9af9dd11945d10bf125be869b");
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
    // Only ChineseChar is tracked, so observers react solely to changes in that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChineseChar");
  }

  @Override
  public final void clearAllTables() {
    // Fails on the main thread unless main-thread queries were enabled, because the delete,
    // checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChineseChar`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction always ends; if setTransactionSuccessful was never
      // reached, the DELETE is rolled back.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if one is still open on this
      // connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChineseCharDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs are needed, which fits the empty migration list below.
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public final ChineseCharDao getChineseCharDao() {
    if (_chineseCharDao != null) {
      return _chineseCharDao;
    } else {
      // The lock plus the repeated null test ensures that racing first callers all get the same
      // DAO.
      synchronized(this) {
        if(_chineseCharDao == null) {
          _chineseCharDao = new ChineseCharDao(this);
        }
        return _chineseCharDao;
      }
    }
  }
}
