/*
 * Static helpers for a device-management agent. They dump SharedPreferences to a text file and
 * decide whether apps can be installed or removed without user interaction: a Samsung or LG
 * service package on a supported device, or root. They also check whether the
 * CLOUD_DPC_PACKAGE_NAME package is device or profile owner, give the local time as minute-of-day
 * and weekday, and open warning or system-settings screens for usage-access and overlay
 * permissions. The methods keep no mutable shared state; each call is independent.
 */
package br.com.brirerix.cloud4mobile.android.common;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import br.com.brirerix.cloud4mobile.android.common.lge.LgServiceConstants;
import br.com.brirerix.cloud4mobile.android.common.lge.LgUtils;
import br.com.brirerix.cloud4mobile.android.common.samsung.SamsungServicesUtils;
import br.com.brirerix.framework.android.RootUtils;
import br.com.brirerix.framework.android.admin.DeviceAdminUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

public class Utils {
    /**
     * Writes one "key = value" line per preference in the map's iteration order; string
     * concatenation prints a null value as "null". An IOException while opening or writing returns
     * false, but one thrown by close() in the finally block escapes to the caller.
     */
    public static boolean exportSharedPref(SharedPreferences prefs, File outputTo) throws IOException {
        boolean success = false;
        OutputStream out = null;
        OutputStreamWriter writer = null;

        try {
            out = new FileOutputStream(outputTo);
            writer = new OutputStreamWriter(out);

            Map<String, ?> all = prefs.getAll();
            Set<? extends Map.Entry<String, ?>> set = all.entrySet();
            for (Map.Entry<String, ?> e : set) {
                writer.write(e.getKey() + " = " + e.getValue() + '\n');
            }
            writer.flush();
            success = true;
        } catch (IOException e) {
            // a failed write is reported as false
        } finally {
            // The writer is closed before the raw stream so any characters it still buffers reach
            // the file first.
            if (writer != null) writer.close();
            if (out != null) out.close();
        }
        return success;
    }

    /**
     * Tests for an installed package by looking it up; only NameNotFoundException means absent,
     * and other exceptions reach the caller.
     */
    private static boolean packageExists(final PackageManager pm, String pkgName) {
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * The package lookup comes first, so the vendor and version checks run only when the service
     * package is installed.
     */
    private static boolean isSamsungDeviceWithKnox(PackageManager pm) {
        return packageExists(pm, SamsungServicesUtils.C4M_SAMSUNG_SERVICE_PACKAGE_NAME)
                && SamsungServicesUtils.isSamsungDevice() && SamsungServicesUtils.isSupportedVersion();
    }

    private static boolean isLgDeviceWithC4MLgMdmServiceInstalled(PackageManager pm) {
        return packageExists(pm, LgServiceConstants.LGE_SERVICE_PACKAGE_NAME)
                && LgUtils.isLgDevice() && LgUtils.isSupportedVersion();
    }

    /**
     * Checks run in order Samsung, LG, then root, and stop at the first true; a RootUtils is
     * created only when both vendor checks fail.
     */
    public static boolean isEnabledToAutomaticInstallOrUninstallApps(PackageManager pm) {
        return isSamsungDeviceWithKnox(pm) || isLgDeviceWithC4MLgMdmServiceInstalled(pm) || new RootUtils().isRootGiven();
    }

    private static final String CLOUD_DPC_PACKAGE_NAME = "com.google.android.apps.work.clouddpc";
    /**
     * True when that package holds either ownership kind; the two methods below each test one kind
     * alone.
     */
    public static boolean hasAndroidEnterprise(Context context) {
        return DeviceAdminUtils2.INSTANCE.isDeviceOwner(context, CLOUD_DPC_PACKAGE_NAME) ||
                DeviceAdminUtils2.INSTANCE.isProfileOwner(context, CLOUD_DPC_PACKAGE_NAME);
    }
    public static boolean isAndroidEnterpriseDeviceOwner(Context context) {
        return DeviceAdminUtils2.INSTANCE.isDeviceOwner(context, CLOUD_DPC_PACKAGE_NAME);
    }
    public static boolean isAndroidEnterpriseProfileOwner(Context context) {
        return DeviceAdminUtils2.INSTANCE.isProfileOwner(context, CLOUD_DPC_PACKAGE_NAME);
    }

    /**
     * Minutes since local midnight, 0 to 1439; at 14:35 it is 14 * 60 + 35 = 875.
     */
    public static int getCurrentMinuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
    }

    /**
     * Uses Calendar numbering, from Calendar.SUNDAY = 1 to Calendar.SATURDAY = 7, in the default
     * time zone.
     */
    public static int getCurrentDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static void startWarningStatsUsagePermissionActivity(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        // The component is resolved inside the caller's own package, so that activity must be
        // declared in this app.
        i.setComponent(new ComponentName(context.getPackageName(),
                "br.com.brirerix.c4m.android.agent.app.UsageStatsPermissionWarningActivity"));
        // NEW_TASK lets callers start it from a non-Activity context; NO_HISTORY drops it once the
        // user leaves it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(i);
    }

    public static void startWarningHighPrecisionActivity(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setComponent(new ComponentName(context.getPackageName(),
                "br.com.brirerix.c4m.android.agent.app.HighAccuracyWarningActivity"));
        // Unlike the usage-stats warning, no NO_HISTORY flag is set, so this screen stays on the
        // back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(i);
    }

    public static void requestUsageStatsPermission(Context context) {
        Intent i = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(i);
    }

    public static boolean hasGetUsageStatsPermission(Context context) {
        // must call this only in Android LOLLIPOP and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    return false;
                }
                // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and errors all
                // yield false.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        // report false if we can't check (pre Android LOLLIPOP)
        return false;
    }

    /**
     * Request code that the calling activity's onActivityResult receives when the overlay settings
     * screen returns.
     */
    private static final int MY_PERMISSIONS_REQUEST_DRAW_OVERLAYS = 3;

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // set true if we can't check permission (but it is granted in pre API 23)
        return true;
    }

    public static void requestDrawOverlaysPermission(Activity activity) {
        // The "package:" URI opens the overlay setting for this app directly rather than the list
        // of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
        activity.startActivityForResult(intent, MY_PERMISSIONS_REQUEST_DRAW_OVERLAYS);
    }
}
