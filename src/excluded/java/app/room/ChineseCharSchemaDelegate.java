/*
 * Acts as Room's open-helper delegate for a schema-version-1 database with the single table
 * ChineseChar. createAllTables creates the table and records the schema identity hash.
 * onValidateSchema checks the live table against a column map that must mirror that CREATE
 * statement. onCreate, onOpen and dropAllTables forward the connection to every callback in the
 * database object's mCallbacks list; onOpen first stores the connection and starts the
 * invalidation tracker.
 */
package app.room;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galterel.shufa.data.ChineseCharRoomDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * ChineseCharRoomDatabase の ChineseChar テーブルの作成・削除・スキーマ検証を行う Room のデリゲートです。
 */
public final class ChineseCharSchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * The database object whose callbacks, connection field and invalidation tracker these hooks
     * use.
     */
    public final ChineseCharRoomDatabase_Impl database;

    public ChineseCharSchemaDelegate(ChineseCharRoomDatabase_Impl database) {
        // Schema version 1, which RoomOpenHelper compares with the stored version to decide
        // whether to create, migrate or just open.
        super(1);
        this.database = database;
    }

    /**
     * すべてのテーブルを作成します。
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // id is the primary key; unicode, radical, strokes, components, mainComponents, lastUpdate
        // and examples may be null, and every other column is NOT NULL. onValidateSchema must be
        // changed whenever this statement is.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChineseChar` (`id` INTEGER NOT NULL, `unicode` TEXT, `character` TEXT NOT NULL, `radical` TEXT, `structure` TEXT NOT NULL, `strokeCount` INTEGER NOT NULL, `strokes` TEXT, `components` TEXT, `mainComponents` TEXT, `monogram` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `lastUpdate` TEXT, `examples` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that Room checks on open; INSERT OR REPLACE keeps a
        // single row, and the hash must change together with the schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '558492e9f30a1393b01939d0d6db7eb2')");
    }

    /**
     * onCreateメソッドは、データベースが初めて作成される際に実行されるメソッドです。
     * コールバックメソッドが実装されている場合には、そのメソッドが呼び出されます。
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        if (database.mCallbacks != null) {
            int size = database.mCallbacks.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) database.mCallbacks.get(i)).onCreate(db);
            }
        }
    }

    /**
     * onOpenメソッドは、データベースを開く際に呼び出されるメソッドです。
     * データベースを設定し、無効化トラッカーを初期化してから、コールバックを呼び出します。
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // The connection and tracker are ready before callbacks run, so a callback's onOpen can
        // already query the database.
        database.mDatabase = db;
        database.internalInitInvalidationTracker(db);
        if (database.mCallbacks != null) {
            int size = database.mCallbacks.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) database.mCallbacks.get(i)).onOpen(db);
            }
        }
    }

    /**
     * Drops the table and then tells each registered callback that a destructive migration took
     * place; IF EXISTS makes the drop a no-op when the table is missing.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ChineseChar`");
        if (database.mCallbacks != null) {
            int size = database.mCallbacks.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) database.mCallbacks.get(i)).onDestructiveMigration(db);
            }
        }
    }

    /**
     * Roomがデータベースのマイグレーションを行う前に呼び出され、FTSの同期トリガーを削除します。
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Nothing needs to happen after a migration of this schema.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * データベースの実際のスキーマがエンティティの定義と一致するかを確認し、
     * 一致しない場合は期待値と実際の値を含む失敗の結果を返します。
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 13 matches the ChineseChar column count.
        HashMap<String, TableInfo.Column> column = new HashMap<String, TableInfo.Column>(13);
        {
            // Arguments are name, type affinity, not-null flag, primary-key position (1 only for
            // id), default value (none) and origin 1, meaning the column is declared by the
            // entity.
            column.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            column.put("unicode", new TableInfo.Column("unicode", "TEXT", false, 0, null, 1));
            column.put("character", new TableInfo.Column("character", "TEXT", true, 0, null, 1));
            column.put("radical", new TableInfo.Column("radical", "TEXT", false, 0, null, 1));
            column.put("structure", new TableInfo.Column("structure", "TEXT", true, 0, null, 1));
            column.put("strokeCount", new TableInfo.Column("strokeCount", "INTEGER", true, 0, null, 1));
            column.put("strokes", new TableInfo.Column("strokes", "TEXT", false, 0, null, 1));
            column.put("components", new TableInfo.Column("components", "TEXT", false, 0, null, 1));
            column.put("mainComponents", new TableInfo.Column("mainComponents", "TEXT", false, 0, null, 1));
            column.put("monogram", new TableInfo.Column("monogram", "INTEGER", true, 0, null, 1));
            column.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, 1));
            column.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", false, 0, null, 1));
            column.put("examples", new TableInfo.Column("examples", "TEXT", false, 0, null, 1));
            // No foreign keys or indices are expected, so any index on the live table makes
            // validation fail.
            HashSet<TableInfo.ForeignKey> foreignKey = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> index = new HashSet<TableInfo.Index>(0);
            TableInfo tableInfo = new TableInfo("ChineseChar", column, foreignKey, index);
            TableInfo tableInfo2 = TableInfo.read(db, "ChineseChar");

            // Equality covers name, columns, foreign keys and indices; a mismatch returns a failed
            // result carrying both layouts.
            if (!tableInfo.equals(tableInfo2)) {
                return new RoomOpenHelper.ValidationResult(false, "ChineseChar(com.galterel.shufa.data.ChineseChar).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
