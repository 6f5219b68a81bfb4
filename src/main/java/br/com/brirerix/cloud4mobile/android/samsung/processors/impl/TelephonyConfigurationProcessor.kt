/*
 * Applies telephony configuration received in one intent: it replaces managed APNs, optionally
 * sets a preferred APN, and either locks incoming and outgoing calls to a whitelist of numbers or
 * clears those restrictions. process reads every extra first. It then runs the APN step (delete
 * old APNs, create new ones, choose the default) before the two call-restriction steps. Finally it
 * sends one result broadcast that combines all outcomes. APN outcomes are gathered in the nested
 * ApnsResult, and created APN ids pass from the creation step to the default-APN step through a
 * name-to-id map. A failed APN creation or deletion is logged and does not stop the later steps.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import br.com.brirerix.cloud4mobile.android.common.model.ApnSettings
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.ResultBroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.extensions.toKnoxApnSettings
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

import com.samsung.android.knox.net.apn.ApnSettingsPolicy

class TelephonyConfigurationProcessor(private val context: Context) : BaseSamsungProcessor(
    context,
    TelephonyConfigurationProcessor::class.java
) {

    override fun process(intent: Intent) {
        log.d("Processing telephony configuration policy...")

        // Get all extras
        val defaultApn = intent
            .getStringExtra(ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_EXTRAS) ?: ""

        // Missing APN list extras become empty lists, and a missing default APN becomes an empty
        // string, so the APN step runs with nothing to do instead of failing on null.
        val previousApns = intent.getParcelableArrayListExtra<ApnSettings>(
            ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_PREVIOUS_APNS_EXTRAS
        ) ?: arrayListOf()

        val apns = intent.getParcelableArrayListExtra<ApnSettings>(
            ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_APNS_EXTRAS
        ) ?: arrayListOf()

        // The whitelists stay nullable. hasAnyNumberInWhitelist treats null and empty alike, and
        // either one selects the remove branch below.
        val incomingCallWhitelist =
            intent.getStringArrayListExtra(ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_EXTRAS)

        val outgoingCallWhitelist =
            intent.getStringArrayListExtra(ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_EXTRAS)

        // The operation reference is only passed through to the result broadcast and may be null.
        val operationRef = intent.getStringExtra(C4M_OPERATION_REFERENCE)
        // Start applying the changes
        val apnsResult = applyApnSettings(defaultApn, apns, previousApns)

        // An empty or missing whitelist removes every incoming restriction rather than blocking
        // all calls. The !! below holds because this branch runs only for a non-null, non-empty
        // list.
        val incomingCallResult = if (hasAnyNumberInWhitelist(incomingCallWhitelist)) {
            log.d("Applying restrictions to incoming calls...")
            applyIncomingCallRestrictions(incomingCallWhitelist!!)
        } else {
            log.d("Removing all restrictions from incoming calls...")
            removeIncomingCallRestrictions()
        }

        val outgoingCallResult = if (hasAnyNumberInWhitelist(outgoingCallWhitelist)) {
            log.d("Applying restrictions to outgoing calls...")
            applyOutgoingCallRestrictions(outgoingCallWhitelist!!)
        } else {
            log.d("Removing all restrictions from outgoing calls...")
            removeOutgoingRestrictions()
        }

        // Broadcast the result
        ResultBroadcastHandler.broadcastPhoneRestrictionsResult(
            context = context,
            emptyApnList = apnsResult.emptyApnList,
            apnsWithSuccess = apnsResult.successApns,
            apnsWithFailure = apnsResult.failedApns,
            defaultApnsResult = apnsResult.defaultApnSuccess,
            incomingCallRestrictionSuccessResult = incomingCallResult,
            outgoingCallRestrictionSuccessResult = outgoingCallResult,
            operationReference = operationRef
        )
    }

    /**
     * Old APNs are deleted before new ones are created. Each new APN then lands in successApns, or
     * in failedApns by name. The default APN is looked up by name in apnsIdMap, which createNewApn
     * fills, so it can only point at an APN created in this same request. When defaultApn is
     * empty, defaultApnSuccess keeps its initial true.
     */
    private fun applyApnSettings(
        defaultApn: String,
        apns: ArrayList<ApnSettings>,
        previousStoredApns: ArrayList<ApnSettings>
    ): ApnsResult {
        log.d("Processing apn list...")

        val apnsResult = ApnsResult()
        // This flag reflects only the incoming list, not whether any creation succeeded.
        apnsResult.emptyApnList = apns.isEmpty()

        // Keys are APN names, so a duplicate name overwrites the earlier id, and the default
        // lookup uses the id of the last APN created with that name.
        val apnsIdMap = HashMap<String, Long>(apns.size)
        val apnManager = enterpriseDeviceManager.apnSettingsPolicy

        deletePreviousStoredApns(previousStoredApns, apnManager)
        log.d("Creating the new APNs...")
        for (apn in apns) {

            // Try to create the new APN and check if it was a success or fail
            val apnCreationResult = createNewApn(apn, apnManager, apnsIdMap)
            if (apnCreationResult) {
                apnsResult.successApns.add(apn)
            } else {
                apnsResult.failedApns.add(apn.name)
            }
        }

        if (!TextUtils.isEmpty(defaultApn)) {
            apnsResult.defaultApnSuccess =
                applyDefaultApn(defaultApn, apnsIdMap, apnManager)
        }

        return apnsResult
    }

    /**
     * Only entries with an id of zero or more are deleted, and negative ids are skipped. A null
     * policy reports the delete as failed. An exception for one APN is logged and the remaining
     * APNs are still attempted.
     */
    private fun deletePreviousStoredApns(
        previousStoredApns: java.util.ArrayList<ApnSettings>,
        apnSettingsPolicy: ApnSettingsPolicy?
    ) {
        log.d("Deleting previous stored APNs...")
        for (oldApn in previousStoredApns) {
            try {
                if (oldApn.id >= 0) {
                    val deleteResult = apnSettingsPolicy?.deleteApn(oldApn.id) ?: false
                    log.d("APN '${oldApn.name}' (${oldApn.id}) delete ${if (deleteResult) "successful" else "failed"}.")
                }
            } catch (e: Exception) {
                log.w("Error when trying to delete APN '${oldApn.name}' (${oldApn.id}).", e)
            }
        }
    }

    /**
     * Returns true when no APN was created in this request (the map is empty), whatever the
     * default name is. Otherwise it returns true only if the name maps to an id above zero and
     * setPreferredApn succeeds. Example: default "corp" with the map {corp=5} calls
     * setPreferredApn(5), while the map {other=5} returns false without calling the policy.
     */
    private fun applyDefaultApn(
        defaultApn: String,
        apnsIdMap: HashMap<String, Long>,
        apnSettingsPolicy: ApnSettingsPolicy?
    ): Boolean {
        log.d("Default APN configuration found '$defaultApn', setting as default...")
        // A name that was not created in this request yields -1, which falls into the false branch
        // below.
        val apnId = apnsIdMap[defaultApn] ?: -1

        if (apnsIdMap.isNotEmpty()) {
            return if (apnId > 0) {

                val preferredApnSetResult =
                    apnSettingsPolicy?.setPreferredApn(apnId) ?: false
                log.d("Default APN configuration result: ${if (preferredApnSetResult) "success" else "failed"}.")
                preferredApnSetResult
            } else {
                false
            }
        }

        return true
    }

    /**
     * Writes the id returned by createApnSettings both into apnsIdMap under the APN name and into
     * apn.id. The successful entries handed to the broadcast therefore carry their Knox id, the
     * same id field that deletePreviousStoredApns deletes by. A null policy gives -1 and an
     * exception stores -1. Because the result is read back from the map, success means an id of
     * zero or more.
     */
    private fun createNewApn(
        apn: ApnSettings,
        apnSettingsPolicy: ApnSettingsPolicy?,
        apnsIdMap: HashMap<String, Long>
    ): Boolean {
        log.d("Adding APN '${apn.name}'...")
        try {
            val generatedApnId =
                apnSettingsPolicy?.createApnSettings(apn.toKnoxApnSettings()) ?: -1
            apnsIdMap[apn.name] = generatedApnId
            apn.id = generatedApnId

            log.d("APN '${apn.name}' configuration result: ${if (generatedApnId >= 0) "success ($generatedApnId)" else "failure"}.")
        } catch (e: Exception) {
            log.w("Error while creating the APN.", e)
            apnsIdMap[apn.name] = -1
        }
        return (apnsIdMap[apn.name] ?: -1) >= 0
    }

    private fun hasAnyNumberInWhitelist(whitelist: ArrayList<String>?): Boolean =
        whitelist != null && whitelist.isNotEmpty()

    /**
     * Each number can be preceded by anything, e.g. ["010", "123"] gives ".*010|.*123"; an empty
     * list gives "". A plus, as in "+5511", is escaped so that it matches itself.
     */
    private fun getPhoneRestrictionRegularExpression(whitelist: List<String>): String {
        // e.g. .*010|.*011|.*123
        val builder = StringBuilder()
        for (number in whitelist) {
            // Add the regex "everything before the number" and add the regex "or" at the end of each cycle
            builder.append(".*${number.replace("+", "\\+")}|")
        }
        // trimEnd drops the separator appended after the last number, e.g. ".*010|.*123|" becomes
        // ".*010|.*123".
        return builder.toString().trimEnd('|')
    }

    /**
     * Blocks every incoming number with ".*" and then allows only numbers matching the whitelist
     * pattern. The log checks both calls, but the returned value is only the exception-pattern
     * result, and that value is what the broadcast reports for incoming calls.
     */
    private fun applyIncomingCallRestrictions(incomingCallWhitelist: ArrayList<String>): Boolean {
        val phoneRestrictionRegularExpression =
            getPhoneRestrictionRegularExpression(incomingCallWhitelist)
        Log.d("SMG", "INCOMING CALL EXPR: $phoneRestrictionRegularExpression")

        val incomingCallRestricted =
            enterpriseDeviceManager.phoneRestrictionPolicy.setIncomingCallRestriction(".*")
        val incomingCallAllowed =
            enterpriseDeviceManager.phoneRestrictionPolicy.setIncomingCallExceptionPattern(
                phoneRestrictionRegularExpression
            )

        logSuccessOrFailureForIncomingCallsRestrictions(
            incomingSuccessOrFailure = incomingCallAllowed && incomingCallRestricted,
            function = "APPLY"
        )

        return incomingCallAllowed
    }

    /**
     * Only an explicit true logs success; false and null both log a warning.
     */
    private fun logSuccessOrFailureForIncomingCallsRestrictions(
        incomingSuccessOrFailure: Boolean?,
        function: String
    ) {
        if (incomingSuccessOrFailure == true) {
            log.i("Incoming calls restrictions applied successfully ($function).")
        } else {
            log.w("Incoming calls restrictions was not applied successfully ($function).")
        }
    }

    /**
     * Clears both the blanket restriction and the exception pattern. As with applying, the
     * returned value is only the pattern removal result.
     */
    private fun removeIncomingCallRestrictions(): Boolean {
        val clearPhoneRestrictionResult =
            enterpriseDeviceManager.phoneRestrictionPolicy.removeIncomingCallRestriction()
        val clearPhoneExceptionPatternResult =
            enterpriseDeviceManager.phoneRestrictionPolicy.removeIncomingCallExceptionPattern()

        logSuccessOrFailureForIncomingCallsRestrictions(
            incomingSuccessOrFailure = clearPhoneExceptionPatternResult && clearPhoneRestrictionResult,
            function = "REMOVE"
        )

        return clearPhoneExceptionPatternResult
    }

    /**
     * Mirrors the incoming case: everything is blocked with ".*", the whitelist pattern is the
     * exception, and only the exception result is returned.
     */
    private fun applyOutgoingCallRestrictions(outgoingCallWhitelist: ArrayList<String>): Boolean {
        val phoneRestrictionRegularExpression =
            getPhoneRestrictionRegularExpression(outgoingCallWhitelist)
        Log.d("SMG", "OUTGOING CALL EXPR: $phoneRestrictionRegularExpression")

        val outgoingCallRestricted =
            enterpriseDeviceManager.phoneRestrictionPolicy.setOutgoingCallRestriction(".*")
        val outgoingCallAllowed =
            enterpriseDeviceManager.phoneRestrictionPolicy.setOutgoingCallExceptionPattern(
                phoneRestrictionRegularExpression
            )

        logSuccessOrFailureForOutgoingCallsRestrictions(
            outgoingSuccessOrFailure = outgoingCallAllowed && outgoingCallRestricted,
            function = "APPLY"
        )

        return outgoingCallAllowed
    }

    private fun logSuccessOrFailureForOutgoingCallsRestrictions(
        outgoingSuccessOrFailure: Boolean?,
        function: String
    ) {
        if (outgoingSuccessOrFailure == true) {
            log.i("Outgoing calls restrictions applied successfully ($function).")
        } else {
            log.w("Outgoing calls restrictions was not applied successfully ($function).")
        }
    }

    /**
     * Clears the outgoing restriction and pattern. The broadcast receives only the pattern removal
     * result.
     */
    private fun removeOutgoingRestrictions(): Boolean {
        val clearPhoneRestrictionResult =
            enterpriseDeviceManager.phoneRestrictionPolicy.removeOutgoingCallRestriction()
        val clearPhoneExceptionPatternResult =
            enterpriseDeviceManager.phoneRestrictionPolicy.removeOutgoingCallExceptionPattern()

        logSuccessOrFailureForOutgoingCallsRestrictions(
            outgoingSuccessOrFailure = clearPhoneExceptionPatternResult && clearPhoneRestrictionResult,
            function = "REMOVE"
        )

        return clearPhoneExceptionPatternResult
    }

    /**
     * The defaults describe a request with no APN work: an empty list and a default-APN step
     * counted as successful. applyApnSettings always overwrites emptyApnList, but it sets
     * defaultApnSuccess only when a default name is given.
     */
    private class ApnsResult {
        var emptyApnList = true
        var successApns = arrayListOf<ApnSettings>()
        var failedApns = arrayListOf<String>()
        var defaultApnSuccess = true
    }
}
