/*
 * Prepares and then performs a wipe of the device. Every available policy is first put into a
 * PolicyWrapper and run through SamsungPolicyParser, which, going by the log messages, re-enables
 * device functions before the wipe. Any error in that step is only logged, and the wipe still goes
 * ahead. A boolean intent extra then chooses whether the external SD card is wiped too, defaulting
 * to false.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyWrapper
import br.com.brirerix.cloud4mobile.android.common.policy.extensions.fillWithAllAvailablePolices
import br.com.brirerix.cloud4mobile.android.common.policy.extensions.hasAnyErrorResult
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyParser
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

class WipeDeviceProcessor(val context: Context) :
    BaseSamsungProcessor(context, WipeDeviceProcessor::class.java) {


    override fun process(intent: Intent) {

        log.d("Processing a request to wipe the device...")
        // Enable all functionalities before wipe
        log.d("First, disable all policies...")
        val policyWrapper = PolicyWrapper()
        policyWrapper.fillWithAllAvailablePolices()
        // The parser receives the same policyWrapper instance, so its results are recorded there
        // and checked by hasAnyErrorResult right after.
        SamsungPolicyParser(
            context = context,
            policyWrapper = policyWrapper,
            enterpriseDeviceManager = enterpriseDeviceManager,
            kioskMode = kioskMode
        ).executeAll()

        // An error only produces a warning; wipeDevice below runs regardless of the policy
        // results.
        if (policyWrapper.hasAnyErrorResult()) {
            log.w("Something does not worked when re-enabling everything. Wipe could not work.")
        }

        // A missing extra counts as false, so the SD card is included only when the request
        // explicitly asks for it.
        val wipeExternalSdCard =
            intent.getBooleanExtra(ServiceConstants.ACTION_WIPE_DEVICE_EXTRAS, false)

        log.d("Is to wipe external SD Card? ${if (wipeExternalSdCard) "yes..." else "no..."}")
        // Wipe flags: 3 when the external SD card is included, 1 otherwise
        val wipeOption = if (wipeExternalSdCard) {
            3
        } else {
            1
        }

        enterpriseDeviceManager.deviceSecurityPolicy.wipeDevice(wipeOption)
    }
}
