/*
 * Acts as Room's open-helper delegate for a schema-version-1 database that holds two tables,
 * BeitieItem and BeitieWorkOld. createAllTables builds both tables and stores the schema identity
 * hash. onValidateSchema rebuilds the same layout as TableInfo objects and compares it with what
 * SQLite reports, so the two methods must describe exactly the same columns. dropAllTables,
 * onCreate and onOpen each pass the connection to every RoomDatabase.Callback in the database
 * object's mCallbacks list. onOpen first stores the connection in mDatabase and starts the
 * invalidation tracker; all hooks share the one database instance given to the constructor.
 */
package app.room;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galterel.shufa.data.BeitieOldDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * BeitieOldDatabase のテーブルの作成・削除・スキーマ検証を行う Room のデリゲートです。
 */
public final class BeitieOldSchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * The database object whose callback list, current connection field and invalidation tracker
     * these hooks read and set.
     */
    public final BeitieOldDatabase_Impl database;

    public BeitieOldSchemaDelegate(BeitieOldDatabase_Impl database) {
        // Passes schema version 1 to RoomOpenHelper, which compares it with the version stored in
        // the file to decide between creating, migrating or just opening.
        super(1);
        this.database = database;
    }

    /**
     * createAllTablesメソッドは、データベースに必要なテーブルを作成するためのコード
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // ID is the single primary key; only the columns written without NOT NULL (UploadDate,
        // ImageName, WrittenChar, ImageText, HanSChar, HanTChar, Pronunciation, Radical,
        // Structure) may hold null. Any change to a name, type or nullability here must be
        // repeated in onValidateSchema, or validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeitieItem` (`ID` INTEGER NOT NULL, `Path` TEXT NOT NULL, `FileName` TEXT NOT NULL, `Album` TEXT NOT NULL, `AlbumVersion` TEXT NOT NULL, `IsSingle` INTEGER NOT NULL, `UploadDate` TEXT, `ImageName` TEXT, `WrittenChar` TEXT, `ImageText` TEXT, `HanSChar` TEXT, `HanTChar` TEXT, `SglType` INTEGER NOT NULL, `Variants` TEXT NOT NULL, `Manual` INTEGER NOT NULL, `Pronunciation` TEXT, `Radical` TEXT, `Structure` TEXT, `StrokeCount` INTEGER NOT NULL, `ImageOrderIndex` INTEGER NOT NULL, `AlbumFolder` TEXT NOT NULL, `BasicStrokes` TEXT NOT NULL, `Components` TEXT NOT NULL, `LastUpdate` TEXT NOT NULL, `RoughComponents` TEXT NOT NULL, `Thumnail` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeitieWorkOld` (`ID` INTEGER NOT NULL, `Name` TEXT NOT NULL, `Version` TEXT NOT NULL, `OtherVersions` TEXT NOT NULL, `Vip` INTEGER NOT NULL, `HdAlbum` INTEGER NOT NULL, `HdAlbumCategory` TEXT NOT NULL, `Type` TEXT NOT NULL, `Font` TEXT NOT NULL, `HandWriter` TEXT NOT NULL, `ArticalWriter` TEXT NOT NULL, `Dynasty` TEXT NOT NULL, `WriteTime` TEXT NOT NULL, `MomumentTime` TEXT NOT NULL, `Text` TEXT NOT NULL, `ArticalText` TEXT NOT NULL, `Folder` TEXT NOT NULL, `FileCounter` TEXT NOT NULL, `FileSize` INTEGER NOT NULL, `Authenticity` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // Room keeps its identity hash in row 42 of this table and compares it on open to detect a
        // schema that changed without a version change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites an existing row 42, so running this again leaves exactly
        // one hash row; the hash belongs to this exact schema and must change with it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a7f644052d98eeb011477b0c37dc041')");
    }

    /**
     * dropAllTablesメソッドは、データベースに定義されたすべてのテーブルを削除し、
     * 登録されたコールバックに破壊的マイグレーションを通知します。
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS turns each drop into a no-op when the table is already gone, so a partly
        // created file can still be reset.
        db.execSQL("DROP TABLE IF EXISTS `BeitieItem`");
        db.execSQL("DROP TABLE IF EXISTS `BeitieWorkOld`");

        // Callbacks are optional; the null check skips notification when none were registered.
        if (database.mCallbacks != null) {
            int size = database.mCallbacks.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) database.mCallbacks.get(i)).onDestructiveMigration(db);
            }
        }
    }

    /**
     * onCreateメソッドは、データベースが初めて作成される際に実行されるメソッドです。
     * コールバックメソッドが実装されている場合には、そのメソッドが呼び出されます。
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        // Room calls this after createAllTables, so callbacks can already write to the new tables.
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
        // The connection is stored and the tracker set up before any callback's onOpen runs, so
        // callbacks find the database already usable and their changes can be tracked.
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
     * onPreMigrateメソッドは、データベースのマイグレーションが開始される前に呼び出されるメソッドです。
     * FTS（Full Text Search）の同期トリガーを削除します。
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers Room created, before the migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * onPostMigrateメソッドは、データベースのマイグレーションが完了した後に呼び出されます。ここでは何も行いません。
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * onValidateSchemaメソッドは、データベースの実際のスキーマがエンティティの定義と一致するかを確認し、
     * 一致しない場合は期待値と実際の値を含む失敗の結果を返します。
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Initial capacity 26 matches the number of BeitieItem columns put below.
        HashMap<String, TableInfo.Column> column = new HashMap<String, TableInfo.Column>(26);
        {
            // Arguments are name, type affinity, not-null flag, position in the primary key (1
            // here, 0 for every other column), default value (none) and origin 1, meaning the
            // column is declared by the entity.
            column.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
            column.put("Path", new TableInfo.Column("Path", "TEXT", true, 0, null, 1));
            column.put("FileName", new TableInfo.Column("FileName", "TEXT", true, 0, null, 1));
            column.put("Album", new TableInfo.Column("Album", "TEXT", true, 0, null, 1));
            column.put("AlbumVersion", new TableInfo.Column("AlbumVersion", "TEXT", true, 0, null, 1));
            column.put("IsSingle", new TableInfo.Column("IsSingle", "INTEGER", true, 0, null, 1));
            // notNull false here and in the next five entries mirrors the columns created without
            // NOT NULL; for example, if UploadDate were marked true, the live column would not
            // match and validation would fail.
            column.put("UploadDate", new TableInfo.Column("UploadDate", "TEXT", false, 0, null, 1));
            column.put("ImageName", new TableInfo.Column("ImageName", "TEXT", false, 0, null, 1));
            column.put("WrittenChar", new TableInfo.Column("WrittenChar", "TEXT", false, 0, null, 1));
            column.put("ImageText", new TableInfo.Column("ImageText", "TEXT", false, 0, null, 1));
            column.put("HanSChar", new TableInfo.Column("HanSChar", "TEXT", false, 0, null, 1));
            column.put("HanTChar", new TableInfo.Column("HanTChar", "TEXT", false, 0, null, 1));
            column.put("SglType", new TableInfo.Column("SglType", "INTEGER", true, 0, null, 1));
            column.put("Variants", new TableInfo.Column("Variants", "TEXT", true, 0, null, 1));
            column.put("Manual", new TableInfo.Column("Manual", "INTEGER", true, 0, null, 1));
            column.put("Pronunciation", new TableInfo.Column("Pronunciation", "TEXT", false, 0, null, 1));
            column.put("Radical", new TableInfo.Column("Radical", "TEXT", false, 0, null, 1));
            column.put("Structure", new TableInfo.Column("Structure", "TEXT", false, 0, null, 1));
            column.put("StrokeCount", new TableInfo.Column("StrokeCount", "INTEGER", true, 0, null, 1));
            column.put("ImageOrderIndex", new TableInfo.Column("ImageOrderIndex", "INTEGER", true, 0, null, 1));
            column.put("AlbumFolder", new TableInfo.Column("AlbumFolder", "TEXT", true, 0, null, 1));
            column.put("BasicStrokes", new TableInfo.Column("BasicStrokes", "TEXT", true, 0, null, 1));
            column.put("Components", new TableInfo.Column("Components", "TEXT", true, 0, null, 1));
            column.put("LastUpdate", new TableInfo.Column("LastUpdate", "TEXT", true, 0, null, 1));
            column.put("RoughComponents", new TableInfo.Column("RoughComponents", "TEXT", true, 0, null, 1));
            column.put("Thumnail", new TableInfo.Column("Thumnail", "INTEGER", true, 0, null, 1));
            // Empty sets mean no foreign keys or indices are expected; adding an index to the live
            // table without listing it here makes the comparison fail.
            HashSet<TableInfo.ForeignKey> foreignKey = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> index = new HashSet<TableInfo.Index>(0);
            TableInfo tableInfo = new TableInfo("BeitieItem", column, foreignKey, index);
            // Reads the live column, foreign-key and index definitions of BeitieItem from SQLite.
            TableInfo tableInfo2 = TableInfo.read(db, "BeitieItem");

            // Compares the table name, columns, foreign keys and indices; on the first mismatch
            // the method returns at once, so BeitieWorkOld is then not checked.
            if (!tableInfo.equals(tableInfo2)) {
                // The message carries both the expected and the found layout, so the mismatching
                // column can be seen from the error alone.
                return new RoomOpenHelper.ValidationResult(false, "BeitieItem(com.galterel.shufa.data.BeitieItem).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
            }
        }

        //      BeitieWorkOld テーブルのカラムを確認
        {
            // Capacity 20 matches the BeitieWorkOld columns; every one of them is NOT NULL, so
            // each notNull flag below is true.
            HashMap<String, TableInfo.Column> column2 = new HashMap<String, TableInfo.Column>(20);
            column2.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
            column2.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
            column2.put("Version", new TableInfo.Column("Version", "TEXT", true, 0, null, 1));
            column2.put("OtherVersions", new TableInfo.Column("OtherVersions", "TEXT", true, 0, null, 1));
            column2.put("Vip", new TableInfo.Column("Vip", "INTEGER", true, 0, null, 1));
            column2.put("HdAlbum", new TableInfo.Column("HdAlbum", "INTEGER", true, 0, null, 1));
            column2.put("HdAlbumCategory", new TableInfo.Column("HdAlbumCategory", "TEXT", true, 0, null, 1));
            column2.put("Type", new TableInfo.Column("Type", "TEXT", true, 0, null, 1));
            column2.put("Font", new TableInfo.Column("Font", "TEXT", true, 0, null, 1));
            column2.put("HandWriter", new TableInfo.Column("HandWriter", "TEXT", true, 0, null, 1));
            column2.put("ArticalWriter", new TableInfo.Column("ArticalWriter", "TEXT", true, 0, null, 1));
            column2.put("Dynasty", new TableInfo.Column("Dynasty", "TEXT", true, 0, null, 1));
            column2.put("WriteTime", new TableInfo.Column("WriteTime", "TEXT", true, 0, null, 1));
            column2.put("MomumentTime", new TableInfo.Column("MomumentTime", "TEXT", true, 0, null, 1));
            column2.put("Text", new TableInfo.Column("Text", "TEXT", true, 0, null, 1));
            column2.put("ArticalText", new TableInfo.Column("ArticalText", "TEXT", true, 0, null, 1));
            column2.put("Folder", new TableInfo.Column("Folder", "TEXT", true, 0, null, 1));
            column2.put("FileCounter", new TableInfo.Column("FileCounter", "TEXT", true, 0, null, 1));
            column2.put("FileSize", new TableInfo.Column("FileSize", "INTEGER", true, 0, null, 1));
            column2.put("Authenticity", new TableInfo.Column("Authenticity", "INTEGER", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> foreignKey2 = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> index2 = new HashSet<TableInfo.Index>(0);
            TableInfo tableInfo2 = new TableInfo("BeitieWorkOld", column2, foreignKey2, index2);
            // Live layout of BeitieWorkOld, compared the same way as BeitieItem above.
            TableInfo tableInfo3 = TableInfo.read(db, "BeitieWorkOld");
            if (!tableInfo2.equals(tableInfo3)) {
                return new RoomOpenHelper.ValidationResult(false, "BeitieWorkOld(com.galterel.shufa.data.BeitieWorkOld).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfo3);
            }
        }
        // A passing result with no message is reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
