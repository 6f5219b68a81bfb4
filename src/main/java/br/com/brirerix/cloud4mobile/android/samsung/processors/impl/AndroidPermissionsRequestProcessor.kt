/*
 * If the storage permission is already held, a positive response is broadcast at once. Otherwise
 * the permission activity is opened, and that activity broadcasts the answer after the user
 * responds. Either way, the result reaches the agent as the same kind of response broadcast.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAndroidPermissionsActivity
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

class AndroidPermissionsRequestProcessor(private val context: Context) :
    BaseSamsungProcessor(context, AndroidPermissionsRequestProcessor::class.java) {

    /**
     * Admin rights are not required, like the status request that reports the same permission.
     */
    override val requiresAdminRights: Boolean
        get() = false

    override fun process(intent: Intent) {
        log.d("Processing a request to request the Android permissions to user...")

        if (RequestAndroidPermissionsActivity.hasStoragePermission(context)) {
            BroadcastHandler.broadcastAndroidPermissionsResponse(context, true)

        } else {
            val requestPermissionsIntent = Intent(context, RequestAndroidPermissionsActivity::class.java)
            // An activity started from a non-activity context such as the service needs a new
            // task, or startActivity throws.
            requestPermissionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(requestPermissionsIntent)
        }
    }
}
