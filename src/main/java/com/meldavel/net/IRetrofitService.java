/*
 * Declares the Retrofit endpoints used by the network layer. Each returns the raw response body as
 * an RxJava Observable and leaves parsing to subscribers. Every method takes its URL per call.
 */
package com.meldavel.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IRetrofitService {

    /**
     * get请求，完整的url，返回ResponseBody
     * @param url
     * @return
     */
    @GET
    Observable<ResponseBody> getRemoteData(@Url String url);

    /**
     * get请求，只有最后的部分url，返回ResponseBody
     * @param path
     * @return
     */
    @GET
    Observable<ResponseBody> getRemoteData(@Url String path, @QueryMap Map<String, Object> options);

    /**
     * post请求，完整的url，返回ResponseBody
     * @param url
     * @return
     */
    @POST
    Observable<ResponseBody> postRemoteData(@Url String url);

    /**
     * post请求，只有最后的部分url，返回ResponseBody
     * @param path
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postRemoteData(@Url String path, @FieldMap Map<String, Object> options);

    /**
     * Multipart上传
     * @param params
     * @return
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFileWithRequestBody(@Url String url, @PartMap Map<String, RequestBody> params,
                                                       @Part("description") RequestBody description);

    /**
     * Sends the map entries as parts plus one prebuilt file part, which carries its own name and
     * content type.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFileWithRequestBody(@Url String url,@PartMap Map<String,RequestBody> params, @Part MultipartBody.Part file);

    @POST
    Observable<ResponseBody> uploadFileWithRequestBody(@Url String url, @Body MultipartBody  multipartBody);
}
