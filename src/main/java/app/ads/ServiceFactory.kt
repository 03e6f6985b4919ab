/*
 * Produces, on each invoke, one of three results chosen by type: type 0 asks PurchaseManager to
 * run a DeferredAdLaunch(false) when ready and returns Unit; type 1 builds an ApiService on an
 * OkHttp client that trusts only two configured certificates and checks configured key pins; any
 * other type builds an ExternalApiService on a default OkHttp client. Each network branch also
 * publishes its new OkHttpClient through a shared holder, overwriting the previous one. Results
 * come back as Any, so callers cast to the interface they expect.
 */
package app.ads

import android.util.Base64
import app.galberio.util.decodeBase64
import retrofit2.converter.gson.GsonConverterFactory
import app.settings.AppSettings
import app.network.ApiClient
import app.network.ApiService
import app.network.PixabayClientHolder
import app.network.ExternalApiService
import app.network.HeaderInterceptor
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Implements a no-argument function type, so an instance can be passed wherever a () -> Any
 * factory is expected.
 */
class ServiceFactory(val type: Int) : () -> Any {

    override operator fun invoke(): Any {
        // Runs and tests set the app.api.base system property (the local stand-in in
        // stubs/localserver); when set, it replaces both base URLs below.
        val localBase: String? = System.getProperty("app.api.base")
        when (type) {
            0 -> {
                with(AppState.lock) {
                    try {
                        // A failure while scheduling is printed and swallowed, so this branch
                        // still returns Unit.
                        PurchaseManager.runWhenReady(DeferredAdLaunch(false))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return Unit
            }
            1 -> {
                val apiBuilder = Retrofit.Builder().apply {
                    baseUrl(localBase ?: decodeBase64("aHR0cHM6Ly9hcGkubWFnaWNob3VyLmFpL3YxLw=="))
                    addConverterFactory(GsonConverterFactory.create())
                }

                val certificateFactory = CertificateFactory.getInstance("X.509")

                // Entries 0 and 1 of config.firstCert are each base64-decoded and parsed as one
                // X.509 certificate.
                val cert1 = ByteArrayInputStream(
                    Base64.decode(
                        AppSettings.getInstance().config.firstCert?.get(0), Base64.DEFAULT
                    )
                ).use { certificateFactory.generateCertificate(it) }
                val cert2 = ByteArrayInputStream(
                    Base64.decode(
                        AppSettings.getInstance().config.firstCert?.get(1), Base64.DEFAULT
                    )
                ).use { certificateFactory.generateCertificate(it) }

                // load(null, null) creates an empty key store, so these two certificates become
                // the only trust anchors and the system CA set is not consulted by this client.
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                    load(null, null)
                    setCertificateEntry("ca1", cert1)
                    setCertificateEntry("ca2", cert2)
                }

                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                    init(keyStore)
                }

                val trustManagers = trustManagerFactory.trustManagers
                val sslContext = SSLContext.getInstance("TLS").apply {
                    init(null, trustManagers, null)
                }

                val sslSocketFactory = sslContext.socketFactory
                // OkHttp's sslSocketFactory overload needs the matching X509TrustManager, taken
                // here as the first one the factory returns.
                val trustManager = trustManagers[0] as X509TrustManager

                val firstPinList = AppSettings.getInstance().config.firstPinList
                val certificateName = decodeBase64("KioubWFnaWNob3VyLmFp")
                // Falls back to a fixed pin when the configured pins cannot be applied
                val certificateSslPinner = try {
                    CertificatePinner.Builder().apply {
                        // Each entry is base64-decoded into a pin for certificateName; if any one
                        // makes add throw, all configured pins are dropped for the fallback, and a
                        // null list leaves the pinner with no pins.
                        for (i in firstPinList.orEmpty()) {
                            add(certificateName, decodeBase64(i))
                        }
                    }.build()
                } catch (e: Exception) {
                    CertificatePinner.Builder().apply {
                        add(
                            certificateName,
                            "sha256//ABCD1234Efgh5678IjklMNOPqrstUVWXyz90+8=",
                        )
                    }.build()
                }

                // A connection must pass both the custom trust check and the pinner.
                val okHttpClient = OkHttpClient.Builder().apply {
                    sslSocketFactory(sslSocketFactory, trustManager)
                    certificatePinner(certificateSslPinner)
                    addInterceptor(HeaderInterceptor())
                }.build().also {
                    // Each type-1 invocation overwrites ApiClient.client with this new instance.
                    ApiClient.client = it
                }

                apiBuilder.client(okHttpClient)
                val retrofit = apiBuilder.build()
                val apiService = retrofit.create(ApiService::class.java)
                return apiService
            }
            else -> {
                val apiBuilder = Retrofit.Builder().apply {
                    baseUrl(localBase ?: decodeBase64("aHR0cHM6Ly9waXhhYmF5LmNvbS8="))
                    addConverterFactory(GsonConverterFactory.create())
                }

                // This client uses default trust, with no pinning and no header interceptor. It
                // also replaces PixabayClientHolder.client on every call.
                val okHttpClient = OkHttpClient.Builder().build().also {
                    PixabayClientHolder.client = it
                }

                apiBuilder.client(okHttpClient)

                val retrofit = apiBuilder.build()
                val externalApiService = retrofit.create(ExternalApiService::class.java)
                return externalApiService
            }
        }
    }
}
