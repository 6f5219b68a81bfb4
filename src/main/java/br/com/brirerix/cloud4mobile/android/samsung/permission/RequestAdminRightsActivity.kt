package br.com.brirerix.cloud4mobile.android.samsung.permission

import android.app.Activity
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.framework.android.admin.DeviceAdminUtils2
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

/**
 * Asks the user, through the system screen, to make this app a device admin, then broadcasts
 * whether admin is active and closes.
 */
class RequestAdminRightsActivity : Activity() {

    companion object {
        /**
         * This activity starts only one screen, so onActivityResult does not check the request
         * code.
         */
        private const val REQUEST_ADMIN_RIGHTS = 1

        /**
         * The admin component is the framework's DeviceAdminReceiver declared in this app's
         * manifest.
         */
        private fun getAdminComponent(context: Context) =
            ComponentName(context, DeviceAdminReceiver::class.java)

        /**
         * The service also calls this before every request that needs admin rights.
         */
        fun isAdminActive(context: Context): Boolean =
            DeviceAdminUtils2.isDeviceAdmin(context, getAdminComponent(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity is still waiting for the screen it already started.
        if (savedInstanceState == null) {
            val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
            // The system screen needs this extra to know which admin component it is enabling.
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent(this))
            startActivityForResult(intent, REQUEST_ADMIN_RIGHTS)
        }
    }

    /**
     * The result code is not trusted; the admin state is read again, so a cancelled screen reports
     * whatever state the device is in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val isActive = isAdminActive(this)
        Log4jWrapper(this, RequestAdminRightsActivity::class.java).d("Device admin request answered, active: $isActive")
        BroadcastHandler.broadcastRequestAdminResponse(this, isActive)
        // Closed after a single answer, so a second request starts a fresh activity.
        finish()
    }
}
