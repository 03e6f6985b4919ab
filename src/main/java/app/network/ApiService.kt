package app.network

import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.ClothesChangeRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.FaceSwapRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.HeadshotRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.ImageGenerationRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.PhotoBgRemoveRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.request.UploadUrlRequest
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response.ImageProjectResponse
import com.ralviria.lyricalvideomaker.videomaker.tyhryhff.response.UploadUrlResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The AI backend (ServiceFactory type 1). Every tool uploads its photos to the slots from
 * getUploadUrls, starts a project with the returned file paths, then polls getImageProject until
 * it is complete and downloads downloads[0].url.
 */
interface ApiService {

    @POST("upload-urls")
    suspend fun getUploadUrls(@Body request: UploadUrlRequest): UploadUrlResponse

    // A non-2xx answer throws, so callers count a return as a stored upload.
    @PUT
    suspend fun uploadFile(@Url url: String, @Body body: RequestBody): ResponseBody

    @POST("projects/remove-background")
    suspend fun removeBackground(@Body request: PhotoBgRemoveRequest): ImageProjectResponse

    @POST("projects/cloth-change")
    suspend fun generateClothes(@Body request: ClothesChangeRequest): ImageProjectResponse

    @POST("projects/headshot")
    suspend fun createHeadshot(@Body request: HeadshotRequest): ImageProjectResponse

    @POST("projects/image-generation")
    suspend fun createProject(@Body request: ImageGenerationRequest): ImageProjectResponse

    @POST("projects/face-swap")
    suspend fun createFaceSwap(@Body request: FaceSwapRequest): ImageProjectResponse

    @GET("projects/{id}")
    suspend fun getImageProject(@Path("id") id: String): ImageProjectResponse

    @Streaming
    @GET
    suspend fun downloadImage(@Url url: String): Response<ResponseBody>
}
