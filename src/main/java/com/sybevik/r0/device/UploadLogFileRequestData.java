/*
 * Carries the user id and name sent with a log upload; both fields are marked with Gson's Expose
 * annotation.
 */
package com.sybevik.r0.device;

import com.google.gson.annotations.Expose;
import com.meldavel.net.Business;

/**
 * The "data" part of the log upload.
 */

public class UploadLogFileRequestData extends Business {
    @Expose
    private String userid;
    @Expose
    private String username;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
