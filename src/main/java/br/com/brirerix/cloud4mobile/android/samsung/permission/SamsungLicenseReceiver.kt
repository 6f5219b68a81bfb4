/*
 * Receives Knox license broadcasts, records whether the device is licensed in
 * SamsungLicenseSharedPrefHandler, and tells the rest of the app through ResultBroadcastHandler. A
 * successful KNOX_LICENSE_STATUS on API level 21 or lower activates a stored
 * backward-compatibility key instead of finishing. The LICENSE_STATUS branch then handles the
 * key's result. Any other action is reported as a failure.
 */
package br.com.brirerix.cloud4mobile.android.samsung.permission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import br.com.brirerix.cloud4mobile.android.samsung.ResultBroadcastHandler
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.license.EnterpriseLicenseManager

class SamsungLicenseReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent == null) {
            return
        }

        val log = Log4jWrapper(context, SamsungLicenseReceiver::class.java)

        when (intent.action) {
            "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS" -> {

                log.d("Received response from Samsung Knox License. Analysing...")

                val status = intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS")

                log.d("Status from Samsung Knox License: $status")

                // A missing extra or any text other than "success" counts as failure.
                val isSuccess = status != null && status == "success"

                // On this older-API success path, nothing is stored or broadcast here; only the
                // other branches record an outcome.
                if (isSuccess && EnterpriseDeviceManager.getAPILevel() <= 21) {
                    log.i("Activating backwards compatibility key for this device...")
                    val manager = EnterpriseLicenseManager.getInstance(context)
                    val prefs = SamsungLicenseSharedPrefHandler.getInstance(context)
                    manager.activateLicense(prefs.backwardCompatibilityKey)
                } else {
                    val sharedPrefs = SamsungLicenseSharedPrefHandler.getInstance(context)
                    sharedPrefs.setIsLicensed(isSuccess)
                    // The non-null assertion throws if the system delivered a null context, and it
                    // does so after the preference has already been written.
                    ResultBroadcastHandler.broadcastRequestLicenseAgreementResponse(context!!, isSuccess)
                }
            }
            "com.samsung.android.knox.intent.action.LICENSE_STATUS" -> {
                val code = intent.getIntExtra("com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE", -1)
                val status = intent.getStringExtra("com.samsung.android.knox.intent.extra.LICENSE_STATUS")
                // Only error code 0 counts as success. A missing extra defaults to -1 and is
                // treated as failure.
                val success = code == 0
                log.d("Backward compatibility result: code=$code - status=$status")
                val prefs = SamsungLicenseSharedPrefHandler.getInstance(context)
                prefs.setIsLicensed(success)
                ResultBroadcastHandler.broadcastRequestLicenseAgreementResponse(context!!, success)
                // A toast is shown on every LICENSE_STATUS broadcast, whatever the outcome.
                Toast.makeText(context, "BCK ${if (success) "OK" else "ERROR"}", Toast.LENGTH_LONG).show()
            }
            else -> {
                log.d("Invalid action received: '${intent.action}'")
                // Unknown actions are not ignored: they are broadcast as a failed license
                // response.
                ResultBroadcastHandler.broadcastRequestLicenseAgreementResponse(context!!, false)
            }
        }
    }

}
