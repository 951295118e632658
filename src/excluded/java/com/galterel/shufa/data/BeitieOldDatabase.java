/*
 * Declares a schema-version-1 Room database over the BeitieItem and ToolUtils entities, with no
 * schema export and no DAO getters.
 */
package com.galterel.shufa.data;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.model.BeitieItem;

import app.util.ToolUtils;

@Database(entities = {BeitieItem.class,ToolUtils.class},version = 1,exportSchema = false)
@StabilityInferred(parameters = 1)
public abstract class BeitieOldDatabase extends RoomDatabase {

}
