/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the licence server behind the backward-compatibility key. There is no server, so
 * every activation is refused, whatever the key: the answer is the status broadcast the app's
 * licence receiver listens for, carrying a non-zero error code.
 */
public class EnterpriseLicenseManager {

    private static final String ACTION_LICENSE_STATUS = "com.samsung.android.knox.intent.action.LICENSE_STATUS";
    private static final String EXTRA_LICENSE_ERROR_CODE = "com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE";
    private static final String EXTRA_LICENSE_STATUS = "com.samsung.android.knox.intent.extra.LICENSE_STATUS";
    /** Any non-zero code is a failure to the receiver; this one means "refused". */
    private static final int ERROR_CODE_REFUSED = 1;
    private static final String STATUS_FAIL = "fail";

    private final Context context;

    private EnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static EnterpriseLicenseManager getInstance(Context context) {
        return new EnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey) {
        Intent status = new Intent(ACTION_LICENSE_STATUS);
        status.setPackage(context.getPackageName());
        status.putExtra(EXTRA_LICENSE_ERROR_CODE, ERROR_CODE_REFUSED);
        status.putExtra(EXTRA_LICENSE_STATUS, STATUS_FAIL);
        context.sendBroadcast(status);
    }
}
