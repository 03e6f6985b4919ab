/*
 * Declares the stock media search and download calls as Retrofit suspend functions. The two
 * searches send the key and their filters as query parameters. The two downloads stream the body
 * of an absolute URL.
 */
package app.network

import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response.ImageSearchResponse
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response.VideoSearchResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

// The stock image and video search (ServiceFactory's other type) and its file downloads.
interface ExternalApiService {

    /**
     * This is a relative path, resolved against the base URL the service is built with. Each call
     * passes the key itself.
     */
    @GET("api/")
    suspend fun searchImages(
        @Query("key") key: String,
        @Query("q") query: String,
        @Query("per_page") perPage: Int,
        @Query("image_type") imageType: String,
        @Query("category") category: String,
        @Query("safesearch") safeSearch: Boolean
    ): ImageSearchResponse

    @GET("api/videos/")
    suspend fun searchVideos(
        @Query("key") key: String,
        @Query("q") query: String,
        @Query("per_page") perPage: Int,
        @Query("safesearch") safeSearch: Boolean
    ): VideoSearchResponse

    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>

    @Streaming
    @GET
    suspend fun downloadVideo(@Url url: String): Response<ResponseBody>
}
