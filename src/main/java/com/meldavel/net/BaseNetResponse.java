/*
 * Generic holder for a parsed server reply, with the payload typed by T.
 */
package com.meldavel.net;

import com.google.gson.annotations.Expose;

/**
 * The server's envelope: {"errcode","errmsg","data"}; errcode "0" means no error.
 */

public class BaseNetResponse<T> {
    @Expose
    private String errcode;
    @Expose
    private String errmsg;
    @Expose
    private T data;

    public boolean isSuccess() {
        // The comparison is done as text; a missing errcode stays null, which never matches, so it
        // counts as failure.
        return String.valueOf(INetData.ERROR_CODE_NONE).equals(errcode);
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
