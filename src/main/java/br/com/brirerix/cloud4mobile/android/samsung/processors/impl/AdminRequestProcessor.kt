/*
 * Answers a request for device admin rights: when admin is already active it broadcasts a positive
 * response at once, otherwise it opens RequestAdminRightsActivity so the user can grant it.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAdminRightsActivity
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

class AdminRequestProcessor(private val context: Context) :
    BaseSamsungProcessor(context, AdminRequestProcessor::class.java) {

    /**
     * False, because this processor has to run exactly when admin may not be active yet.
     */
    override val requiresAdminRights: Boolean
        get() = false

    override fun process(intent: Intent) {
        log.d("Processing a request to request device admin to user...")

        if (RequestAdminRightsActivity.isAdminActive(context)) {
            BroadcastHandler.broadcastRequestAdminResponse(context, true)

        } else {
            val requestAdminIntent = Intent(context, RequestAdminRightsActivity::class.java)
            // Needed because context need not be an Activity. No response is broadcast from this
            // branch.
            requestAdminIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(requestAdminIntent)
        }
    }
}
