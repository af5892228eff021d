/*
 * Realm model for a message with a unique int primary key, content that must not be null, and an
 * isNew flag read by isNew and set by setNew.
 */
package com.sybevik.r0.main.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * 推送消息
 */
public class PushContent extends RealmObject {

    @PrimaryKey
    private int id;

    @Required
    private String content;

    private boolean isNew;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
