package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyWrapper
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyParser
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

/**
 * Runs every policy of the received wrapper through its executor and sends the wrapper back with
 * each policy's status.
 */
class ApplyPolicyProcessor(private val context: Context) :
    BaseSamsungProcessor(context, ApplyPolicyProcessor::class.java) {

    override fun process(intent: Intent) {
        log.d("Processing a request to apply policies...")

        // A missing reference is sent back as an empty string.
        val operationReference = intent.getStringExtra(C4M_OPERATION_REFERENCE) ?: ""
        // Set only by the launcher's status bar expansion request.
        val isLauncher = intent.getBooleanExtra(ServiceConstants.ACTION_APPLY_POLICY_LAUNCHER_FLAG, false)

        // An extra of another type makes this cast throw rather than give null.
        val policyWrapper = intent.getSerializableExtra(ServiceConstants.ACTION_APPLY_POLICY_EXTRAS) as PolicyWrapper?
        // Without a wrapper there is nothing to apply and no result is sent.
        if (policyWrapper == null) {
            log.w("No policies was informed, nothing to do...")
            return
        }

        // The wrapper is passed to the parser and then to the broadcast, so the result carries
        // whatever statuses executeAll left in it.
        SamsungPolicyParser(
            context = context,
            policyWrapper = policyWrapper,
            enterpriseDeviceManager = enterpriseDeviceManager,
            kioskMode = kioskMode
        ).executeAll()

        // Sent only after every policy has run, with the launcher flag passed back as received.
        BroadcastHandler.broadcastApplyPolicyResult(context, operationReference, policyWrapper, isLauncher)
        log.d("Policies applied (#$operationReference).")
    }
}
