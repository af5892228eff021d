package com.sybevik.r0.user;

/**
 * The signed-in account: the name and password as typed, the user id from the server.
 */
public class RivAccountInfo {
    private String userName;
    private String password;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
