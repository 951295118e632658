/*
 * Records exceptions as rows of the SearchHistory table and reads that table back. logCrash turns
 * the throwable's stack trace into text with a tag in front. It then looks up rows holding the
 * identical text and drops the new entry if one of them was stamped within the last minute;
 * otherwise it stores a row with time, device, user and app details. Both methods run blocking
 * Room queries directly through the DAO's database, so they must not be called from inside a
 * suspending Room transaction. The crash text goes in the SearchLine column and the OsVersion
 * column is set to "Exception".
 */
package app.room

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.common.dateFormat
import app.common.resourceString
import app.core.AppHolder
import com.galterel.shufa.App
import com.galterel.shufa.data.AppDatabase
import com.galterel.shufa.data.SearchHistory
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import kotlin.math.absoluteValue

object CrashLogger : DatabaseProvider() {
    /**
     * Builds the Room database for AppDatabase under the name "SearchHistory", using the context
     * from AppHolder; the methods below reach it through getDatabase() and cast the result back to
     * AppDatabase.
     */
    override fun createDatabase(): RoomDatabase {
        return Room.databaseBuilder(
            AppHolder.getContext(),
            AppDatabase::class.java,
            "SearchHistory"
        ).build()
    }

    fun logCrash(tag: String, exception: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // printStackTrace into a PrintWriter over a StringWriter captures the whole trace, cause
        // chain included, as text; flush pushes anything still buffered into the StringWriter
        // before it is read.
        exception.printStackTrace(pw)
        pw.flush()
        val exceptionDetail = sw.toString()
        // The tag leads the text, so the same exception logged under two tags counts as two
        // different crashes in the duplicate check below.
        val crashText = "[$tag]\n$exceptionDetail"

        val dao = (getDatabase() as AppDatabase).getSearchHistoryDao()
        // The statement comes from Room's shared query pool with one bind slot and must be
        // released after use, which the finally block does; matching is exact equality on the
        // whole text, so any change in the trace yields a new row.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM SearchHistory where SearchLine == ?", 1)
        query.bindString(1, crashText)
        val database = dao.database
        database.assertNotSuspendingTransaction()
        // The third argument false tells DBUtil not to copy the cursor first, so rows are read
        // straight from it.
        val cursor = DBUtil.query(database, query, false, null)
        val existing = try {
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID")
            val timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Time")
            val deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Device")
            val userIndex = CursorUtil.getColumnIndexOrThrow(cursor, "User")
            val searchLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SearchLine")
            val osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OsVersion")
            val appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AppVersion")
            // Each column that is NULL in the table becomes null in the SearchHistory, and every
            // matching row is collected before the time check.
            val list = ArrayList<SearchHistory>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(
                    SearchHistory(
                        cursor.getInt(idIndex),
                        if (cursor.isNull(timeIndex)) null else cursor.getString(timeIndex),
                        if (cursor.isNull(deviceIndex)) null else cursor.getString(deviceIndex),
                        if (cursor.isNull(userIndex)) null else cursor.getString(userIndex),
                        if (cursor.isNull(searchLineIndex)) null else cursor.getString(searchLineIndex),
                        if (cursor.isNull(osVersionIndex)) null else cursor.getString(osVersionIndex),
                        if (cursor.isNull(appVersionIndex)) null else cursor.getString(appVersionIndex),
                    )
                )
            }
            list
        } finally {
            // Closing the cursor and releasing the pooled query happen even when a column lookup
            // throws, for example when a named column is missing.
            cursor.close()
            query.release()
        }
        // Skip the entry when the same crash was already logged within the last minute.
        if (existing.isNotEmpty()) {
            // absoluteValue makes a stored time up to a minute ahead of now count as recent too.
            // Example: stored 12:00:00 and now 12:00:59 gives 59 seconds, so nothing is written;
            // at 12:01:00 the result is 60, not below 60, and a new row is added. A time that
            // dateFormat cannot parse counts as not recent.
            val recent = existing.filter { item ->
                val time = item.time!!
                val now = Date()
                val itemDate = try { dateFormat.parse(time) } catch (e: Exception) { null }
                itemDate != null && (now.time - itemDate.time).absoluteValue / 1000 < 60
            }
            if (recent.isNotEmpty()) return
        }

        val timeNow = dateFormat.format(Date())
        // The device text is the App.deviceInfo name followed by the Android release in
        // parentheses.
        val deviceInfo = "${App.deviceInfo.name}(Android: ${android.os.Build.VERSION.RELEASE})"
        // Logged-in users are recorded as their stored name with the login source's display name
        // in parentheses; everyone else as "User".
        val userName = if (UserSession.isLoggedIn()) "${UserSession.getUserName()}(${UserSession.getLoginSource().displayName()})" else "User"

        // ID is not passed here, and appVersion is the app_name resource string with "1.21"
        // appended directly, with no separator.
        val history = SearchHistory(
            time = timeNow,
            device = deviceInfo,
            user = userName,
            searchLine = crashText,
            osVersion = "Exception",
            appVersion = resourceString("app_name") + "1.21",
        )
        val insertDao = (getDatabase() as AppDatabase).getSearchHistoryDao()
        val insertDatabase = insertDao.database
        insertDatabase.assertNotSuspendingTransaction()
        // The insert runs in an explicit transaction: endTransaction in the finally commits only
        // when setTransactionSuccessful was reached, so a failing insert writes nothing and its
        // exception still reaches the caller.
        insertDatabase.beginTransaction()
        try {
            insertDao.insertionAdapter.insert(history)
            insertDatabase.setTransactionSuccessful()
        } finally {
            insertDatabase.endTransaction()
        }
    }

    /**
     * Returns every row of the table in cursor order, crash rows and any other rows alike, with
     * NULL columns mapped to null; the query has no bind arguments.
     */
    fun getSearchHistories(): ArrayList<SearchHistory> {
        val dao = (getDatabase() as AppDatabase).getSearchHistoryDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM SearchHistory", 0)
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, query, false, null)
        return try {
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID")
            val timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Time")
            val deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Device")
            val userIndex = CursorUtil.getColumnIndexOrThrow(cursor, "User")
            val searchLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SearchLine")
            val osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OsVersion")
            val appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AppVersion")
            val list = ArrayList<SearchHistory>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(
                    SearchHistory(
                        cursor.getInt(idIndex),
                        if (cursor.isNull(timeIndex)) null else cursor.getString(timeIndex),
                        if (cursor.isNull(deviceIndex)) null else cursor.getString(deviceIndex),
                        if (cursor.isNull(userIndex)) null else cursor.getString(userIndex),
                        if (cursor.isNull(searchLineIndex)) null else cursor.getString(searchLineIndex),
                        if (cursor.isNull(osVersionIndex)) null else cursor.getString(osVersionIndex),
                        if (cursor.isNull(appVersionIndex)) null else cursor.getString(appVersionIndex),
                    )
                )
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }
}
