/*
 * Declares the backend's HTTP calls as a Retrofit interface and builds one shared implementation
 * of it. ApiClient.service() is synchronized, reads the base URL on every call and rebuilds the
 * client only when that URL differs from the one it was built for, so callers should ask for the
 * service each time rather than keep it. Gson decodes the responses, and an interceptor turns any
 * non-success status into an IOException, so each suspend call either returns decoded data or
 * throws.
 */
package api

import app.room.AzureConfigHolder
import com.galterel.shufa.App
import com.galterel.shufa.R
import com.galterel.shufa.data.GalterelUser
import com.galterel.shufa.model.AzureConfig
import com.galterel.shufa.util.TranslateMode
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.io.IOException

/** The backend's calls. */
interface BackendService {
    /**
     * A null device is left out of the form, since Retrofit skips null field values.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("data") data: String,
        @Field("token") token: String,
        @Field("source") source: String,
        @Field("device") device: String?,
        @Field("app") app: String,
    ): GalterelUser

    @GET("user/{id}")
    suspend fun fetchUser(@Path("id") id: String): GalterelUser

    /**
     * Returns nothing; success means only that no exception was thrown.
     */
    @FormUrlEncoded
    @POST("user/sync")
    suspend fun syncUser(@Field("id") id: String, @Field("name") name: String, @Field("key") key: String)

    @GET("constraints")
    suspend fun loadConstraints(): Map<String, Double>

    @GET("config")
    suspend fun fetchConfig(): AzureConfig?

    @FormUrlEncoded
    @POST("sms/send")
    suspend fun sendCode(@Field("phone") phone: String)

    @FormUrlEncoded
    @POST("sms/verify")
    suspend fun verifyCode(@Field("phone") phone: String, @Field("code") code: String)

    /**
     * The mode field is sent as the enum's name, Simplified or Traditional.
     */
    @FormUrlEncoded
    @POST("translate")
    suspend fun translate(
        @Field("text") text: String,
        @Field("mode") mode: TranslateMode,
        @Field("from") from: String,
        @Field("to") to: String,
    ): TranslateResult
}

/**
 * Gson fills the private result field from the JSON key result.
 */
class TranslateResult(private val result: String) {
    fun text(): String = result
}

object ApiClient {
    private var baseUrl: String? = null
    private var service: BackendService? = null

    /** The base URL is the preference api_base_url, or the api_base_url string resource. */
    @Synchronized
    fun service(): BackendService {
        // Read on every call, so a changed preference takes effect at the next call.
        val url = AzureConfigHolder.getString("api_base_url", null) ?: App.appContext.getString(R.string.api_base_url)
        if (url != baseUrl || service == null) {
            // An error answer fails the call with the server's own message.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val response = chain.proceed(chain.request())
                // Reading the body here consumes it; the status message is used only when there is
                // no body.
                if (!response.isSuccessful) throw IOException(response.body()?.string() ?: response.message())
                response
            }.build()
            // Retrofit's baseUrl throws if the URL does not end in a slash; baseUrl is only
            // recorded after a successful build.
            service = Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(BackendService::class.java)
            baseUrl = url
        }
        return service!!
    }
}
