/*
 * Builds and adjusts image-loading Options, and records in kind which of its four constructors
 * ran, because source, holder and policy hold different objects for each one. buildOptions turns
 * an ImageRequest and a target Size into Options. It keeps a hardware bitmap config only when the
 * request allows it and the policy allows it for that size, and otherwise uses ARGB_8888.
 * normalizeOptions later re-checks hardware use off the main thread and turns the network cache
 * off when the RateLimiter reports it unavailable. Both methods cast policy and holder the way the
 * Loader-and-RateLimiter constructor fills them.
 */
package app.decode

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import bitmap.BitmapConfigs
import com.galterel.shufa.data.AppDatabase_Impl
import http.BodyType
import loader.Loader
import request.CachePolicy
import request.ErrorResult
import request.ImageRequest
import request.MissingDataException
import request.Options
import size.Scale
import size.Size
import size.ViewDefault
import text.Utf8
import util.DeviceBlocklist
import util.FileDescriptorLimitedPolicy
import util.FixedHardwarePolicy
import util.PolicyChecker
import util.RateLimiter
import util.RequestUtils
import java.util.UUID

class OptionsFactory {
    // Which constructor built this instance; the meaning of the other fields depends on it.
    val kind: Int
    /**
     * Holds the url, loader, database or encoded random UUID, depending on kind.
     */
    val source: Any?
    var holder: Any?
    val policy: Any?

    constructor(url: String?, headers: Map<*, *>?, body: ByteArray?) {
        // kind 2 keeps the url and headers that toString prints; the body ends up in holder.
        this.kind = 2
        this.source = url
        this.holder = body
        this.policy = headers
    }

    constructor(loader: Loader, callbacks: RateLimiter) {
        this.kind = 3
        this.source = loader
        this.holder = callbacks
        val sdk = Build.VERSION.SDK_INT
        // On SDK 28 and up with an unblocked device this gives FixedHardwarePolicy(true). On SDK
        // 26 or 27 it gives FileDescriptorLimitedPolicy. Below 26, or on a blocklisted device, it
        // gives FixedHardwarePolicy(false).
        this.policy = if (sdk >= 26 && !DeviceBlocklist.isBlocked) {
            if (sdk != 26 && sdk != 27) FixedHardwarePolicy(true) else FileDescriptorLimitedPolicy()
        } else {
            FixedHardwarePolicy(false)
        }
    }

    constructor(database: AppDatabase_Impl) {
        this.kind = 0
        this.source = database
        this.holder = InsertAdapter(database, 2)
        this.policy = DeleteAdapter(database, 4)
        DeleteAdapter(database, 5)
    }

    constructor() {
        this.kind = 1
        // Each instance gets its own random UUID, so no two instances share the same source bytes.
        val boundary = UUID.randomUUID().toString()
        this.source = Utf8.encode(boundary)
        this.holder = BodyType.DEFAULT
        this.policy = ArrayList<Any?>()
    }

    /** Create the options needed to load the request. */
    fun buildOptions(request: ImageRequest, size: Size): Options {
        val config: Bitmap.Config

        val requestedConfig = request.bitmapConfig
        // && binds tighter than ||, so a non-hardware config is always valid. A hardware config is
        // valid only when canUseConfig passes and the policy allows the size; for example, a
        // hardware config with allowHardware false becomes ARGB_8888.
        val isConfigValid = !BitmapConfigs.isHardware(requestedConfig) || canUseConfig(request, requestedConfig) && (policy as PolicyChecker).allowsHardware(size)
        config = if (!isConfigValid) Bitmap.Config.ARGB_8888 else requestedConfig

        // Without both dimensions the requested scale can't be applied, so FIT is used.
        val scale = if (size.width != ViewDefault.UNDEFINED && size.height != ViewDefault.UNDEFINED) request.scale else Scale.FIT
        val allowInexactSize = RequestUtils.allowsInexactSize(request)
        // ALPHA_8 keeps only an alpha channel, so RGB_565 is never offered for it.
        val allowRgb565 = request.allowRgb565 && config != Bitmap.Config.ALPHA_8
        val premultipliedAlpha = request.premultipliedAlpha
        // colorSpace is passed as null here; normalizeOptions copies whatever value the options
        // already hold.
        return Options(
                request.context, config, null,
                size, scale, allowInexactSize,
                allowRgb565, premultipliedAlpha, request.diskCacheKey,
                request.headers, request.tags,
                request.parameters,
                request.memoryCachePolicy,
                request.diskCachePolicy,
                request.networkCachePolicy,
        )
    }

    /**
     * Normalize [options] such that:
     * - The [Bitmap.Config] is ARGB_8888 if hardware bitmaps can't be used here.
     * - The network [CachePolicy] is [CachePolicy.DISABLED] if the callbacks report it unavailable.
     */
    fun normalizeOptions(options: Options): Options {
        var config = options.config
        var networkPolicy = options.networkCachePolicy
        var normalized = false

        // Check if hardware config is supported.
        if (BitmapConfigs.isHardware(config) && !(policy as PolicyChecker).allowsHardwareOffMainThread()) {
            // A hardware config that the policy refuses off the main thread drops to ARGB_8888.
            config = Bitmap.Config.ARGB_8888
            normalized = true
        }

        // A disabled network policy is left alone, and the limiter is not touched.
        if (options.networkCachePolicy.enabled) {
            val callbacks = holder as RateLimiter
            // Locking the limiter makes update and the isAvailable read one step for any other
            // code that locks the same object.
            val available = synchronized(callbacks) {
                callbacks.update()
                callbacks.isAvailable
            }
            if (!available) {
                networkPolicy = CachePolicy.DISABLED
                normalized = true
            }
        }

        // No copy is made unless the config or the network policy changed.
        return if (normalized) {
            Options(
                    options.context, config, options.colorSpace,
                    options.size, options.scale, options.allowInexactSize,
                    options.allowRgb565, options.premultipliedAlpha, options.diskCacheKey,
                    options.headers, options.tags, options.parameters,
                    options.memoryCachePolicy, options.diskCachePolicy,
                    networkPolicy)
        } else {
            options
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 2 has its own text, showing the url and the headers map.
            2 -> String.format("<UrlConnectionConfigure url=%s headers=%s>", source, policy)
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun errorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            // A MissingDataException prefers the fallback drawable and uses the error drawable
            // when the fallback is null. Any other error uses the error drawable alone, and the
            // result may be null.
            val drawable: Drawable? = if (throwable is MissingDataException) {
                request.drawables.fallback ?: request.drawables.error
            } else {
                request.drawables.error
            }
            return ErrorResult(drawable, request, throwable)
        }

        @JvmStatic
        fun canUseConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
            // A non-hardware config is always allowed; a hardware one depends only on the
            // request's allowHardware flag.
            if (!BitmapConfigs.isHardware(config)) {
                return true
            }
            if (!request.allowHardware) {
                return false
            }
            return true
        }
    }
}
