/*
 * Builds, on demand, one of many shared values chosen by the integer kind: radical lookup tables,
 * groupings of BeitieWork records, Room databases and DAOs, LiveData queries, a date format, an
 * MMKV store, seal bitmaps and structure-label tables. Each call to invoke runs the selected
 * branch again and returns a new object, so callers that want a single instance must cache the
 * result themselves. Many branches read the same BeitieWorks data and then either filter and sort
 * it themselves or hand one of its prebuilt maps to snapshot. Database branches build their query
 * and attach it to the invalidation tracker of an existing Room database.
 */
package app.lazy

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.StringUtil
import com.galterel.shufa.data.BeitieWork
import com.galterel.shufa.data.ChineseCharRoomDatabase
import com.galterel.shufa.data.CollectionRoomDatabase_Impl
import com.galterel.shufa.data.HistoryLogDatabase_Impl
import com.galterel.shufa.data.HistorySource
import com.tencent.mmkv.MMKV
import app.room.BeitieWorks
import app.room.RadicalVariants
import app.room.WorkStyle
import app.room.ScriptType
import app.room.BookType
import app.room.Dynasty
import app.room.Tag
import app.room.SealStyle
import app.room.HistoryDatabaseHolder
import app.room.CollectionDatabaseHolder
import app.room.HistoryLogQueryCallable
import app.room.WorkComparator
import app.room.StaticRegistry
import app.query.CollectionQueryCallable
import app.text.StringUtils
import app.context.AppContext
import app.item.toItem
import app.pinyin.PinyinIndex
import app.storage.StoragePaths
import app.structure.StructureTables
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Initializer for the lazily computed values; [kind] selects which value is built.
 */
