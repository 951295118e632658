/*
 * Declares a schema-version-1 Room database for CollectionItem rows, exposing CollectionDao and
 * registering DateParser converters for every entity and DAO in it.
 */
package com.galterel.shufa.data;

import app.room.CollectionDao;
import app.room.DateParser;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@TypeConverters(DateParser.class)
@Database(entities = {CollectionItem.class},version = 1,exportSchema = false)
@StabilityInferred(parameters = 1)
public abstract class CollectionRoomDatabase extends RoomDatabase {

    public abstract CollectionDao getCollectionDao();

}
