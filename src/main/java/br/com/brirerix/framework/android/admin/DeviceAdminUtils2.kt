/*
 * Wraps DevicePolicyManager queries about this device's administration state: whether a receiver
 * is an active admin, whether a package is device owner or profile owner, whether the current
 * password meets policy, and whether a package may use lock task mode. Each call gets the manager
 * from the given Context again, so nothing is cached and the calls can be made in any order.
 * Several methods return false below the SDK level their platform API needs instead of calling it.
 */
package br.com.brirerix.framework.android.admin

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Build

object DeviceAdminUtils2 {
    fun isLollipopOrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    fun isDeviceAdmin(
        context: Context,
        deviceAdminReceiver: ComponentName
    ): Boolean {
        val devicePolicyManager = context.getSystemService(
            Context.DEVICE_POLICY_SERVICE
        ) as DevicePolicyManager
        return devicePolicyManager.isAdminActive(deviceAdminReceiver)
    }

    /**
     * Checks the calling app's own package, so through isProfileOwner it is false on any release
     * below Lollipop.
     */
    fun isProfileOwnerApp(context: Context): Boolean {
        return isProfileOwner(context, context.packageName)
    }

    @JvmOverloads
    fun isDeviceOwner(context: Context, packageName: String = context.packageName): Boolean {
        // DPM is only available in API level 18 or higher
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false
        }
        val devicePolicyManager = context.getSystemService(
            Context.DEVICE_POLICY_SERVICE
        ) as DevicePolicyManager
        return devicePolicyManager.isDeviceOwnerApp(packageName)
    }

    fun isProfileOwner(context: Context, packageName: String): Boolean {
        // isProfileOwnerApp is only available in API level 21 or higher
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false
        }
        val devicePolicyManager = context.getSystemService(
            Context.DEVICE_POLICY_SERVICE
        ) as DevicePolicyManager
        return devicePolicyManager.isProfileOwnerApp(packageName)
    }

    fun isActivePasswordSufficient(context: Context): Boolean {
        val devicePolicyManager = context.getSystemService(
            Context.DEVICE_POLICY_SERVICE
        ) as DevicePolicyManager
        return devicePolicyManager.isActivePasswordSufficient
    }

    fun isLockTaskModeAllowed(context: Context, packageName: String): Boolean {
        val dpm = context.getSystemService(
            Context.DEVICE_POLICY_SERVICE
        ) as DevicePolicyManager
        // The SDK check runs first and short-circuits, so isLockTaskPermitted is never reached
        // below Lollipop.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && dpm.isLockTaskPermitted(packageName)
    }
}
