/*
 * Grants all dangerous runtime permissions to the packages named in the intent through
 * ApplicationPolicyManager, then broadcasts a completion notice.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.application.ApplicationPolicyManager
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

class GrantAppPermissionsProcessor(private val context: Context) :
    BaseSamsungProcessor(context, GrantAppPermissionsProcessor::class.java) {

    /**
     * Created during construction, after the base class has set up enterpriseDeviceManager.
     */
    private val applicationPolicyManager = ApplicationPolicyManager(context, enterpriseDeviceManager)

    override fun process(intent: Intent) {
        log.d("Processing a request to apply all permissions for apps...")

        val applicationsToApplyPermissions = intent.getStringArrayListExtra(ServiceConstants.ACTION_APPLICATION_PERMISSION_GRANT_EXTRAS)
        // A null or empty list returns with no broadcast; isNullOrEmpty also lets the list be used
        // as non-null below.
        if (applicationsToApplyPermissions.isNullOrEmpty()) {
            log.w("No applications was informed, nothing to do...")
            return;
        }

        applicationPolicyManager.grantAllDangerousApplicationPermissions(applicationsToApplyPermissions)
        log.d("List processed, returning with broadcast...")

        // Carries no per-app outcome, only that the list was handled.
        BroadcastHandler.broadcastGrantAppPermissionsResult(context)
    }
}
