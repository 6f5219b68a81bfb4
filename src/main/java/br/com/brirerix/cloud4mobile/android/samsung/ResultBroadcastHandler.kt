/*
 * Sends the outcome of service operations to client apps as broadcasts that only receivers holding
 * the C4M_SAMSUNG_SERVICE_RECEIVE_STATUS permission get. Most public methods pack their results
 * into a Bundle and add the operation reference under both the current and the legacy key. They
 * then hand the Bundle to broadcastResult, which wraps it in one status Intent and tags it with
 * the requested action. The generic error methods pass no action, so receivers tell them apart
 * only by the error extra. The license response is the exception: it builds its own Intent with a
 * separate action and carries no operation reference.
 */
package br.com.brirerix.cloud4mobile.android.samsung

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import br.com.brirerix.cloud4mobile.android.common.model.ApnSettings
import br.com.brirerix.cloud4mobile.android.common.model.SamsungDeviceInfo
import br.com.brirerix.cloud4mobile.android.common.processors.BaseProcessor
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.framework.android.gson.GsonIgnoreStrategy

import com.google.gson.GsonBuilder

/**
 * This class is responsible for broadcasting results from the C4M service
 * identifying the requested operation to the client app.
 */
internal object ResultBroadcastHandler {

    /**
     * Reports one phone-restrictions run: the applied APNs as parcelable ApnSettings, the failed
     * ones as strings, the default-APN result and the incoming and outgoing call-restriction
     * results. A null operationReference is stored as a null string under both reference keys.
     */
    fun broadcastPhoneRestrictionsResult(
        context: Context,
        emptyApnList: Boolean,
        apnsWithSuccess: ArrayList<ApnSettings>,
        apnsWithFailure: ArrayList<String>,
        defaultApnsResult: Boolean,
        incomingCallRestrictionSuccessResult: Boolean,
        outgoingCallRestrictionSuccessResult: Boolean,
        operationReference: String?
    ) {
        val bundle = Bundle()

        bundle.putBoolean(
            ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_EMPTY_APN_RESULT,
            emptyApnList
        )
        bundle.putParcelableArrayList(
            ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_APNS_SUCCESS_RESULT,
            apnsWithSuccess
        )
        bundle.putStringArrayList(
            ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_APNS_FAILURE_RESULT,
            apnsWithFailure
        )
        bundle.putBoolean(
            ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_RESULT,
            defaultApnsResult
        )
        bundle.putBoolean(
            ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_RESULT,
            incomingCallRestrictionSuccessResult
        )
        bundle.putBoolean(
            ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_RESULT,
            outgoingCallRestrictionSuccessResult
        )
        // The same value goes under both keys, so receivers that read either the current or the
        // legacy reference name find it; the other methods repeat this pair.
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference)
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference)
        broadcastResult(context, ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS, bundle)
    }

    /**
     * blockFunction and result are passed through unchanged as strings, for the receiver to
     * interpret.
     */
    fun broadcastApplicationBlockResult(
        context: Context,
        blockFunction: String,
        operationId: String,
        result: String
    ) {
        val bundle = Bundle()
        bundle.putString(
            ServiceConstants.ACTION_BLOCK_APPS_EXTRAS_FUNCTION,
            blockFunction
        )
        bundle.putString(ServiceConstants.BLOCK_APPS_ACTION_RESULT, result)
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationId)
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationId)
        broadcastResult(context, ServiceConstants.ACTION_BLOCK_APPS, bundle)
    }

    /**
     * Unlike the other generic errors, this one keeps the caller's action and reference, so the
     * receiver can match the failure to the request that caused it.
     */
    fun broadcastInvalidSamsungDevice(
        context: Context,
        action: String,
        operationReference: String
    ) {
        val bundle = Bundle()
        bundle.putString(
            ServiceConstants.GENERIC_ERROR_EXTRA_KEY,
            ServiceConstants.GENERIC_ERROR_INVALID_SAMSUNG_DEVICE
        )
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference)
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference)
        broadcastResult(context, action, bundle)
    }

    fun broadcastInvalidIntent(context: Context) {
        val bundle = Bundle()
        bundle.putString(
            ServiceConstants.GENERIC_ERROR_EXTRA_KEY,
            ServiceConstants.GENERIC_ERROR_INVALID_INTENT
        )
        // With a null action, broadcastResult adds no requested-action extra, and the error key is
        // the only content of the Intent.
        broadcastResult(context, null, bundle)
    }

    fun broadcastNotSamsungDevice(context: Context) {
        val bundle = Bundle()
        bundle.putString(
            ServiceConstants.GENERIC_ERROR_EXTRA_KEY,
            ServiceConstants.GENERIC_ERROR_NOT_SAMSUNG_DEVICE
        )
        broadcastResult(context, null, bundle)
    }

    fun broadcastNotDeviceAdmin(context: Context) {
        val bundle = Bundle()
        bundle.putString(
            ServiceConstants.GENERIC_ERROR_EXTRA_KEY,
            ServiceConstants.GENERIC_ERROR_NOT_DEVICE_ADMIN
        )
        broadcastResult(context, null, bundle)
    }

    fun broadcastInstallationResult(
        context: Context,
        operationReference: Int,
        appPath: String?,
        result: String
    ) {
        val bundle = Bundle()
        // The Int reference is sent as a string, e.g. 42 becomes "42", so receivers read it the
        // same way as the String references of the other results.
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference.toString())
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference.toString())
        bundle.putString(ServiceConstants.ACTION_INSTALL_APP_EXTRAS_PATH, appPath)
        bundle.putString(ServiceConstants.INSTALL_ACTION_RESULT_EXTRA_KEY, result)
        broadcastResult(context, ServiceConstants.ACTION_INSTALL_APP, bundle)
    }

    /**
     * Bypasses broadcastResult: the Intent uses ACTION_LICENSE_RESPONSE instead of the status
     * filter action, so only receivers listening for that action get it, and it carries just the
     * boolean license status.
     */
    fun broadcastRequestLicenseAgreementResponse(context: Context, isLicensed: Boolean) {
        val statusIntent = Intent(ServiceConstants.ACTION_LICENSE_RESPONSE)
        statusIntent.putExtra(ServiceConstants.ACTION_STATUS_RESPONSE_LICENSE_STATUS_EXTRA, isLicensed)

        context.sendBroadcast(
            statusIntent,
            Manifest.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS
        )
    }

    fun broadcastDeviceInformation(
        context: Context,
        operationReference: String,
        samsungDeviceInfo: SamsungDeviceInfo
    ) {
        val bundle = Bundle()
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference)
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference)
        bundle.putString(
            ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_SERIAL_NUMBER,
            samsungDeviceInfo.serialNumber
        )
        bundle.putBoolean(
            ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_ADMIN,
            samsungDeviceInfo.isAdminActive
        )
        bundle.putBoolean(
            ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_LICENSE,
            samsungDeviceInfo.isLicenseActivated
        )
        bundle.putString(
            ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_VERSION,
            samsungDeviceInfo.knoxLicenseInfo.apiLevel.toString()
        )
        bundle.putString(
            ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_LICENSE_TYPE,
            samsungDeviceInfo.knoxLicenseInfo.licenseType
        )
        // Also sends the whole info object as JSON, leaving out the fields that GsonIgnoreStrategy
        // excludes; receivers get both the separate extras above and this fuller copy.
        bundle.putString(
            ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS,
            GsonBuilder()
                .setExclusionStrategies(GsonIgnoreStrategy())
                .create()
                .toJson(samsungDeviceInfo)
        )
        broadcastResult(context, ServiceConstants.ACTION_REQUEST_DEVICE_INFO_RESPONSE, bundle)
    }

    /**
     * Every status broadcast except the license response goes through here. A null extras argument
     * is replaced by an empty Bundle, so the Intent always gets an extras Bundle.
     */
    private fun broadcastResult(context: Context, requestedAction: String?, extras: Bundle?) {
        val intent = Intent(ServiceConstants.BROADCAST_STATUS_FILTER)
        val resultExtras = extras ?: Bundle()
        // The trim drops every character up to and including space, so an action made only of
        // spaces or tabs counts as blank and adds no extra; a non-blank action is stored as given,
        // untrimmed.
        if (requestedAction != null && !TextUtils.isEmpty(requestedAction.trim { it <= ' ' })) {
            resultExtras.putString(
                ServiceConstants.BROADCAST_STATUS_EXTRA_REQUESTED_ACTION,
                requestedAction
            )
        }
        intent.putExtras(resultExtras)

        context.sendBroadcast(
            intent,
            Manifest.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS
        )
    }
}
