/*
 * Gathers unrelated helpers: a record map kept in preferences, a generated character tile, and
 * small value and collection utilities. Records are stored as a JSON array of [key, value] pairs.
 * loadRecord parses that array into the LinkedHashMap held in ChineseCharDao.value, and saveRecord
 * writes stat.entry() back. appendRecord and removeRecord each load the whole map, change it and
 * save it again. All four are @Synchronized on this object, so these read-modify-write cycles do
 * not interleave. createCharSingle draws a JPEG for a character, caches it as a file, and tags the
 * result with the workId that isPlaceholder tests.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import app.room.ChineseCharDao
import collection.ImmutableList
import com.galterel.shufa.App
import com.galterel.shufa.data.BeitieSingle
import com.galterel.shufa.ui.tool.PuzzleItem
import com.galterel.shufa.ui.tool.PuzzleLog
import common.ActivityHolder
import common.FontHolder
import core.AppHolder
import format.ValueFormatter
import holder.IntHolder
import json.JsonUtils
import prefs.PrefsHelper
import text.TextHolder
import theme.ThemeState
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.UUID
import kotlin.math.abs
import org.json.JSONArray

object ToolUtils {
    /**
     * Builds a record from the current time, the DAO text and a sequence number. On any exception
     * it falls back to an "EX" record with zero values, and it returns null only if that fallback
     * also throws.
     */
    fun createRecord(): ChineseCharDao? {
        return try {
            val ts = System.currentTimeMillis()
            val text = TextHolder(ChineseCharDao.instance().text())
            // The sequence is read while holding the SequenceLock class monitor, so only one
            // thread at a time reaches nextSequence along this path. toShort wraps any value
            // outside the Short range.
            val nonce = synchronized(SequenceLock::class.java) {
                LocalizedStrings.nextSequence(ChineseCharDao.instance().value as Context, "alipay_cashier_ap_seq_v").toShort()
            }
            ChineseCharDao.create("NP", ts, text, nonce, IntHolder(0x1b))
        } catch (e: Exception) {
            try {
                ChineseCharDao.create("EX", 0, TextHolder(""), 0, IntHolder(0x1b))
            } catch (x: Exception) {
                null
            }
        }
    }

    @Synchronized
    fun loadRecord(context: Context): ChineseCharDao {
        return try {
            // The expected format is pairs in insertion order, e.g. [["a","x"],["b","y"]] becomes
            // a→x, b→y.
            val json = PrefsHelper.get(null, context, "alipay_cashier_statistic_record", null)
            if (TextUtils.isEmpty(json)) {
                ChineseCharDao(10)
            } else {
                val stat = ChineseCharDao()
                stat.value = LinkedHashMap<Any?, Any?>()
                // A bad item ends parsing but is only logged, so the pairs read before it are
                // still returned.
                try {
                    val arr = JSONArray(json)
                    for (i in 0 until arr.length()) {
                        val item = arr.getJSONArray(i)
                        (stat.value as LinkedHashMap<Any?, Any?>)[item.getString(0)] = item.getString(1)
                    }
                } catch (t: Throwable) {
                    LocalizedStrings.logError(t)
                }
                stat
            }
        } catch (t: Throwable) {
            // Failures outside the parse loop, such as reading preferences, return
            // ChineseCharDao(10) instead of throwing.
            LocalizedStrings.logError(t)
            ChineseCharDao(10)
        }
    }

    @Synchronized
    fun saveRecord(context: Context, stat: ChineseCharDao) {
        try {
            // A failed write is only logged, so the previously stored string stays in place.
            PrefsHelper.put(null, context, "alipay_cashier_statistic_record", stat.entry())
        } catch (t: Throwable) {
            LocalizedStrings.logError(t)
        }
    }

    @Synchronized
    fun removeRecord(context: Context?, record: String?) {
        LocalizedStrings.log("RecordPref", "stat remove $record")
        if (context == null || TextUtils.isEmpty(record)) return
        val stat = loadRecord(context)
        if ((stat.value as LinkedHashMap<*, *>).isEmpty()) return
        try {
            // Removal matches by value, not by key. Keys are collected first and removed
            // afterwards so the map is not changed during iteration, e.g. {a:"r", b:"s", c:"r"}
            // with record "r" leaves {b:"s"}.
            val keys = mutableListOf<String?>()
            for ((k, v) in stat.value as LinkedHashMap<*, *>) {
                if (record == v) {
                    keys.add(k as String?)
                }
            }
            for (k in keys) {
                (stat.value as LinkedHashMap<Any?, Any?>).remove(k)
            }
            // Saved once, after all matching keys are gone.
            saveRecord(context, stat)
            keys.size
        } catch (t: Throwable) {
            LocalizedStrings.logError(t)
            (stat.value as LinkedHashMap<*, *>).size
            // When removal fails, the stored map is overwritten with a fresh ChineseCharDao(10).
            context.let { saveRecord(it, ChineseCharDao(10)) }
        }
    }

    @Synchronized
    fun appendRecord(context: Context?, record: String?, id: String?) {
        LocalizedStrings.log("RecordPref", "stat append $id , $record")
        if (context == null || TextUtils.isEmpty(record)) return
        // A missing id becomes a random UUID, so each such call adds a new key rather than
        // overwriting one.
        var finalId = id
        if (TextUtils.isEmpty(finalId)) {
            finalId = UUID.randomUUID().toString()
        }
        // Once the loaded map holds 21 or more pairs, it is emptied before the new pair goes in.
        // The store therefore never exceeds 21 pairs, and an existing id is overwritten in place.
        val stat = loadRecord(context)
        // 记录过多时清空
        if ((stat.value as LinkedHashMap<*, *>).size > 20) {
            (stat.value as LinkedHashMap<*, *>).clear()
        }
        (stat.value as LinkedHashMap<Any?, Any?>)[finalId] = record
        saveRecord(context, stat)
    }

    /**
     * Every pair is written as a string into the named private preferences file. commit writes
     * synchronously, and nothing is written if edit() returns null.
     */
    fun savePrefs(context: Context, prefName: String, prefs: HashMap<String, String>) {
        val sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        if (edit != null) {
            for (k in prefs.keys) {
                edit.putString(k, prefs[k])
            }
            edit.commit()
        }
    }

    /**
     * With a formatter, only its result is appended. Without one, a null element falls into the
     * CharSequence branch.
     */
    fun appendValue(builder: StringBuilder, element: Any?, transform: ValueFormatter?) {
        if (transform != null) {
            builder.append(transform.invoke(element) as CharSequence?)
        } else {
            if (element !is CharSequence?) {
                if (element is Char) {
                    builder.append(element)
                } else {
                    builder.append(element.toString())
                }
            } else {
                builder.append(element)
            }
        }
    }

    /**
     * guard.check() runs before the size test. Any list whose size is zero or less is swapped for
     * the shared ImmutableList.empty.
     */
    fun <T> orEmpty(list: ImmutableList<T>): ImmutableList<T> {
        list.guard.check()
        return if (list.size <= 0) ImmutableList.empty else list
    }

    /**
     * Only the parent directory is created. The file itself may not exist yet, which
     * createCharSingle tests.
     */
    fun getCharFile(char: Char): File {
        val appContext = App.appContext
        val path = "${AppHolder.get().filesDir.absolutePath}/chars/new_${char}.jpg"
        val file = File(path)
        file.parentFile?.mkdirs()
        return file
    }

    /**
     * 判断两个角度是否接近
     */
    fun isAngleClose(current: Int, target: Int): Boolean {
        // The difference is folded so wrap-around counts the short way: 355 against 5 gives 350,
        // folded to 10, which is close.
        val diff = abs((current - target).toDouble()).toInt()
        val angleDiff = if (diff > 180) 360 - diff else diff
        return angleDiff <= 10 // 允许10度误差
    }

    /**
     * Matches the fixed workId that createCharSingle assigns.
     */
    fun BeitieSingle.isPlaceholder(): Boolean {
        return workId == 123512
    }

    /**
     * An existing file is reused as is. Otherwise a 200x200 tile is drawn and saved, and both URLs
     * of the result point at the local path.
     */
    fun createCharSingle(char: Char): BeitieSingle {
        val beitieFile = getCharFile(char)

        if (!beitieFile.exists()) {
            val rectF = RectF().apply {
                top = 0f
                bottom = 200f.toFloat()
                left = 0f
                right = 200f.toFloat()
            }
            val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // 同一画笔先填充再描边
            Paint().apply {
                style = Paint.Style.FILL
                val activityRef = ActivityHolder.reference
                val appContext = App.appContext
                // The color comes from a resource id resolved through the application context.
                color = ContextCompat.getColor(AppHolder.get(), 2131034153)
                canvas.drawRoundRect(rectF, 3f, 3f, this)
                style = Paint.Style.STROKE
                strokeWidth = 3f
                canvas.drawRoundRect(rectF, 3f, 3f, this)
            }

            Paint().apply {
                // Glyph color follows the current theme, converted to an ARGB int.
                color = ThemeState.current().toArgb()
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                textAlign = Paint.Align.CENTER
                textSize = 150f
                typeface = FontHolder.typeface.value as Typeface
                val x = canvas.width / 2
                var y = (canvas.height / 2).toFloat()
                val bounds = Rect()
                val fontMetrics = this.fontMetrics
                this.getTextBounds(char.toString(), 0, 1, bounds)
                // This adds (bottom - top)/2 - bottom + 10 to the vertical center. For example,
                // metrics top=-160 and bottom=40 give 100 - 40 + 10 = 70, so the baseline sits at
                // 170.
                y += (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + 10
                canvas.drawText(char.toString(), x.toFloat(), y, this)
            }
            // JPEG at quality 100. use closes the stream even if compress throws, and the bitmap
            // is recycled only after writing.
            FileOutputStream(beitieFile).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            bitmap.recycle()
        }

        return BeitieSingle().apply {
            chars = char.toString()
            workId = 123512
            orgUrl = beitieFile.absolutePath
            orgThumbnailUrl = beitieFile.absolutePath
        }
    }

    /**
     * The returned set is immutable, so add or remove throws UnsupportedOperationException.
     */
    fun singletonSet(element: Any?): Set<Any?> {
        return Collections.singleton(element)
    }

    /**
     * The object form is tried first. On failure, the text is read as a bare list of PuzzleItem
     * and wrapped; an exception from that second parse propagates.
     */
    fun loadPuzzleLog(json: String): PuzzleLog {
        return try {
            JsonUtils.fromJson(PuzzleLog::class.java, json) as PuzzleLog
        } catch (e: Exception) {
            val items = JsonUtils.fromJsonList(PuzzleItem::class.java, json)
            PuzzleLog().also { it.items = items }
        }
    }

}
