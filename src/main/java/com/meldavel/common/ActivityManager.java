/*
 * Keeps one process-wide list of live activities so that all of them, or all but a chosen few, can
 * be finished together. Activities add themselves on creation and remove themselves on
 * destruction. The finish methods walk that list, call finish() and drop the finished entries. The
 * list is a plain ArrayList with no locking of its own.
 */
package com.meldavel.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理当前app所打开的所有activity
 */
public class ActivityManager {
    private static ActivityManager mInstance = null;
    private List<Activity> actList = null;

    private ActivityManager() {
        actList = new ArrayList<>();
    }

    /**
     * Lazily creates the single instance with double-checked locking, so every caller shares the
     * same list.
     */
    public static ActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (ActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new ActivityManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * app中所有的activity需要在{@link Activity#onCreate(Bundle)}中调用该方法。使得{@link ActivityManager}保存对每个activity的引用。
     * 这些引用可以用来退出app中的一个或全部activity
     *
     * @param activity
     */
    public void onActivityEnter(Activity activity) {
        // Null is ignored. Adding the same activity twice stores it twice, and a later remove()
        // drops only one copy.
        if (activity != null) {
            actList.add(activity);
        }
    }

    /**
     * app中所有的activity需要在{@link Activity#onDestroy()}中调用该方法。使得{@link ActivityManager}实时跟踪app的状态
     *
     * @param activity
     */
    public void onActivityExit(Activity activity) {
        if (activity != null) {
            actList.remove(activity);
        }
    }

    /**
     * 结束app中所有的activity，每个activity会从这个activity所在的activity stack中移除。
     * 它被用于正常退出app
     */
    public void finishAll() {
        // The list is cleared once after the loop rather than entry by entry inside it, because
        // removing during a for-each would break the iterator.
        for (Activity activity : actList) {
            activity.finish();
        }
        actList.clear();
    }

    /**
     * 结束除保留列表以外的所有activity，并将它们从列表中移除
     */
    public void finishAllExceptReserve(List<Activity> reserveList) {
        int len = actList.size();
        // Walks backwards so that removing an entry leaves the indices still to visit unchanged.
        // For example, with three entries and index 2 removed, the loop goes on to 1 and 0 as
        // before.
        for(int i = len - 1; i >= 0; i--) {
            Activity act = actList.get(i);
            boolean reserve = false;
            for(Activity activity : reserveList) {
                // Matches by identity (==), not equals(), so only the very instances in
                // reserveList are kept.
                if (act == activity) {
                    reserve = true;
                    break;
                }
            }

            if (!reserve) {
                act.finish();
                actList.remove(act);
            }
        }
    }

}
