package app.network

import app.ads.ServiceFactory
import okhttp3.OkHttpClient

/**
 * Holds the stock search's ExternalApiService (the external API client), built once on first use
 * by ServiceFactory(2). The accessors are the names callers use for the same service.
 */
object PixabayClientHolder {
    // Set by ServiceFactory when it builds the service; NetworkResetCallback cancels its calls.
    @Volatile
    var client: OkHttpClient? = null

    private val externalApiService = lazy(ServiceFactory(2))

    fun pixabayApi(): ExternalApiService = externalApiService.value as ExternalApiService

    fun getService(): ExternalApiService = pixabayApi()

    val api: ExternalApiService
        get() = pixabayApi()
}
