/*
 * The package name is checked first, then the app's own package is refused, and only after that is
 * Knox asked to uninstall. Every path ends in one broadcast with the package name and a result
 * code.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

class ApplicationUninstallProcessor(private val context: Context) :
    BaseSamsungProcessor(context, ApplicationUninstallProcessor::class.java) {

    override fun process(intent: Intent) {
        log.d("Processing a request to uninstall an app...")

        // A missing package is sent back as an empty string, since the broadcast cannot carry null.
        val packageName = intent.getStringExtra(ServiceConstants.ACTION_UNINSTALL_APP_EXTRAS_PACKAGE) ?: ""

        val result = when {
            // The trim removes spaces and control characters; for example "  " trims to empty and
            // gives INVALID_PACKAGE_NAME without any Knox call.
            TextUtils.isEmpty(packageName.trim { it <= ' ' }) -> ServiceConstants.UNINSTALL_ACTION_RESULT_INVALID_PACKAGE_NAME
            // We won't uninstall our own app!
            packageName.equals(context.packageName, true) -> ServiceConstants.UNINSTALL_ACTION_RESULT_UNINSTALL_FAILED_SAME_PKG
            // Knox's boolean answer picks success or failure; it is only reached for a non-blank
            // name that is not this app's own package.
            enterpriseDeviceManager.applicationPolicy.uninstallApplication(packageName, false) ->
                ServiceConstants.UNINSTALL_ACTION_RESULT_UNINSTALL_SUCCESS
            else -> ServiceConstants.UNINSTALL_ACTION_RESULT_UNINSTALL_FAILED
        }

        log.d("Uninstall result for '$packageName': $result")
        BroadcastHandler.broadcastUninstallationResult(context, packageName, result)
    }
}
