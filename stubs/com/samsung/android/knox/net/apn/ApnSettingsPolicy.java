/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.net.apn;

import java.util.HashMap;
import java.util.Map;

/** The device's APNs, numbered 1, 2, 3... in creation order. */
public class ApnSettingsPolicy {

    private static final long NO_APN = -1;

    private final Map<Long, ApnSettings> apns = new HashMap<>();
    private long nextApnId = 1;
    private long preferredApnId = NO_APN;

    /** Returns the new APN's id, or -1 when there are no settings to create. */
    public long createApnSettings(ApnSettings apnSettings) {
        if (apnSettings == null) {
            return NO_APN;
        }
        long apnId = nextApnId++;
        apns.put(apnId, apnSettings);
        return apnId;
    }

    public boolean deleteApn(long apnId) {
        if (apns.remove(apnId) == null) {
            return false;
        }
        if (preferredApnId == apnId) {
            preferredApnId = NO_APN;
        }
        return true;
    }

    public boolean setPreferredApn(long apnId) {
        if (!apns.containsKey(apnId)) {
            return false;
        }
        preferredApnId = apnId;
        return true;
    }

    // Read-back members for tests.

    /** The APN with this id, or null when there is none. */
    public ApnSettings getApnSettings(long apnId) {
        return apns.get(apnId);
    }

    /** The preferred APN's id, or -1 when none is set. */
    public long getPreferredApn() {
        return preferredApnId;
    }
}
