/*
 * Stand-in for the Grant permissions library (com.anthonycr.grant), which no registry serves.
 * Asks the activity for the permissions not yet held; the activity hands the answer on through
 * notifyPermissionsChange, which calls the waiting actions back.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();
    private final List<PermissionsResultAction> waiting = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        waiting.add(action);
        activity.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        List<PermissionsResultAction> actions = new ArrayList<>(waiting);
        waiting.clear();
        for (PermissionsResultAction action : actions) {
            String denied = null;
            for (int i = 0; i < permissions.length && denied == null; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                }
            }
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
