/*
 * Base class for the tool data sections. It keeps a list of listeners and a list of related
 * settings, with add, remove and clear methods for each. reset empties both lists. Subclasses only
 * have to report their ToolDataType.
 */
package com.sybevik.r0.tools;

import com.sybevik.r0.settings.model.BaseSetting;

import java.util.ArrayList;
import java.util.List;

public abstract class ToolDataBase {
    public interface IToolDataChangeListener {
        void onDataEnabled(boolean enable);
    }

    /**
     * Duplicates are allowed; List.remove drops only the first matching entry.
     */
    protected List<IToolDataChangeListener> toolDataChangeListenerList = new ArrayList<>();
    protected List<BaseSetting> settingList = new ArrayList<>();

    public abstract ToolDataType getToolDataType();

    public void addToolDataListener(IToolDataChangeListener l) {
        toolDataChangeListenerList.add(l);
    }

    public void removeToolDataChangeListener(IToolDataChangeListener l) {
        toolDataChangeListenerList.remove(l);
    }

    public void clearToolDataChangeListener() {
        toolDataChangeListenerList.clear();
    }

    public void addRelaSetting(BaseSetting setting) {
        settingList.add(setting);
    }

    public void removeRelaSetting(BaseSetting setting) {
        settingList.remove(setting);
    }

    public void clearRelaSetting() {
        settingList.clear();
    }

    /**
     * Clears both lists without calling onDataEnabled on any listener.
     */
    public void reset() {
        clearToolDataChangeListener();
        clearRelaSetting();
    }
}
