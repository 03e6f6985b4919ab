package app.network

import app.ads.ServiceFactory
import okhttp3.OkHttpClient

/**
 * Holds the AI backend's ApiService, built once on first use by ServiceFactory(1) (pinned client,
 * trust list from the config). The accessors are the names callers use for the same service.
 */
object ApiClient {
    // Set by ServiceFactory when it builds the service; NetworkResetCallback cancels its calls.
    @Volatile
    var client: OkHttpClient? = null

    private val apiService = lazy(ServiceFactory(1))

    fun getApiService(): ApiService = apiService.value as ApiService

    fun api(): ApiService = getApiService()

    fun getApi(): ApiService = getApiService()

    fun getService(): ApiService = getApiService()

    fun imageApi(): ApiService = getApiService()

    val service: ApiService
        @JvmName("service") get() = getApiService()
}
