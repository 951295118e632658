/*
 * Declares a schema-version-1 Room database over the SearchHistory entity, without schema export,
 * reached through an abstract SearchHistoryDao getter.
 */
package com.galterel.shufa.data;

import app.room.SearchHistoryDao;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {SearchHistory.class}, version = 1,exportSchema = false)
@StabilityInferred(parameters = 1)
public abstract class AppDatabase extends RoomDatabase {

    public abstract SearchHistoryDao getSearchHistoryDao();

}
