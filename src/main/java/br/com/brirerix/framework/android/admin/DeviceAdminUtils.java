/*
 * Static helpers that ask the DevicePolicyManager system service about a package's administrative
 * role (active device admin, device owner, profile owner) and whether the current password meets
 * policy. The owner checks return false on Android versions older than the API level that added
 * the matching DevicePolicyManager call, so that call is never reached there.
 */
package br.com.brirerix.framework.android.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

@SuppressWarnings("unused")
@Deprecated
public class DeviceAdminUtils {

	public static boolean isDeviceAdmin(Context context, ComponentName admin) {
		return ((DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE)).isAdminActive(admin);
	}

    /**
     * Checks the calling app itself by passing its own package name to the two-argument overload.
     */
    public static boolean isDeviceOwner(Context context) {
        return isDeviceOwner(context, context.getPackageName());
    }
    
    public static boolean isProfileOwnerApp(Context context) {
    	return isProfileOwner(context, context.getPackageName());
    }
 
    public static boolean isDeviceOwner(Context context, String packageName) {
        // isDeviceOwnerApp arrived in API 18, so older versions answer false without querying the
        // service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			return false;

        return ((DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE)).isDeviceOwnerApp(packageName);
    }

    public static boolean isProfileOwner(Context context, String packageName) {
    	// isProfileOwnerApp arrived in Lollipop, so older versions answer false.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return false;

    	return ((DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE)).isProfileOwnerApp(packageName);
    }
    
    public static boolean isLollipopOrAbove() {
    	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    
    /*
     * @param context activity context
     * @return if the user has entered a sufficient password to unlock the device 
     */
    public static boolean isActivePasswordSufficient(Context context) {
    	return ((DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE)).isActivePasswordSufficient();
    }

}
