/*
 * Serves as one Room delete/update adapter for six statements chosen by kind. Kinds 0, 1, 2 and 4
 * delete one row by id from CollectionItem, HistoryLog, JiziHistory or SearchHistory. Kind 3
 * rewrites a JiziHistory row, and any other value rewrites a SearchHistory row. createQuery
 * supplies the SQL and bind fills its placeholders for each entity, so both switches must give the
 * same meaning to each kind.
 */
package app.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galterel.shufa.data.CollectionItem;
import com.galterel.shufa.data.HistoryLog;
import com.galterel.shufa.data.SearchHistory;

/**
 * kind の値に応じて、各エンティティの削除文・更新文とその引数のバインドを切り替えるアダプターです。
 */
public final class MultiEntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Chosen once in the constructor; it fixes both the statement text and how bind casts the
     * entity, so an entity of the wrong class fails with a ClassCastException.
     */
    public final int kind;
    
    public MultiEntityDeleteUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Placeholder indices start at 1 and follow the order of the ? marks in the matching
        // createQuery string.
        switch (kind) {
            case 0:
                CollectionItem collectionItem = (CollectionItem) entity;
                statement.bindLong(1, collectionItem.getId());
                break;
                
            case 1:
                HistoryLog historyLog = (HistoryLog) entity;
                statement.bindLong(1, historyLog.getId());
                break;

            case 2:
                JiziHistory jiziHistory = (JiziHistory) entity;
                statement.bindLong(1, jiziHistory.id);
                break;

            case 3:
                JiziHistory jiziHistory2 = (JiziHistory) entity;
                statement.bindLong(1, jiziHistory2.id);
                statement.bindLong(2, jiziHistory2.time);
                statement.bindLong(3, jiziHistory2.c);
                String string = jiziHistory2.selected;
                // selected may be null, so it is bound as SQL NULL instead of as a string.
                if (string == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, string);
                }
                statement.bindLong(5, jiziHistory2.logId);
                // Index 6 fills the WHERE clause with the same id, so the row with that id is
                // updated and its id stays unchanged.
                statement.bindLong(6, jiziHistory2.id);
                break;
                
            case 4:
                SearchHistory sh = (SearchHistory) entity;
                statement.bindLong(1, sh.getID());
                break;

            // Covers kind 5 and also any other unlisted value, such as 7, all treated as a full
            // SearchHistory update.
            default:
                SearchHistory sh2 = (SearchHistory) entity;
                statement.bindLong(1, sh2.getID());
                // Each text field below is bound as NULL when absent, so a missing value clears
                // that column.
                if (sh2.getTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sh2.getTime());
                }
                if (sh2.getDevice() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sh2.getDevice());
                }
                if (sh2.getUser() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, sh2.getUser());
                }
                if (sh2.getSearchLine() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, sh2.getSearchLine());
                }
                if (sh2.getOsVersion() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, sh2.getOsVersion());
                }
                if (sh2.getAppVersion() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, sh2.getAppVersion());
                }
                // Index 8 is the WHERE ID placeholder; it reuses the entity's own ID, so only the
                // row with that ID changes.
                statement.bindLong(8, sh2.getID());
                break;
        }
    }

    // 削除文または更新文を返すメソッド
    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `CollectionItem` WHERE `id` = ?";
            
            case 1:
                return "DELETE FROM `HistoryLog` WHERE `id` = ?";
                
            case 2:
                return "DELETE FROM `JiziHistory` WHERE `id` = ?";

            case 3:
                // OR ABORT makes a constraint conflict, such as a new id already taken, cancel
                // this statement and raise an error.
                return "UPDATE OR ABORT `JiziHistory` SET `id` = ?,`time` = ?,`c` = ?,`selected` = ?,`logId` = ? WHERE `id` = ?";
                
            case 4:
                return "DELETE FROM `SearchHistory` WHERE `ID` = ?";

            default:
                return "UPDATE OR ABORT `SearchHistory` SET `ID` = ?,`Time` = ?,`Device` = ?,`User` = ?,`SearchLine` = ?,`OsVersion` = ?,`AppVersion` = ? WHERE `ID` = ?";
        }
    }
}
