/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.kiosk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Kiosk controls: hardware keys, status bar, navigation bar and task manager. */
public class KioskMode {

    private final Set<Integer> blockedHardwareKeys = new TreeSet<>();
    private boolean statusBarHidden;
    private boolean navigationBarHidden;
    private boolean taskManagerAllowed = true;

    /**
     * Allows or blocks the given key codes and returns those whose state this call changed (keys
     * already in the requested state are left out). A null list fails with null.
     */
    public List<Integer> allowHardwareKeys(List<Integer> hardwareKeys, boolean allow) {
        if (hardwareKeys == null) {
            return null;
        }
        List<Integer> changedKeys = new ArrayList<>();
        for (Integer key : hardwareKeys) {
            if (key == null) {
                continue;
            }
            boolean changed = allow ? blockedHardwareKeys.remove(key) : blockedHardwareKeys.add(key);
            if (changed) {
                changedKeys.add(key);
            }
        }
        return changedKeys;
    }

    public boolean hideStatusBar(boolean hide) {
        // Only recorded: unlike Knox, nothing on screen is hidden.
        statusBarHidden = hide;
        return true;
    }

    public boolean hideNavigationBar(boolean hide) {
        navigationBarHidden = hide;
        return true;
    }

    public boolean allowTaskManager(boolean allow) {
        taskManagerAllowed = allow;
        return true;
    }

    // Read-back members for tests.

    public Set<Integer> getBlockedHardwareKeys() {
        return Collections.unmodifiableSet(blockedHardwareKeys);
    }

    public boolean isStatusBarHidden() {
        return statusBarHidden;
    }

    public boolean isNavigationBarHidden() {
        return navigationBarHidden;
    }

    public boolean isTaskManagerAllowed() {
        return taskManagerAllowed;
    }
}
