/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.security;

/** Device wipe: nothing is erased, the requested flags are recorded. */
public class DeviceSecurityPolicy {

    private Integer lastWipeFlags;

    public boolean wipeDevice(int flags) {
        lastWipeFlags = flags;
        return true;
    }

    // Read-back member for tests.

    /** The flags of the last wipe, or null when the device was never wiped. */
    public Integer getLastWipeFlags() {
        return lastWipeFlags;
    }
}
