package com.quataro.langya.http.retrofit.api

import com.quataro.langya.http.HttpModeBase
import com.quataro.langya.http.ServerAddress
import com.quataro.langya.utils.UserCacheUtil

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Part

/**
 * Builds the one Retrofit client of ApiClient, against the same server as HttpModeBase.
 */
class RetrofitHelper private constructor() {

    companion object {
        @Volatile
        private var sInstance: RetrofitHelper? = null

        @JvmStatic
        fun instance(): RetrofitHelper =
            sInstance ?: synchronized(this) {
                sInstance ?: RetrofitHelper().also { sInstance = it }
            }
    }

    private val mService: ApiService

    init {
        val baseUrl = (HttpModeBase.BASE_URL + HttpModeBase.POST_BASE_URL).toHttpUrl()
        val client = OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthorizationInterceptor(baseUrl.host))
            .addInterceptor(ServerAddressInterceptor(baseUrl.host))
            .build()
        mService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(PlainTextConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun service(): ApiService = mService

    /**
     * Sends the saved token, read on every request, as the whole Authorization value, as
     * HttpModeBase does. Requests without a login, and requests to other hosts (WeChat's OAuth),
     * go without the header.
     */
    private class AuthorizationInterceptor(private val apiHost: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val token = UserCacheUtil.getToken()
            val builder = chain.request().newBuilder().header("Accept", "application/json")
            if (!token.isNullOrEmpty() && chain.request().url.host == apiHost) {
                builder.header("Authorization", token)
            }
            return chain.proceed(builder.build())
        }
    }

    /**
     * Sends the app's requests to the server the langya.server setting names (read per request);
     * other hosts are left alone.
     */
    private class ServerAddressInterceptor(private val apiHost: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            if (request.url.host != apiHost) return chain.proceed(request)
            val url = ServerAddress.of(request.url.toString()).toHttpUrl()
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }

    /**
     * Multipart form fields (String and numbers) go as plain text rather than JSON, and an answer
     * declared as String is the raw body text.
     */
    private class PlainTextConverterFactory : Converter.Factory() {

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            if (parameterAnnotations.none { it is Part }) return null
            if (type != String::class.java && !(type is Class<*> && isNumber(type))) return null
            return Converter<Any, RequestBody> { value ->
                value.toString().toRequestBody("text/plain; charset=utf-8".toMediaType())
            }
        }

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            if (type != String::class.java) return null
            return Converter<ResponseBody, String> { body -> body.use { it.string() } }
        }

        private fun isNumber(type: Class<*>): Boolean =
            Number::class.java.isAssignableFrom(type) || (type.isPrimitive && type != Boolean::class.javaPrimitiveType)
    }
}
