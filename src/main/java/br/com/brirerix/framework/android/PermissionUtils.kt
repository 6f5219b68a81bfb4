package br.com.brirerix.framework.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

class PermissionUtils(val context: Context) {

    /*
     * Android 6.0 has changed the permission scheme on Android apps,
     * this means that new permissions are validated and granted or denied during app execution,
     * this method validates that and pass this info to the caller.
     */
    fun hasNewPermissionScheme(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun hasGrantedAllAndroidPermissions(vararg requestedPermissions: String): Boolean {
        // An empty request returns false rather than a vacuous true.
        if (requestedPermissions.isEmpty()) {
            return false
        }

        val pendingPermissions: MutableList<String> = ArrayList()
        for (androidPermission in requestedPermissions) {
            // Every permission is checked. The result is true only if none is still pending.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, androidPermission)) {
                pendingPermissions.add(androidPermission)
            }
        }

        return pendingPermissions.isEmpty()
    }
}
