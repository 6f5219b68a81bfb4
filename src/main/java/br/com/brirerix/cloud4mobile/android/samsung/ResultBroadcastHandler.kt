package br.com.brirerix.cloud4mobile.android.samsung

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import br.com.brirerix.cloud4mobile.android.common.model.ApnSettings
import br.com.brirerix.cloud4mobile.android.common.model.SamsungDeviceInfo
import br.com.brirerix.framework.android.gson.GsonIgnoreStrategy

import com.google.gson.GsonBuilder

/**
 * This class is responsible for broadcasting results from the C4M service
 * identifying the requested operation to the client app.
 */
internal object ResultBroadcastHandler {

    /**
     * Booleans are per-step outcomes; the success list holds applied APN objects and the failure
     * list holds strings for APNs that failed.
     */
    fun broadcastPhoneRestrictionsResult(
        context: Context,
        emptyApnList: Boolean,
        apnsWithSuccess: ArrayList<ApnSettings>,
        apnsWithFailure: ArrayList<String>,
        defaultApnsResult: Boolean,
        incomingCallRestrictionSuccessResult: Boolean,
        outgoingCallCallRestrictionSuccessResult: Boolean,
        operationReference: String?
    ) {
        val bundle = Bundle()

        bundle.putBoolean(
            "br.com.brirerix.c4m.android.samsung.ACTION_SET_TELEPHONY_CONFIG_EMPTY_APN_RESULT",
            emptyApnList
        )
        bundle.putParcelableArrayList(
            "br.com.brirerix.c4m.android.samsung.ACTION_SET_TELEPHONY_CONFIG_APNS_SUCCESS_RESULT",
            apnsWithSuccess
        )
        bundle.putStringArrayList(
            "br.com.brirerix.c4m.android.samsung.ACTION_SET_TELEPHONY_CONFIG_APNS_FAILURE_RESULT",
            apnsWithFailure
        )
        bundle.putBoolean(
            "br.com.brirerix.c4m.android.samsung.ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_RESULT",
            defaultApnsResult
        )
        bundle.putBoolean(
            "br.com.brirerix.c4m.android.samsung.ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_RESULT",
            incomingCallRestrictionSuccessResult
        )
        bundle.putBoolean(
            "br.com.brirerix.c4m.android.samsung.ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_RESULT",
            outgoingCallCallRestrictionSuccessResult
        )
        // The reference is written under two keys so receivers reading either key get it.
        bundle.putString("br.com.brirerix.c4m.android.C4M_OPERATION_REF", operationReference)
        bundle.putString("br.com.brirerix.c4m.android.samsung.operation.REFERENCE", operationReference)
        broadcastResult(context, "br.com.brirerix.c4m.android.samsung.ACTION_SET_PHONE_RESTRICTIONS", bundle)
    }

