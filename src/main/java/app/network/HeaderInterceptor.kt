package app.network

import okhttp3.Interceptor
import okhttp3.Response

// Asks the AI backend for JSON unless the call already names what it accepts.
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}
