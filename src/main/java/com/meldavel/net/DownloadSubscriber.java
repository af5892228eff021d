/*
 * Receives a downloaded response body, streams it into a file and reports the outcome to an
 * INetDataListener. On a successful write, onNext calls onSuccess with an empty Business; on a
 * failed write it calls onError with the write-file code. A transport failure arrives in onError
 * and is reported with the net-error code, and a normal end calls onCompleted. The listener must
 * be set before the observable emits, since every callback uses it directly.
 */
package com.meldavel.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class DownloadSubscriber implements Observer<ResponseBody> {
    private static final String TAG = DownloadSubscriber.class.getSimpleName();

    private String filePath;
    private INetDataListener mListener = null;

    /**
     * filePath is the destination. An existing file there is overwritten, not appended to.
     */
    public DownloadSubscriber(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody body) {
        // A failed write is reported through onError, yet onComplete still follows, so the
        // listener sees onError and then onCompleted.
        boolean writeToDiskResult = writeResponseBodyToDisk(body);
        if(writeToDiskResult) {
            mListener.onSuccess(new Business());
        }else{
            mListener.onError(INetData.ERROR_CODE_WRITE_FILE, INetData.ERROR_MSG_WRITE_FILE);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, e.toString());

        // After an upstream error no onComplete arrives, so onCompleted is not called in this
        // case.
        mListener.onError(INetData.ERROR_CODE_NET, INetData.ERROR_MSG_NET);
    }

    @Override
    public void onComplete() {
        mListener.onCompleted();
    }

    public void setOnResultListener(INetDataListener listener) {
        // A null listener is ignored and the previous one is kept.
        if(listener != null) {
            this.mListener = listener;
        }
    }

    private Type getBusinessParameterizedType(INetDataListener listener) {
        if(listener == null) return null;

        Class clazz = listener.getClass();
        Type[] genericInterfaces = clazz.getGenericInterfaces();
        Type type;
        if(genericInterfaces.length > 0) {
            type = genericInterfaces[0];
        }else{
            type = clazz.getGenericSuperclass();
        }
        Type genericType = null;
        if(type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type[] tps = pt.getActualTypeArguments();
            genericType = tps[0];
        }
        return genericType;
    }

    /**
     * 将响应体写入文件
     * @param body
     * @return
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File bodyFile = new File(filePath);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies at most 4096 bytes per read, so a 10000-byte body takes at least three
                // reads, for example 4096, 4096 and 1808.
                byte[] fileReader = new byte[4096];

                // contentLength() is -1 when the response gives no length, and the progress log
                // then reads "n of -1".
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(bodyFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // A true result can still turn into false: if closing a stream here throws, the
                // outer catch returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