    fun broadcastApplicationBlockResult(
        context: Context,
        blockFunction: String,
        operationId: String,
        result: String
    ) {
        val bundle = Bundle()
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.ACTION_EXTRAS_BLOCK_APP_FUNCTION",
            blockFunction
        )
        bundle.putString("br.com.brirerix.c4m.android.samsung.block.RESULT", result)
        bundle.putString("br.com.brirerix.c4m.android.C4M_OPERATION_REF", operationId)
        bundle.putString("br.com.brirerix.c4m.android.samsung.operation.REFERENCE", operationId)
        broadcastResult(context, "br.com.brirerix.c4m.android.samsung.ACTION_BLOCK_APPS", bundle)
    }

    fun broadcastInvalidSamsungDevice(
        context: Context,
        action: String,
        operationReference: String
    ) {
        val bundle = Bundle()
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.GENERIC_ERROR_RESULT",
            "br.com.brirerix.c4m.android.samsung.GENERIC_ERROR_INVALID_SAMSUNG_DEVICE"
        )
        bundle.putString("br.com.brirerix.c4m.android.C4M_OPERATION_REF", operationReference)
        bundle.putString("br.com.brirerix.c4m.android.samsung.operation.REFERENCE", operationReference)
        broadcastResult(context, action, bundle)
    }

    fun broadcastInvalidIntent(context: Context) {
        val bundle = Bundle()
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.GENERIC_ERROR_RESULT",
            "br.com.brirerix.c4m.android.samsung.GENERIC_ERROR_RESULT_INVALID_INTENT"
        )
        // No requested action is known here, so the error carries none.
        broadcastResult(context, null, bundle)
    }

    fun broadcastNotSamsungDevice(context: Context) {
        val bundle = Bundle()
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.GENERIC_ERROR_RESULT",
            "br.com.brirerix.c4m.android.samsung.GENERIC_ERROR_NOT_SAMSUNG_DEVICE"
        )
        broadcastResult(context, null, bundle)
    }

    fun broadcastNotDeviceAdmin(context: Context) {
        val bundle = Bundle()
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.GENERIC_ERROR_RESULT",
            "br.com.brirerix.c4m.android.samsung.GENERIC_ERROR_NOT_DEVICE_ADMIN"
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
        // The integer reference is sent as a string to match the other operations' reference
        // extras.
        bundle.putString("br.com.brirerix.c4m.android.C4M_OPERATION_REF", operationReference.toString())
        bundle.putString("br.com.brirerix.c4m.android.samsung.operation.REFERENCE", operationReference.toString())
        bundle.putString("br.com.brirerix.c4m.android.samsung.ACTION_EXTRAS_PATH", appPath)
        bundle.putString("br.com.brirerix.c4m.android.samsung.ACTION_INSTALL_RESULT", result)
        broadcastResult(context, "br.com.brirerix.c4m.android.samsung.ACTION_INSTALL_APP", bundle)
    }

    /**
     * Unlike the other results, this goes out as its own action rather than through the shared
     * result broadcast, but under the same receive permission.
     */
    fun broadcastRequestLicenseAgreementResponse(context: Context, isLicensed: Boolean) {
        val statusIntent = Intent("br.com.brirerix.c4m.android.samsung.ACTION_LICENSE_RESPONSE")
        statusIntent.putExtra("br.com.brirerix.c4m.android.samsung.LICENSE_STATUS_RESPONSE_EXTRA", isLicensed)

        context.sendBroadcast(
            statusIntent,
            "br.com.brirerix.c4m.android.library.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS"
        )
    }

    fun broadcastDeviceInformation(
        context: Context,
        operationReference: String,
        samsungDeviceInfo: SamsungDeviceInfo
    ) {
        val bundle = Bundle()
        bundle.putString("br.com.brirerix.c4m.android.C4M_OPERATION_REF", operationReference)
        bundle.putString("br.com.brirerix.c4m.android.samsung.operation.REFERENCE", operationReference)
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.ACTION_REQUEST_DEVICE_INFO_EXTRAS_SERIAL_NUMBER",
            samsungDeviceInfo.serialNumber
        )
        bundle.putBoolean(
            "br.com.brirerix.c4m.android.samsung.ACTION_REQUEST_DEVICE_INFO_EXTRAS_ADMIN",
            samsungDeviceInfo.isAdminActive
        )
        bundle.putBoolean(
            "br.com.brirerix.c4m.android.samsung.ACTION_REQUEST_DEVICE_INFO_EXTRAS_LICENSE",
            samsungDeviceInfo.isLicenseActivated
        )
        // The Knox API level is sent as a string, e.g. 33 becomes "33".
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_VERSION",
            samsungDeviceInfo.knoxLicenseInfo.apiLevel.toString()
        )
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_LICENSE_TYPE",
            samsungDeviceInfo.knoxLicenseInfo.licenseType
        )
        // The full device info also goes out as JSON, with fields excluded by the ignore strategy
        // left out.
        bundle.putString(
            "br.com.brirerix.c4m.android.samsung.ACTION_REQUEST_DEVICE_INFO_EXTRAS",
            GsonBuilder()
                .setExclusionStrategies(GsonIgnoreStrategy())
                .create()
                .toJson(samsungDeviceInfo)
        )
        broadcastResult(context, "br.com.brirerix.c4m.android.samsung.ACTION_REQUEST_DEVICE_INFO_RESPONSE", bundle)
    }

    /**
     * Every result, whatever the operation, goes out as the same broadcast action; receivers tell
     * operations apart by the requested-action extra, which is omitted for generic errors.
     */
    private fun broadcastResult(context: Context, requestedAction: String?, extras: Bundle?) {
        val intent = Intent("br.com.brirerix.c4m.android.samsung.ACTION_BROADCAST_RESULT")
        // With null extras a fresh bundle is used so the requested action can still be attached.
        val resultExtras = extras ?: Bundle()
        // A null, empty or whitespace-only action adds no requested-action extra, so the receiver
        // sees only the error or result keys.
        if (requestedAction != null && !TextUtils.isEmpty(requestedAction.trim { it <= ' ' })) {
            resultExtras.putString(
                "br.com.brirerix.c4m.android.samsung.ACTION_BROADCAST_EXTRAS_REQUESTED_ACTION",
                requestedAction
            )
        }
        intent.putExtras(resultExtras)

        // Only receivers holding this permission get the broadcast.
        context.sendBroadcast(
            intent,
            "br.com.brirerix.c4m.android.library.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS"
        )
    }
}
