/*
 * Downloads files from the backend through one shared Retrofit instance and saves them to a local
 * path. The instance is built once from an INetRequestContext, whose base URL, appended headers
 * and language feed an OkHttp client. downloadFile posts the request's parameters and hands the
 * streamed response to a DownloadSubscriber, which writes the file and reports to the caller's
 * listener on the main thread. After the context changes, reset() rebuilds the client.
 */
package com.meldavel.net;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class DownloadManager {
    private static final String TAG = RetrofitHTTPHelper.class.getSimpleName();

    private static DownloadManager mInstance;
    private Retrofit mRetrofit;
    private INetRequestContext mRequestContext;

    private static final long DEFAULT_TIMEOUT = 5000L;

    /**
     * Later calls return the first instance and ignore their requestContext argument.
     */
    public static DownloadManager getInstance(INetRequestContext requestContext) {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager(requestContext);
                }
            }
        }
        return mInstance;
    }

    private DownloadManager(INetRequestContext requestContext) {
        this.mRequestContext = requestContext;
        mRetrofit = getNewRetrofit(requestContext);
    }

    /**
     * 创建okhttp
     * @return
     */
    private OkHttpClient getOkHttpClient(final INetRequestContext requestContext) {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // 设置超时
        okHttpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        // The appended-header map is captured once, when the client is built, so header changes
        // take effect only after reset(). The language, by contrast, is read anew on each request.
        final Map<String, String> header = requestContext.getAppendedHeaders();
        // 添加公共请求头
        okHttpClient.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // addHeader appends rather than replaces, so a key that is also in the appended
                // map is sent twice.
                builder.addHeader("Content-type", "text/plain;charset=UTF-8")
                        .addHeader("Accept-Language", requestContext.getLanguage());
                for(Map.Entry<String, String> entry : header.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.addHeader(key, value);
                }

                Request request = builder.build();

                return chain.proceed(request);
            }
        });

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(TAG, "OkHttpMessage:" + message);
            }
        });
        // HEADERS level logs request and response lines and headers but not bodies, so downloaded
        // file contents never reach the log.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        okHttpClient.addInterceptor(logging);

        return okHttpClient.build();
    }

    private Retrofit getNewRetrofit(final INetRequestContext requestContext) {
         // Retrofit rejects a base URL whose path does not end in '/'. Relative request paths are
         // resolved against it.
         return new Retrofit.Builder()
                .client(getOkHttpClient(requestContext))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 使用RxJava2作为回调时适用
                 .baseUrl(requestContext.getBaseUrl())
                .build();
    }

    /**
     * 重新获取Retrofit, 在参数发生改变时调用
     */
    public void reset() {
        // The context listener set up in NetData resets only RetrofitHTTPHelper, so this instance
        // has to be reset separately to pick up new headers or a new base URL.
        mRetrofit = getNewRetrofit(mRequestContext);
    }

    public void downloadFile(INetRequest request, final INetDataListener listener) {
        IRetrofitService retrofitService = mRetrofit.create(IRetrofitService.class);
        Map requestParams = request.getParams();
        // The request's fields tell the server which file is asked for.
        Observable<ResponseBody> reqObs = retrofitService.postRemoteData(request.getUrlPath(), requestParams);

        // The value under KEY_UPLOAD_FILE serves both as a posted form field and as the local
        // destination path. The params must therefore contain it, or toString() throws a
        // NullPointerException.
        DownloadSubscriber subscriber = new DownloadSubscriber(requestParams.get(INetRequest.KEY_UPLOAD_FILE).toString());
        subscriber.setOnResultListener(listener);
        // The request runs on the IO scheduler, but the callbacks run on the Android main thread,
        // including the file write in onNext.
        reqObs.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
