/*
 * Decides whether the companion vendor service can be used: its package must be installed, the
 * hardware maker must match the string given to HardwareInfo2, and the API level must be at least
 * 17.
 */
package br.com.brirerix.cloud4mobile.android.common.samsung;

import android.content.Context;
import android.os.Build;

import br.com.brirerix.framework.android.PackageManagerUtils;
import br.com.brirerix.framework.android.hardware.HardwareInfo2;

public class SamsungServicesUtils {

    public static final String C4M_SAMSUNG_SERVICE_PACKAGE_NAME = "br.com.brirerix.cloud4mobile.android.samsung";

    public static boolean isSamsungDeviceWithKnox(Context context) {
        // The checks short-circuit in order, so the package lookup always runs first.
        return isC4MSamsungServiceInstalled(context) &&
                isSamsungDevice() &&
                isSupportedVersion();
    }

    public static boolean isSamsungDevice() {
        return HardwareInfo2.Companion.isManufacturedBy("samsung");
    }

    public static boolean isSupportedVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isC4MSamsungServiceInstalled(Context context) {
        return new PackageManagerUtils().packageExists(C4M_SAMSUNG_SERVICE_PACKAGE_NAME, context);
    }
}
