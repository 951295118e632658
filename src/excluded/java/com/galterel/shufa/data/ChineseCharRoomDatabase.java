/*
 * Declares a schema-version-1 Room database over the ChineseChar entity, without schema export,
 * exposing its rows through an abstract ChineseCharDao getter.
 */
package com.galterel.shufa.data;

import app.room.ChineseCharDao;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {ChineseChar.class},version = 1,exportSchema = false)
@StabilityInferred(parameters = 1)
public abstract class ChineseCharRoomDatabase extends RoomDatabase {

    public abstract ChineseCharDao getChineseCharDao();

}
