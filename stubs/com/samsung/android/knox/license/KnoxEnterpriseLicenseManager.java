/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the licence server. There is no server, so every activation is refused, whatever
 * the key: the answer is the status broadcast the app's licence receiver listens for, with the
 * status "fail".
 */
public class KnoxEnterpriseLicenseManager {

    private static final String ACTION_KNOX_LICENSE_STATUS = "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS";
    private static final String EXTRA_KNOX_LICENSE_STATUS = "com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS";
    private static final String STATUS_FAIL = "fail";

    private final Context context;

    private KnoxEnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey) {
        Intent status = new Intent(ACTION_KNOX_LICENSE_STATUS);
        status.setPackage(context.getPackageName());
        status.putExtra(EXTRA_KNOX_LICENSE_STATUS, STATUS_FAIL);
        context.sendBroadcast(status);
    }
}
