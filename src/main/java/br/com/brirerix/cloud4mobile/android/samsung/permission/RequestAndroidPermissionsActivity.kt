package br.com.brirerix.cloud4mobile.android.samsung.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle

import br.com.brirerix.cloud4mobile.android.common.PermissionsUtils
import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.framework.android.PermissionUtils
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

/**
 * Asks the user for the storage permission, then broadcasts whether it is held and closes.
 */
class RequestAndroidPermissionsActivity : Activity() {

    /**
     * Shared with the processor, which skips this activity when the permission is already held.
     */
    companion object {
        /**
         * The storage permission the status response reports; it is only checked on devices using
         * the runtime permission scheme.
         */
        fun hasStoragePermission(context: Context): Boolean =
            !PermissionUtils(context).hasNewPermissionScheme() ||
                    PermissionsUtils.hasGrantedAllAndroidPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity is still waiting for the request it already made.
        if (savedInstanceState == null) {
            // The answer comes back through onRequestPermissionsResult, which reports it.
            PermissionsUtils.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * The grant results are not trusted; the permission is checked again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Checked by the same function as the status, so a device without runtime permissions
        // always reports true.
        val isGranted = hasStoragePermission(this)
        Log4jWrapper(this, RequestAndroidPermissionsActivity::class.java).d("Android permissions request answered, granted: $isGranted")
        BroadcastHandler.broadcastAndroidPermissionsResponse(this, isGranted)
        // Closed after a single answer, so a second request starts a fresh activity.
        finish()
    }
}
