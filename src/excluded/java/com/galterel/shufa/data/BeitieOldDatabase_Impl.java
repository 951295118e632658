/*
 * Implements the older Beitie Room database, which has no DAO getter. createOpenHelper wraps
 * BeitieOldSchemaDelegate in a RoomOpenHelper for the configured helper factory, and the
 * invalidation tracker watches the BeitieItem and BeitieWorkOld tables. Static accessors expose
 * the protected mCallbacks list and mDatabase field to that delegate. clearAllTables empties both
 * tables in one transaction, then checkpoints the log and vacuums the file.
 */
package com.galterel.shufa.data;

import app.room.BeitieOldDao;
import app.room.BeitieOldSchemaDelegate;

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

public final class BeitieOldDatabase_Impl extends BeitieOldDatabase {

  // Accessors to protected RoomDatabase state for the open callback in another package
  public static List getCallbacks(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Each numbered getCallbacks variant returns the same mCallbacks list object as getCallbacks.
   */
  public static List getCallbacksSecond(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksThird(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksFourth(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksFifth(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksSixth(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksSeventh(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Lets the schema delegate, which lives in another package, store the opened connection in the
   * protected mDatabase field.
   */
  public static void setDatabase(BeitieOldDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List getCallbacksEighth(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksNinth(BeitieOldDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // RoomOpenHelper checks these two fixed strings against the values stored in the database file
    // when it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new BeitieOldSchemaDelegate(this), "3a7f644052d98eeb011477b0c37dc041", "b6c3438882ba92348200ec543dd95984");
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
    // Writes to either listed table notify observers; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BeitieItem","BeitieWorkOld");
  }

  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so if the second throws, the first is rolled back and
      // neither table is left cleared.
      _db.execSQL("DELETE FROM `BeitieItem`");
      _db.execSQL("DELETE FROM `BeitieWorkOld`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while an enclosing transaction is still open, since SQLite rejects it
      // there.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // BeitieOldDao is listed with an empty list, so no type converters are required for it.
    _typeConvertersMap.put(BeitieOldDao.class, Collections.emptyList());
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
    // An empty migration array gives a fixed-size empty list, so no auto-migrations are applied.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }
}