class LazyValueFactory(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        // Any kind not listed, including negative numbers and numbers above 28, falls through to
        // the else branch.
        return when (kind) {
            0 -> Unit
            // The keys are simplified radical forms and each maps to one fuller form; the
            // resulting HashMap keeps no order.
            1 -> hashMapOf(
                Pair('讠', '言'), Pair('门', '門'),
                Pair('马', '馬'), Pair('鸟', '鳥'),
                Pair('长', '長'), Pair('见', '見'),
                Pair('车', '車'), Pair('贝', '貝'),
                Pair('页', '頁'), Pair('饣', '飠'),
                Pair('钅', '釒'), Pair('齐', '齊'),
                Pair('卤', '鹵'), Pair('韦', '韋'),
                Pair('纟', '糹'), Pair('麦', '麥'),
                Pair('风', '風'), Pair('鱼', '魚'),
                Pair('龙', '龍'), Pair('齿', '齒'),
                Pair('仑', '龠')
            )
            // Inverts RadicalVariants.simplifiedToTraditional so that each value looks up its key;
            // if two keys share a value, the one iterated last wins.
            2 -> HashMap<Char, Char>().also { map ->
                RadicalVariants.simplifiedToTraditional.entries.forEach {
                    map[it.value] = it.key
                }
            }
            // Starts from every work's folder, then strips the excluded folders, the hidden
            // folders and a fixed list of folder names; removeAll drops every matching occurrence,
            // and names that are not present are ignored.
            3 -> BeitieWorks.all().map { it.folder }.toMutableList().apply {
                removeAll(BeitieWorks.excludedFolders)
                removeAll(BeitieWorks.hiddenFolders)
                removeAll(
                    listOf(
                        "藏怀恪碑_明拓本",
                        "鲜于氏离堆记_墨拓本",
                        "自书告身帖",
                        "麻姑仙坛记_小字",
                        "大唐中兴颂_宋拓麻纸本",
                        "刘中使帖",
                        "刘中使帖_全册",
                        "臧怀恪碑_明拓本",
                        "让宪部尚书表_残卷本",
                        "清远道士诗帖",
                        "多宝塔碑_宋拓本",
                        "谒金天王神祠题记",
                        "麻姑仙坛记_大字",
                        "争座位帖_墨拓本",
                        "八关斋会报德记_清拓本",
                        "八关斋会报德记_东博本",
                        "多宝塔碑_二玄社本",
                        "颜勤礼碑_民国拓本",
                        "八关斋会报德记_东博本",
                        "元次山碑_清拓本",
                        "元次山碑"
                    )
                )
            }
            // The map is a LinkedHashMap, so its groups keep the insertion order Boutique, Kai,
            // XingCao, Muzhi, Normal, Reference. Every group except Normal goes through
            // retainOrder with the full list.
            4 -> {
                val maps = LinkedHashMap<WorkStyle, List<Any>>()
                val all = BeitieWorks.all()
                val sorted = ArrayList(all)
                val reference = BeitieWorks.retainOrder(
                    sorted.filter { !it.isTrue }, sorted
                )
                val muzhi = BeitieWorks.retainOrder(
                    sorted.filter { WorkStyle.muzhiNames.contains(it.name) }, sorted
                )
                val boutique = WorkStyle.Boutique
                maps[boutique] =
                    BeitieWorks.retainOrder(sorted.filter { it.hasSingle() && BeitieWorks.boutiqueNames.contains(it.name) },
                        sorted)
                maps[WorkStyle.Kai] =
                    BeitieWorks.retainOrder(sorted.filter { it.font == ScriptType.Kai }, sorted)
                maps[WorkStyle.XingCao] =
                    BeitieWorks.retainOrder(sorted.filter { it.font != ScriptType.Kai }, sorted)
                maps[WorkStyle.Muzhi] = muzhi
                // Normal holds every work in its original order, with no filtering.
                maps[WorkStyle.Normal] = sorted.map { it.toItem() }
                maps[WorkStyle.Reference] = reference
                // Sorts the lists inside the groups after all of them are filled, so the Muzhi and
                // Reference lists built earlier are sorted too.
                BeitieWorks.sortValues(maps)
                maps
            }
            5 -> BeitieWorks.snapshot(BeitieWorks.byCategory)
            // A BookType with no works gets no entry, so the map holds only non-empty groups, each
            // sorted with WorkComparator(0).
            6 -> {
                val map = mutableMapOf<String, List<Any>>()
                BookType.entries.forEach { type ->
                    val works = BeitieWorks.all().filter { it.type == type }
                    if (works.isNotEmpty()) {
                        map[type.label()] = works.sortedWith(WorkComparator(0)).map { it.toItem() }
                    }
                }
                map
            }
            7 -> BeitieWorks.snapshot(BeitieWorks.byOrigin)
            8 -> {
                val map = mutableMapOf<String, List<Any>>()
                ScriptType.entries.forEach { font ->
                    val works = BeitieWorks.all().filter { it.font == font }
                    if (works.isNotEmpty()) {
                        map[font.label()] = works.sortedWith(WorkComparator(0)).map { it.toItem() }
                    }
                }
                map
            }
            9 -> BeitieWorks.snapshot(BeitieWorks.byRegion)
            10 -> {
                val map = mutableMapOf<Dynasty, List<Any>>()
                // Groups are filled in the fixed order Late, Middle, Early, Unknown. A dynasty
                // missing from byPeriod is skipped, and every list except Unknown is reversed.
                listOf(Dynasty.Late, Dynasty.Middle, Dynasty.Early, Dynasty.Unknown).forEach { dynasty ->
                    BeitieWorks.byPeriod[dynasty]?.let { works ->
                        map[dynasty] = if (dynasty == Dynasty.Unknown) works else works.reversed()
                    }
                }
                map
            }
            // Unlike kinds 6 and 8, every Dynasty gets an entry, even when its list is empty.
            11 -> {
                val maps = LinkedHashMap<Dynasty, List<Any>>()
                Dynasty.entries.forEach { dynasty ->
                    val list = if (dynasty == Dynasty.Unknown) BeitieWorks.all().filter { it.ceYear == 0 }
                        .sortedWith(WorkComparator(0)) else BeitieWorks.all()
                        .filter { it.ceYear >= dynasty.startYear && it.ceYear <= dynasty.endYear }
                            .sortedWith(WorkComparator(1)).sortedWith(WorkComparator(0))
                    maps[dynasty] = list.map { it.toItem() }
                }
                BeitieWorks.sortValues(maps)
                maps
            }
            12 -> BeitieWorks.snapshot(BeitieWorks.byPeriod)
            // Indexes works by id; if two works share an id, the one visited last replaces the
            // other.
            13 -> HashMap<Any, BeitieWork>().also { map ->
                BeitieWorks.all().forEach {
                    map[it.id] = it
                }
            }
            // Each work lands under the first letter, from A to Z, whose pinyin list holds its
            // normalized name. It is then taken out of the pool, so a name listed under both B and
            // D appears only under B. Works matching no letter go under 未知.
            14 -> {
                val maps = mutableMapOf<String, List<Any>>()
                val list = BeitieWorks.all().toMutableList()
                for (firstLetter in 'A'..'Z') {
                    val itemList = PinyinIndex.byFirstLetter[firstLetter]
                    if (itemList != null) {
                        val existItems = list.filter { itemList.contains(StringUtils.normalizeName(it.name)) }
                        if (existItems.isNotEmpty()) {
                            maps[firstLetter.toString()] = existItems.map { it.toItem() }
                            list.removeAll(existItems)
                        }
                    }
                }
                if (list.isNotEmpty()) {
                    maps["未知"] = list.map { it.toItem() }
                }
                maps
            }
            15 -> BeitieWorks.snapshot(BeitieWorks.byStyle)
            // Keeps only works with at least one image. Any exception while reading the database
            // gives an empty list instead of an error.
            16 -> try {
                val workList = BeitieWorks.database().beitieWorkDao().allWorks()
                val maps = mutableListOf<BeitieWork>()
                workList.forEach {
                    if (it.imageCount > 0) {
                        maps.add(it)
                    }
                }
                maps
            } catch (e: Exception) {
                listOf<BeitieWork>()
            }
            17 -> BeitieWorks.snapshot(BeitieWorks.byScript)
            // Returns a fixed list of five script types in this order.
            18 -> listOf(ScriptType.Kai, ScriptType.Xing, ScriptType.Cao, ScriptType.Li, ScriptType.Zhuan)
            // createFromFile copies the prebuilt database from StoragePaths.directory when the
            // local chinese.db is first created. allowMainThreadQueries lets its DAO run queries
            // on the UI thread.
            19 -> Room.databaseBuilder(
                AppContext.get(),
                ChineseCharRoomDatabase::class.java,
                "chinese.db"
            ).createFromFile(File(StoragePaths.directory, "chinese.db")).allowMainThreadQueries().build()
            // Reads the DAO from the database held by StaticRegistry, so that database must
            // already be available.
            20 -> StaticRegistry.chineseCharRoomDatabase.chineseCharDao()
            21 -> {
                // The returned LiveData runs the query again whenever the CollectionItem table
                // changes, newest items first. The false argument means the query does not run
                // inside a transaction.
                val dao = CollectionDatabaseHolder.database().collectionDao()
                val query = RoomSQLiteQuery.acquire("select * from CollectionItem order by time desc", 0)
                (dao.database as CollectionRoomDatabase_Impl).invalidationTracker
                    .createLiveData(arrayOf("CollectionItem"), false, CollectionQueryCallable(dao, query))
            }
            22 -> SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.getDefault()
            )
            // Maps each Tag's toString text to its code.
            23 -> HashMap<String, String>().also { map ->
                Tag.entries.forEach {
                    map[it.toString()] = it.code
                }
            }
            // Builds the query "select * from HistoryLog where page in (?,?) order by time desc":
            // appendPlaceholders writes one comma-separated ? per page, so the two sources give
            // two placeholders.
            24 -> {
                val dao = HistoryDatabaseHolder.database().historyLogDao()
                val pages = listOf(HistorySource.Calligrapher, HistorySource.BrowseBeitie)
                    .map { it.toString() }
                val builder = StringUtil.newStringBuilder()
                builder.append("select * from HistoryLog where page in (")
                val size = pages.size
                StringUtil.appendPlaceholders(builder, size)
                val query = RoomSQLiteQuery.acquire(builder.append(") order by time desc").toString(), size)
                // Room binds arguments starting at index 1, so the first page goes into the first
                // placeholder and the second page into the second.
                var index = 1
                for (page in pages) {
                    if (page == null) {
                        query.bindNull(index)
                    } else {
                        query.bindString(index, page)
                    }
                    index++
                }
                (dao.database as HistoryLogDatabase_Impl).invalidationTracker
                    .createLiveData(arrayOf("HistoryLog"), false, HistoryLogQueryCallable(dao, query, 1))
            }
            // MMKV.initialize must run before an MMKV instance is taken.
            25 -> {
                MMKV.initialize(AppContext.get())
                MMKV.a()
            }
            // The same drawable resource is decoded once for each SealStyle, and every style
            // renders its own copy. The !! throws if decoding returns null.
            26 -> HashMap<SealStyle, Bitmap>().also { map ->
                SealStyle.entries.forEach {
                    val bitmap = BitmapFactory.decodeResource(AppContext.get().resources, 2131166089)!!
                    map[it] = it.render(bitmap)
                }
            }
            // linkedMapOf keeps the layout keys in this order. Each key is an ideographic
            // description character or a sample character, mapped to one or two label strings.
            27 -> linkedMapOf(
                Pair("口", arrayOf("单一", "單一")),
                Pair("⿰", arrayOf("左右")),
                Pair("⿱", arrayOf("上下")),
                Pair("⿲", arrayOf("左中右")),
                Pair("⿳", arrayOf("上中下")),
                Pair("⿴", arrayOf("全包围", "全包圍")),
                Pair("⿵", arrayOf("上三包围", "上三包圍")),
                Pair("⿶", arrayOf("下三包围", "下三包圍")),
                Pair("⿷", arrayOf("左三包围", "左三包圍")),
                Pair("⿸", arrayOf("左上包围", "左上包圍")),
                Pair("⿹", arrayOf("右上包围", "右上包圍")),
                Pair("⿺", arrayOf("左下包围", "左下包圍")),
                Pair("⿻", arrayOf("镶嵌", "鑲嵌")),
                Pair("田", arrayOf("田字")),
                Pair("品", arrayOf("品字"))
            )
            // Maps the first string of each primarySplit value to its second string, or to itself
            // when the value has only one string. For example, ["a","b"] gives a→b and ["a"] gives
            // a→a. If two values share a first string, the later entry wins.
            28 -> HashMap<String, String>().also { map ->
                StructureTables.primarySplit.entries.forEach { entry ->
                    val value = entry.value
                    val name = value[0]
                    map[name] = if (value.size > 1) value[1] else name
                }
            }
            else -> HashMap<String, String>().also { map ->
                StructureTables.secondarySplit.forEach { (k, v) ->
                    map[v] = k
                }
            }
        }
    }
}
