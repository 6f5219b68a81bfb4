/*
 * Reads two license keys from the intent. The first is stored through
 * SamsungLicenseSharedPrefHandler; the second, if present, is activated with
 * KnoxEnterpriseLicenseManager. Without the second key, a negative response is broadcast at once.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.ResultBroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.permission.SamsungLicenseSharedPrefHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager

class LicenseRequestProcessor(private val context: Context) :
    BaseSamsungProcessor(context, LicenseRequestProcessor::class.java) {

    override fun process(intent: Intent) {
        val licenseKey = intent.getStringExtra(ServiceConstants.ACTION_LICENSE_REQUEST_LICENSE_KEY_EXTRA)
        val licenseKeyKPE = intent.getStringExtra(ServiceConstants.ACTION_LICENSE_REQUEST_LICENSE_KEY_EXTRA_KPE)

        val licenseSharedPrefHandler = SamsungLicenseSharedPrefHandler.getInstance(context)
        // Runs before the KPE check, so the key is stored even when the request then fails.
        licenseSharedPrefHandler.setBackwardCompatibilityKey(licenseKey);

        // A null key and an empty key both give length 0 here.
        if ((licenseKeyKPE?.length ?: 0) == 0) {
            ResultBroadcastHandler.broadcastRequestLicenseAgreementResponse(context, false)

        } else {
            // No response is broadcast from this branch; the activation outcome is not read here.
            KnoxEnterpriseLicenseManager.getInstance(context).activateLicense(licenseKeyKPE);
        }
    }
}
