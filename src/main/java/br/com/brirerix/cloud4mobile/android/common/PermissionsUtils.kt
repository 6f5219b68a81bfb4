/*
 * Requests and checks Android runtime permissions, either for one fixed mandatory set or for any
 * list a caller passes. Every request uses the same request code, so the activity's result
 * callback can't tell which request it is answering.
 */
package br.com.brirerix.cloud4mobile.android.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionsUtils {

    companion object {
        /**
         * This is the mandatory set. The no-argument request and the mandatory check both spread
         * this same array, so adding an entry here changes both.
         */
        private val permissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA)

        /**
         * This code is shared by every request made through this class.
         */
        const val MY_PERMISSIONS_REQUEST_ALL = 1

        fun requestPermissions(activity: Activity) {
            requestPermissions(activity, *permissions)
        }

        fun requestPermissions(activity: Activity, vararg requestedPermissions: String) {
            ActivityCompat.requestPermissions(
                activity, requestedPermissions,
                MY_PERMISSIONS_REQUEST_ALL
            )
        }

        fun hasGrantedAllMandatoryPermissions(context: Context): Boolean {
            return hasGrantedAllAndroidPermissions(context, *permissions)
        }

        fun hasGrantedAllAndroidPermissions(
            context: Context,
            vararg requestedPermissions: String
        ): Boolean {
            // Stops at the first permission that is not granted. An empty list returns true.
            for (permission in requestedPermissions) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
            return true
        }
    }
}
