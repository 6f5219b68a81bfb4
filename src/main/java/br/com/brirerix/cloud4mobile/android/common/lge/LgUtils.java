/*
 * Decides whether the device-management service path can be used. The service package must be
 * installed, the manufacturer check must pass, and the API level must be at least 16 (JELLY_BEAN);
 * the package lookup runs first and short-circuits the rest.
 */
package br.com.brirerix.cloud4mobile.android.common.lge;

import android.content.Context;
import android.os.Build;

import br.com.brirerix.framework.android.PackageManagerUtils;
import br.com.brirerix.framework.android.hardware.HardwareInfo2;

import java.util.Locale;

public class LgUtils {

    public static final String C4M_LG_SERVICE_PACKAGE_NAME =
            "br.com.brirerix.cloud4mobile.android.lge.service";

    public static boolean isLgDeviceWithC4MLgMdmServiceInstalled(Context context) {
        return isC4MLgServiceInstalled(context) && isLgDevice() && isSupportedVersion();
    }

    public static boolean isLgDevice() {
        // Any one of the three checks is enough. The last one lowercases Build.MANUFACTURER in the
        // default locale and needs an exact match, so a manufacturer string with extra words fails
        // it.
        return HardwareInfo2.Companion.isManufacturedBy("lge") ||
                HardwareInfo2.Companion.isManufacturedBy("lg electronics") ||
                Build.MANUFACTURER.toLowerCase(Locale.getDefault()).equals("lg");
    }

    public static boolean isSupportedVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isC4MLgServiceInstalled(Context context) {
        return new PackageManagerUtils().packageExists(C4M_LG_SERVICE_PACKAGE_NAME, context);
    }
}
