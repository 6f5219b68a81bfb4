/*
 * Clears the stored data of the packages named in the request intent by delegating to
 * ApplicationPolicyManager, which returns the packages it could not clear. A missing or empty
 * package list ends processing with only a warning and no broadcast. Otherwise the failure list is
 * broadcast, and it is empty when every package succeeded.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.application.ApplicationPolicyManager
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

class WipeApplicationDataProcessor(private val context: Context) : BaseSamsungProcessor(
    context,
    WipeApplicationDataProcessor::class.java
) {
    /**
     * Built once per processor from the base class's enterpriseDeviceManager and reused for each
     * request.
     */
    private val applicationPolicyManager = ApplicationPolicyManager(
        context = context,
        edm = enterpriseDeviceManager
    )

    override fun process(intent: Intent) {
        log.d("Processing a request to wipe application data...")

        val apps =
            intent.getStringArrayListExtra(ServiceConstants.ACTION_WIPE_APPLICATION_DATA_EXTRAS)

        if (apps.isNullOrEmpty()) {
            log.w("No packages was specified, returning...")
            return
        }

        log.d("Wiping all applications data...")
        val failList = applicationPolicyManager.clearApplicationsData(apps)

        if (failList.isNotEmpty()) {
            log.w("Wipe failed for the following applications: ${failList.joinToString()}")
        }

        // Sent on every processed request, including when failList is empty, so the receiver
        // learns of success too.
        BroadcastHandler.broadcastWipeResult(context, failList)
        log.d("Finished wiping applications data.")
    }
}
