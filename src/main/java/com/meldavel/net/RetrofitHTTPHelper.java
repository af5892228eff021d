/*
 * Sends the app's network requests through a single Retrofit instance. That instance runs on an
 * OkHttp client that adds common headers to each call and logs full request and response bodies.
 * getInstance builds the helper once from an INetRequestContext, which supplies the base URL, the
 * language and extra headers, and reset rebuilds the Retrofit from that same context.
 * getRemoteData sorts a request's parameters into none, plain fields or a multipart form through
 * getRequestTypeAndParams, then picks the matching IRetrofitService call. It runs that call on the
 * IO scheduler and delivers the result on the Android main thread to the listener through a
 * ResultSubscriber.
 */
package com.meldavel.net;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.meldavel.util.FileUtils;
import com.meldavel.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitHTTPHelper {
    private static final String TAG = RetrofitHTTPHelper.class.getSimpleName();
    /**
     * Connect timeout in milliseconds, so 5000 is five seconds; only the connect timeout is set,
     * so read and write timeouts keep OkHttp's defaults.
     */
    private static final long DEFAULT_TIMEOUT = 5000;
    /**
     * Fallback media type for an upload part when FileUtils finds no MIME type for the file path.
     */
    private static final String MEDIATYPE_TEXT_PLAIN = "text/plain";
    private static volatile RetrofitHTTPHelper mInstance;

    /**
     * Replaced by reset; getRemoteData reads it at the start of each call, so a reset affects
     * later requests only.
     */
    private Retrofit mRetrofit;
    private INetRequestContext mRequestContext;

    /**
     * Double-checked lazy init; later calls ignore their argument and return the first instance.
     * mInstance is volatile, so other threads see it only fully built.
     */
    public static RetrofitHTTPHelper getInstance(INetRequestContext requestContext) {
        if (mInstance == null) {
            synchronized (RetrofitHTTPHelper.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitHTTPHelper(requestContext);
                }
            }
        }
        return mInstance;
    }

    private RetrofitHTTPHelper(INetRequestContext requestContext) {
        this.mRequestContext = requestContext;
        this.mRetrofit = getNewRetrofit(requestContext);
    }

    /**
     * The header interceptor is added before the logging interceptor, so OkHttp runs it first and
     * the logged request already carries the added headers.
     */
    private OkHttpClient getOkHttpClient(final INetRequestContext requestContext) {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        // The map fetched here is the one iterated on every request, and a fresh one is fetched
        // only when reset rebuilds the client, whereas getLanguage is called again for each
        // request.
        final Map<String, String> header = requestContext.getAppendedHeaders();
        //添加公共请求header
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // addHeader appends rather than replaces, so a key that is also in the appended
                // map or already on the request is sent twice.
                builder.addHeader("Content-type", "text/plain;charset=UTF-8")
                        .addHeader("Accept-Language", requestContext.getLanguage());

                for (Map.Entry<String, String> entry : header.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.addHeader(key, value);
                }

                Request request = builder.build();
                return chain.proceed(request);
            }
        };
        okHttpClient.addInterceptor(headerInterceptor);

        //添加公共请求拦截，打印请求log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(TAG, "OkHttpMessage:" + message);
            }
        });
        // BODY level writes request and response lines, headers and bodies to the debug log under
        // TAG.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient.addInterceptor(logging);

        return okHttpClient.build();
    }

    /**
     * The base URL is read from the context at build time; no converter factory is added, so the
     * service calls yield raw ResponseBody values wrapped in RxJava 2 Observables.
     */
    private Retrofit getNewRetrofit(INetRequestContext requestContext) {
        return new Retrofit.Builder()
                .client(getOkHttpClient(requestContext))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(requestContext.getBaseUrl())
                .build();
    }

    public void reset() {
        mRetrofit = getNewRetrofit(mRequestContext);
    }

    public void getRemoteData(INetRequest request, INetDataListener listener) {
        // A service proxy is made per call from the current mRetrofit, which is how a reset
        // reaches later requests.
        IRetrofitService retrofitService = mRetrofit.create(IRetrofitService.class);

        RequestParam param = new RequestParam();
        // Fills param in place: its type, plus its field map for Normal or its multipart body for
        // Form.
        getRequestTypeAndParams(request.getParams(), param);
        RequestParamType requestParamType = param.getParamType();
        Map<String, Object> fieldMap = param.getFieldMap();
        MultipartBody requestBody = param.getBody();

        Observable<ResponseBody> reqObs = null;
        switch (requestParamType) {
            // Empty covers a null or empty parameter map; only GET and POST are mapped to a call
            // here.
            case Empty:
                if (request.getNetMethod() == INetRequest.NetMethod.GET)
                    reqObs = retrofitService.getRemoteData(request.getUrlPath());
                else if (request.getNetMethod() == INetRequest.NetMethod.POST)
                    reqObs = retrofitService.postRemoteData(request.getUrlPath());
                break;

            case Normal:
                if (request.getNetMethod() == INetRequest.NetMethod.GET)
                    reqObs = retrofitService.getRemoteData(request.getUrlPath(), fieldMap);
                else if (request.getNetMethod() == INetRequest.NetMethod.POST)
                    reqObs = retrofitService.postRemoteData(request.getUrlPath(), fieldMap);

                break;

            // Form ignores the net method and sends the multipart body through the upload call.
            case Form:
                reqObs = retrofitService.uploadFileWithRequestBody(request.getUrlPath(), requestBody);
                break;
        }

        ResultSubscriber resultSubscriber = new ResultSubscriber();
        resultSubscriber.setOnResultListener(listener);
        // Subscription and disposal happen on the IO scheduler, while results reach the
        // ResultSubscriber, and so the listener, on the main thread.
        reqObs.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubscriber);
    }

    /**
     * Example: {name, age} gives Normal, with both entries in the field map; {name,
     * KEY_UPLOAD_FILE -> path} gives Form, with a text part for name and a file part; null or {}
     * gives Empty, with no field entries and no body.
     */
    private void getRequestTypeAndParams(final Map<String, Object> requestParams, final RequestParam param) {
        RequestParamType type = RequestParamType.Empty;
        int size = requestParams == null ? 0 : requestParams.size();
        if (requestParams == null || size <= 0) {
            param.setParamType(type);
            return;
        }
        Map<String, Object> fieldMap = param.getFieldMap();
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //如果包含文件相关参数，则认为是Multipart类型
        //否则认为是普通类型
        if ((requestParams.containsKey(INetRequest.KEY_UPLOAD_FILE_LIST)) ||
                requestParams.containsKey(INetRequest.KEY_UPLOAD_FILE)) {
            type = RequestParamType.Form;
        } else {
            type = RequestParamType.Normal;
        }
        param.setParamType(type);
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            Object obj = value;
            // IBusiness objects and lists are converted to JSON text in obj, so as a field or a
            // text part they are sent as a JSON string.
            if (value instanceof IBusiness || value instanceof List) {
                obj = JsonUtils.toJson(value);
            }

            // each file of the list becomes its own part, named by key plus index
            if (INetRequest.KEY_UPLOAD_FILE_LIST.equals(key)) {
                // This branch reads the raw value, not its JSON form, and expects a list of path
                // strings.
                List<String> fileNameList = (List<String>) value;
                int len = fileNameList.size();
                for (int i = 0; i < len; ++i) {
                    String fileName = fileNameList.get(i);
                    File file = new File(fileName);
                    String mime = FileUtils.getMimetype(file.getAbsolutePath());
                    if (StringUtils.isEmpty(mime)) {
                        mime = MEDIATYPE_TEXT_PLAIN;
                    }

                    String fn = file.getName();
                    // With three paths, the parts are named key0, key1 and key2, and each carries
                    // its file's own name and MIME type.
                    multipartBodyBuilder.addFormDataPart(key + i, fn,
                            RequestBody.create(MediaType.parse(mime), file));
                }
            } else if (INetRequest.KEY_UPLOAD_FILE.equals(key)) {
                // The path is obj's string form, sent as one part named by the key itself.
                File file = new File(obj.toString());
                String mime = FileUtils.getMimetype(file.getAbsolutePath());
                if (StringUtils.isEmpty(mime)) {
                    mime = MEDIATYPE_TEXT_PLAIN;
                }
                multipartBodyBuilder.addFormDataPart(key, file.getName(),
                        RequestBody.create(MediaType.parse(mime), file));
            } else {
                // In a Form request the remaining parameters become text parts instead of fields.
                if (type == RequestParamType.Normal) {
                    fieldMap.put(key, obj);
                } else {
                    multipartBodyBuilder.addFormDataPart(key, String.valueOf(obj));
                }
            }
        }

        // Only Form gets a body; for Empty and Normal it stays null, and getRemoteData does not
        // use it in those cases.
        if (type == RequestParamType.Form) {
            param.setBody(multipartBodyBuilder.build());
        }
    }

    /**
     * Holder filled by getRequestTypeAndParams; the field map starts as an empty HashMap, so it is
     * non-null even for Empty requests.
     */
    private class RequestParam {
        private RequestParamType paramType;
        private Map<String, Object> fieldMap = new HashMap<>();
        private MultipartBody body;

        public RequestParam() {

        }

        public RequestParamType getParamType() {
            return paramType;
        }

        public void setParamType(RequestParamType paramType) {
            this.paramType = paramType;
        }

        public MultipartBody getBody() {
            return body;
        }

        public void setBody(MultipartBody body) {
            this.body = body;
        }

        public Map<String, Object> getFieldMap() {
            return fieldMap;
        }
    }

    /**
     * Empty means no parameters, Normal means plain key-value fields, and Form means a multipart
     * body because an upload key is present.
     */
    enum RequestParamType {
        Empty,
        Normal,
        Form
    }
}
