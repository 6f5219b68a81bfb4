/*
 * Sends commands to the launcher app by starting a service in the package named by
 * LAUNCHER_PKG_NAME, with one intent action per command. Each public method puts its arguments
 * into a Bundle under a fixed extra key and hands it to startService, which builds the intent and
 * picks the start call by API level. The class keeps no state, so the calls can be made in any
 * order. Each call is fire-and-forget: nothing here waits for or reads a reply.
 */
package br.com.brirerix.cloud4mobile.android.common.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import br.com.brirerix.cloud4mobile.android.common.model.DeviceInfo;
import br.com.brirerix.cloud4mobile.android.common.model.LauncherConfigurationCommon;

public class LauncherServiceHandler {

    private static final String LAUNCHER_PKG_NAME =
            "br.com.brirerix.cloud4mobile.android.launcher";

    private static final String APPLY_ACTION_FILTER =
            "br.com.brirerix.cloud4mobile.android.launcher.APPLY";

    private static final String APPLY_EXTRA_LAUNCHER_CONFIGURATION =
            "LAUNCHER_CONFIGURATIONS";

    /**
     * This action and its extra key sit in a different namespace from LAUNCHER_PKG_NAME, so they
     * are spelled out in full. The receiving service must match these strings exactly.
     */
    private static final String ACTION_REMOTE_ASSISTANCE_REQUEST =
            "br.com.brirerix.c4m.android.library.ra.ACTION_REMOTE_ASSISTANCE_REQUEST";

    private static final String EXTRA_REMOTE_ASSISTANCE_ZIP_PATH =
            "br.com.brirerix.c4m.android.library.ra.EXTRA_REMOTE_ASSISTANCE_ZIP_PATH";

    private static final String REQUEST_DEVICE_INFO_FILTER =
            "br.com.brirerix.cloud4mobile.android.launcher.REQUEST_DEVICE_INFO";

    private static final String REQUEST_DEVICE_INFO_EXTRAS =
            "br.com.brirerix.cloud4mobile.android.launcher.REQUEST_DEVICE_INFO_EXTRAS";

    private static final String ACTION_FILTER_DISABLE_LAUNCHER =
            "br.com.brirerix.cloud4mobile.android.launcher.ACTION_FILTER_DISABLE_LAUNCHER";

    public static void sendLauncherConfiguration(Context context,
            LauncherConfigurationCommon launcherConfiguration) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(APPLY_EXTRA_LAUNCHER_CONFIGURATION, launcherConfiguration);

        startService(context, APPLY_ACTION_FILTER, bundle);
    }

    public static void sendDisableLauncher(Context context) {
        startService(context, ACTION_FILTER_DISABLE_LAUNCHER, new Bundle());
    }

    public static void sendRemoteAssistanceRequest(Context context, String zipPath) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_REMOTE_ASSISTANCE_ZIP_PATH, zipPath);

        startService(context, ACTION_REMOTE_ASSISTANCE_REQUEST, bundle);
    }

    private static void startService(Context context, String action, Bundle bundle) {
        Intent i = new Intent();
        i.setPackage(LAUNCHER_PKG_NAME);
        i.setAction(action);
        i.putExtras(bundle);

        // On API 26 and later the service has to be started with startForegroundService, and the
        // platform then expects it to call startForeground promptly. Older releases use plain
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    public static void sendDeviceInfo(Context context, DeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        // A null deviceInfo still sends the request, but with an empty bundle, so the launcher
        // gets the action with no REQUEST_DEVICE_INFO_EXTRAS entry.
        if (deviceInfo != null) {
            bundle.putSerializable(REQUEST_DEVICE_INFO_EXTRAS, deviceInfo);
        }

        startService(context, REQUEST_DEVICE_INFO_FILTER, bundle);
    }
}
