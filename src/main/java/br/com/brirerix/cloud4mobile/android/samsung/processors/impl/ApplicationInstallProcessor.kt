/*
 * Installs an app from a file path given in the intent through the Knox ApplicationPolicy, and
 * broadcasts a result code tagged with the operation reference. A blank path or an unavailable
 * policy ends early with its own error code. Around the install call, the installation mode is
 * switched to allowing and then switched back in a finally block, so the install can run even when
 * installs are otherwise blocked.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.ResultBroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

import com.samsung.android.knox.application.ApplicationPolicy

class ApplicationInstallProcessor(private val context: Context) :
    BaseSamsungProcessor(context, ApplicationInstallProcessor::class.java) {

    override fun process(intent: Intent) {
        log.d("Processing a request to install an app...")

        val appPath = intent.getStringExtra(ServiceConstants.ACTION_INSTALL_APP_EXTRAS_PATH)

        // A missing extras bundle is replaced by an empty one, so the reference can still be read
        // and echoed in every result broadcast, including the error ones.
        val operationReferenceId = getOperationReferenceId(intent.extras ?: Bundle())
        log.d("Operation reference: $operationReferenceId")

        // The trim drops spaces and control characters at both ends, so a path such as "  " counts
        // as empty and is rejected before the policy is touched.
        if (appPath == null || TextUtils.isEmpty(appPath.trim { it <= ' ' })) {
            log.w("Invalid application path received, returning error.")
            ResultBroadcastHandler.broadcastInstallationResult(
                context,
                operationReferenceId,
                null,
                ServiceConstants.INSTALL_ACTION_RESULT_INVALID_APP_PATH
            )
            return
        }

        val applicationPolicy: ApplicationPolicy? = enterpriseDeviceManager.applicationPolicy
        if (applicationPolicy == null) {
            log.w("Could not acquire application policy, returning error.")
            ResultBroadcastHandler.broadcastInstallationResult(
                context,
                operationReferenceId,
                null,
                ServiceConstants.ACTION_RESULT_APPLICATION_POLICY_NOT_ACQUIRED
            )
            return
        }

        // We check the current policy state and override it if necessary to receive the result of the app install.
        // Mode 1 allows installation of apps, mode 0 blocks it.
        val currentPolicy = applicationPolicy.applicationInstallationMode
        // Stays false if anything in the try block throws, so an exception is reported as a failed
        // install and not rethrown.
        var installSuccess = false
        try {
            // Try to change policy to enable app installation.
            if (currentPolicy != 1) {
                log.i("Installation of apps is not allowed, overriding current policy to try installation.")
                applicationPolicy.setApplicationInstallationMode(1)
            }

            installSuccess = applicationPolicy.installApplication(appPath, false)

        } catch (e: Exception) {
            log.w("Problem with app installation", e)
        } finally {
            // Block app installation again, if it was overridden.
            if (currentPolicy != 1) {
                log.i("Undo override policies to complete installation action.")
                applicationPolicy.setApplicationInstallationMode(0)
            }

            log.d("Install success? $installSuccess")
        }

        // The app path is returned in place of a package name.
        ResultBroadcastHandler.broadcastInstallationResult(
            context,
            operationReferenceId,
            appPath,
            if (installSuccess) ServiceConstants.INSTALL_ACTION_RESULT_INSTALL_SUCCESS
            else ServiceConstants.INSTALL_ACTION_RESULT_INSTALL_FAILED
        )
    }
}
