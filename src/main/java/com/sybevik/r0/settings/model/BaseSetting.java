/*
 * Base for each device setting: it holds an on/off flag and a listener list, and passes itself to
 * every non-null listener when the flag really changes or when a subclass calls triggerListeners.
 */
package com.sybevik.r0.settings.model;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSetting {

    List<ISettingListener> listenerList = null;
    boolean funcOn;

    abstract SettingType getSettingType();

    public BaseSetting() {
        listenerList = new ArrayList<ISettingListener>();
    }

    public boolean isFuncOn() {
        return funcOn;
    }

    /**
     * Setting the same value again does nothing, so listeners only hear about real transitions.
     */
    public void setFuncOn(boolean setOn) {
        if (setOn != funcOn) {
            funcOn = setOn;
            triggerListeners();
        }
    }

    public void triggerListeners() {
        for (ISettingListener listener : listenerList) {
            if (listener != null) {
                listener.onSettingConfiged(this);
            }
        }
    }

    public void addSettingListener(ISettingListener listener) {
        listenerList.add(listener);
    }

    public void removeSettingListener(ISettingListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Only the listeners are dropped; funcOn keeps its value.
     */
    public void reset() {
        listenerList.clear();
    }
}
