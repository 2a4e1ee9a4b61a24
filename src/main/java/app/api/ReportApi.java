/*
 * Declares the app's REST endpoints for Retrofit. Each path is relative to the base URL of the
 * Retrofit instance that creates the interface, and each method returns a Call whose raw body the
 * caller parses. Calls that need a logged-in user take the token as an explicit Authorization
 * header; the rest send none. Path values fill the braces, query values are URL-encoded into the
 * query string, and multipart calls send the given list of parts.
 */
package app.api;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The REST calls of the app. Every reply is read as raw JSON text by the caller.
 */
public interface ReportApi {

    @POST("user/login")
    Call<ResponseBody> login(@Body RequestBody body);

    @GET("user/info/{userId}")
    Call<ResponseBody> getUserInfo(@Path("userId") String userId);

    @GET("user/code")
    Call<ResponseBody> getCode(@Query("phone") String phone);

    /**
     * The verification code goes in the query string and the registration fields go in the request
     * body.
     */
    @POST("user/register")
    Call<ResponseBody> registerWithCode(@Query("code") String code, @Body RequestBody body);

    @GET("account/close/{userId}/email")
    Call<ResponseBody> closeAccount(@Path("userId") String userId);

    @POST("account/close/code")
    Call<ResponseBody> sendCloseAccountCode(@Query("email") String email);

    /**
     * Needs both the emailed code and the user's token, plus a body.
     */
    @POST("account/close")
    Call<ResponseBody> confirmCloseAccount(@Query("code") String code, @Header("Authorization") String auth, @Body RequestBody body);

    /**
     * The new nickname travels in the query string, so it is URL-encoded rather than sent as a
     * body.
     */
    @POST("audit/nickname")
    Call<ResponseBody> updateNickname(@Header("Authorization") String auth, @Query("nickname") String nickname);

    /**
     * The text to check is sent as a query parameter, so long texts lengthen the URL.
     */
    @POST("audit/text")
    Call<ResponseBody> auditText(@Header("Authorization") String auth, @Query("text") String text);

    /**
     * Multipart request; the caller builds the parts, including file data and field names.
     */
    @Multipart
    @POST("user/avatar/{userId}")
    Call<ResponseBody> uploadAvatar(@Path("userId") String userId, @Header("Authorization") String auth, @Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("photos/upload/{userId}")
    Call<ResponseBody> uploadPhotos(@Path("userId") String userId, @Header("Authorization") String auth, @Part List<MultipartBody.Part> parts);

    @DELETE("photo/{photoId}")
    Call<ResponseBody> deletePhoto(@Path("photoId") String photoId, @Header("Authorization") String auth);

    @GET("photo/{photoId}")
    Call<ResponseBody> getPhotoById(@Path("photoId") String photoId);

    @GET("photo/{photoId}/detail")
    Call<ResponseBody> getPhotoDetail(@Path("photoId") String photoId);

    @GET("photos/user/{userId}")
    Call<ResponseBody> getPhotosByUserId(@Path("userId") String userId);

    @GET("photos/home")
    Call<ResponseBody> getHomePhotos();

    @GET("photos/count/{userId}")
    Call<ResponseBody> getPhotoCount(@Path("userId") String userId);

    @GET("letter/{userId}")
    Call<ResponseBody> getLetter(@Path("userId") String userId);

    /**
     * The letter content goes in the body for the user named in the path.
     */
    @POST("letter/{userId}")
    Call<ResponseBody> sendMessage(@Path("userId") String userId, @Header("Authorization") String auth, @Body RequestBody body);

    @Multipart
    @POST("report/{userId}")
    Call<ResponseBody> reportUser(@Path("userId") String userId, @Header("Authorization") String auth, @Part List<MultipartBody.Part> parts);
}
