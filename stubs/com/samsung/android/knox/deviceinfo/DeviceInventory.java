/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.deviceinfo;

import android.os.Build;

/** Device identifiers, taken from the platform the app runs on. */
public class DeviceInventory {

    /** The platform's serial number, or null when the platform will not give it. */
    public String getSerialNumber() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return null;
        }
    }
}
