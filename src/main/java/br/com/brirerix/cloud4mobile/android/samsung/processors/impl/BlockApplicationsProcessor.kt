/*
 * Disables or re-enables a list of apps through the Knox ApplicationPolicy, depending on a
 * function string in the intent, then broadcasts a result code with that function and the
 * operation reference. A blank function, a missing policy, and a missing or empty app list each
 * end early with their own code. When blocking, this app and two Google Play services packages are
 * skipped.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import br.com.brirerix.cloud4mobile.android.common.model.Application
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.ResultBroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

import com.samsung.android.knox.application.ApplicationPolicy

class BlockApplicationsProcessor(private val context: Context) :
    BaseSamsungProcessor(context, BlockApplicationsProcessor::class.java) {

    override fun process(intent: Intent) {
        log.d("Processing applications block request...")

        // A missing reference becomes an empty string, so every broadcast below gets a non-null
        // value.
        val operationReference = intent.getStringExtra(C4M_OPERATION_REFERENCE) ?: ""
        log.d("Request operation reference: $operationReference")

        val intentFunction: String? = intent.getStringExtra(ServiceConstants.ACTION_BLOCK_APPS_EXTRAS_FUNCTION)
        if (intentFunction == null || TextUtils.isEmpty(intentFunction.trim { it <= ' ' })) {
            ResultBroadcastHandler.broadcastApplicationBlockResult(context, "", operationReference,
                ServiceConstants.BLOCK_APPS_ACTION_RESULT_INVALID_PARAMETERS)
            return
        }

        val applicationPolicy: ApplicationPolicy? = enterpriseDeviceManager.applicationPolicy
        if (applicationPolicy == null) {
            ResultBroadcastHandler.broadcastApplicationBlockResult(context,
                intentFunction,
                operationReference,
                ServiceConstants.ACTION_RESULT_APPLICATION_POLICY_NOT_ACQUIRED
            )
            return
        }

        // Precondition: the extra must be an ArrayList of Application, since the cast is
        // unchecked.
        val apps: ArrayList<Application>? = intent.getSerializableExtra(ServiceConstants.ACTION_BLOCK_APPS_EXTRAS) as ArrayList<Application>?
        if (apps == null || apps.size == 0) {
            ResultBroadcastHandler.broadcastApplicationBlockResult(context,
                intentFunction,
                operationReference,
                ServiceConstants.BLOCK_APPS_ACTION_RESULT_INVALID_PARAMETERS
            )
            return
        }

        val currentPackageName = context.packageName;
        // Only an exact match with BLOCK_APPS_ACTION_BLOCK_ALL blocks; any other non-blank
        // function takes the enable branch. Example: a list holding this app, the Play services
        // package and one other package disables only the other one, comparing names
        // case-insensitively.
        if (ServiceConstants.BLOCK_APPS_ACTION_BLOCK_ALL == intentFunction) {
            apps.map { it.packageName }
                // We won't disable our own app!
                .filter { !it.equals(currentPackageName, true) && !isImportantServiceForGooglePlay(it) }
                .forEach { applicationPolicy.setDisableApplication(it) }

        } else {
            // Enabling applies to every listed package, with no exclusions.
            apps.forEach { applicationPolicy.setEnableApplication(it.packageName) }
        }

        // Success is sent once all the calls have been made; the return values of the individual
        // enable and disable calls are not checked.
        ResultBroadcastHandler.broadcastApplicationBlockResult(context,
            intentFunction,
            operationReference,
            ServiceConstants.BLOCK_APPS_ACTION_RESULT_SUCCESS
        )
    }

    // Google Play services packages that are never disabled when blocking apps.
    private fun isImportantServiceForGooglePlay(packageName: String): Boolean {
        return ServiceConstants.GOOGLE_PLAY_SERVICES_PKG_NAME.equals(packageName, true) ||
                ServiceConstants.GOOGLE_PLAY_SERVICES_INSTANTAPPS_PKG_NAME.equals(packageName, true)
    }
}
