/*
 * Packs each device-management request into an Intent and starts it in a separate service package,
 * with one public method per kind of request. Most public methods fill a Bundle with the request's
 * data and pass it, with an action string, to the private startService. startService pins the
 * Intent to the service package, attaches the extras, and chooses the start call based on the
 * Android version. Operation-bound requests carry their operation reference as a decimal string
 * under two keys, a current one and a legacy one. Nothing is stored between calls: each call only
 * starts the service and returns.
 */
package br.com.brirerix.cloud4mobile.android.common.samsung

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import br.com.brirerix.cloud4mobile.android.common.model.ApnSettings
import br.com.brirerix.cloud4mobile.android.common.model.Application
import br.com.brirerix.cloud4mobile.android.common.model.EmailAccountConfigurationCommon
import br.com.brirerix.cloud4mobile.android.common.model.VpnConfigurationCommon
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyWrapper
import br.com.brirerix.cloud4mobile.android.common.processors.BaseProcessor
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants

/**
 * A stateless singleton. Callers get no result back; any reply has to come from the service
 * through some other channel.
 */
object SamsungServiceHelper {

    //region Application installation

    fun sendInstallationRequest(context: Context, filePath: String, operationReference: Int) {
        val extras = Bundle()
        // The service reads the file path under this key, so the file must be reachable by the
        // service's process.
        extras.putString(ServiceConstants.ACTION_INSTALL_APP_EXTRAS_PATH, filePath)
        // The reference is sent as a decimal string, so operation 42 arrives as "42".
        extras.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference.toString())
        // The same value is also written under the legacy key, so a receiver that reads either key
        // gets the same reference.
        extras.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference.toString())

        startService(context, ServiceConstants.ACTION_INSTALL_APP, extras)
    }

    //endregion

    //region Application Uninstallation

    fun sendUninstallationRequest(context: Context, packageName: String) {
        val extras = Bundle()
        extras.putString(ServiceConstants.ACTION_UNINSTALL_APP_EXTRAS_PACKAGE, packageName)

        startService(context, ServiceConstants.ACTION_UNINSTALL_APP, extras)
    }

    //endregion

    //region Unblock applications

    fun sendUnblockApplications(
        context: Context,
        operationId: Int,
        allBlockedApplications: ArrayList<Application>
    ) {
        // Unblocking sends the list of blocked applications with the UNBLOCK_ALL function string.
        // The only difference from blocking is that string.
        callServerToBlockUnblockApplications(
            context,
            operationId,
            allBlockedApplications,
            ServiceConstants.BLOCK_APPS_ACTION_UNBLOCK_ALL
        )
    }

    //endregion

    //region Block Applications

    fun sendBlockApplications(
        context: Context,
        operationId: Int,
        applicationsToBlock: ArrayList<Application>
    ) {
        callServerToBlockUnblockApplications(
            context,
            operationId,
            applicationsToBlock,
            ServiceConstants.BLOCK_APPS_ACTION_BLOCK_ALL
        )
    }

    /* ---------------------------- Common ---------------------------- */

    // Common code between block/unblock calls
    private fun callServerToBlockUnblockApplications(
        context: Context,
        operationId: Int,
        applications: ArrayList<Application>,
        function: String
    ) {
        val extras = Bundle()
        // The list goes in through putSerializable, so the Application elements must be
        // serializable for the Bundle to cross into the service's process.
        extras.putSerializable(ServiceConstants.ACTION_BLOCK_APPS_EXTRAS, applications)
        extras.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationId.toString())
        extras.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationId.toString())
        // The function string tells the service whether to block or unblock the listed
        // applications.
        extras.putString(ServiceConstants.ACTION_BLOCK_APPS_EXTRAS_FUNCTION, function)

        startService(context, ServiceConstants.ACTION_BLOCK_APPS, extras)
    }

    //endregion

    //region Start APPLY Policy configuration

    fun sendPolicyConfiguration(
        context: Context,
        operationId: Int,
        policyConfiguration: PolicyWrapper
    ) {
        val extras = Bundle()
        // The whole PolicyWrapper is serialized into the extras, so every policy it holds reaches
        // the service in one request.
        extras.putSerializable(ServiceConstants.ACTION_APPLY_POLICY_EXTRAS, policyConfiguration)
        extras.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationId.toString())
        extras.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationId.toString())

        startService(context, ServiceConstants.ACTION_APPLY_POLICY, extras)
    }

    //endregion

    //region Administration Request

    fun sendAdminRequest(context: Context) {
        // This request has no payload. startService accepts null extras and sends a bare Intent.
        startService(context, ServiceConstants.ACTION_ADMIN_REQUEST, null)
    }

    //endregion

    //region Service status request

    fun sendServiceStatusRequest(context: Context) {
        startService(context, ServiceConstants.ACTION_STATUS_REQUEST, null)
    }

    //endregion

    //region [RA] -Get the remote assistance logs

    fun sendRemoteAssistanceRequest(context: Context, logsDestinationPath: String) {
        val extras = Bundle()
        // The destination path is a String stored with putSerializable. The receiver must read it
        // from the same key.
        extras.putSerializable(RemoteAssistanceConstants.ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST_EXTRAS, logsDestinationPath)
        startService(context, RemoteAssistanceConstants.ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST, extras)
    }

    /* ---------------------------- Common ---------------------------- */

    private fun startService(context: Context, action: String, extras: Bundle?) {
        val requestServiceIntent = Intent(action)
        // Setting the package makes the Intent explicit. Since Android 5.0, starting a service
        // with an implicit Intent throws, so this line cannot be removed.
        requestServiceIntent.setPackage(SamsungServicesUtils.C4M_SAMSUNG_SERVICE_PACKAGE_NAME)
        // With null extras, the Intent goes out with no extras at all rather than an empty Bundle.
        extras?.let { requestServiceIntent.putExtras(it) }

        // From Android O, a background app may not start a background service.
        // startForegroundService is used there, and the started service must then promote itself
        // to the foreground within the system's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(requestServiceIntent)
        } else {
            context.startService(requestServiceIntent)
        }
    }

    //endregion

    //region Samsung License Agreement

    @Deprecated("Use the other method with 2 parameters.")
    fun sendLicenseAgreementRequest(context: Context, samsungLicenseKey: String) {
        // This older form sends only the one key. The KPE extra is absent, not empty.
        val extras = Bundle()
        extras.putSerializable(ServiceConstants.ACTION_LICENSE_REQUEST_LICENSE_KEY_EXTRA, samsungLicenseKey)

        startService(context, ServiceConstants.ACTION_LICENSE_REQUEST, extras)
    }

    fun sendLicenseAgreementRequest(
        context: Context,
        backwardsCompatibilityLicenseKey: String,
        kpeLicenseKey: String
    ) {
        // Both keys travel in one request under separate extras, so the service receives them
        // together.
        val extras = Bundle().apply {
            putSerializable(ServiceConstants.ACTION_LICENSE_REQUEST_LICENSE_KEY_EXTRA, backwardsCompatibilityLicenseKey)
            putSerializable(ServiceConstants.ACTION_LICENSE_REQUEST_LICENSE_KEY_EXTRA_KPE, kpeLicenseKey)
        }

        startService(context, ServiceConstants.ACTION_LICENSE_REQUEST, extras)
    }

    //endregion

    //region Request Android Permissions

    fun sendAndroidPermissionsRequest(context: Context) {
        startService(context, ServiceConstants.ACTION_ANDROID_PERMISSIONS_REQUEST, null)
    }

    //endregion

    //region VPN Configuration (TUNNELING)

    fun sendVpnConfiguration(
        context: Context,
        operationReference: Int,
        vpnConfigurationCommon: VpnConfigurationCommon
    ) {
        val extras = Bundle()
        extras.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference.toString())
        extras.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference.toString())
        extras.putSerializable(ServiceConstants.ACTION_CONFIGURE_VPN_EXTRAS, vpnConfigurationCommon)

        startService(context, ServiceConstants.ACTION_CONFIGURE_VPN, extras)
    }

    //endregion

    //region Email Account Configuration

    fun sendEmailAccountConfiguration(
        context: Context,
        operationReference: Int,
        emailAccountConfiguration: EmailAccountConfigurationCommon
    ) {
        val extras = Bundle()
        extras.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference.toString())
        extras.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference.toString())
        extras.putSerializable(ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_EXTRAS, emailAccountConfiguration)

        startService(context, ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT, extras)
    }

    //endregion

    fun sendStatusBarExpansionConfigurationForLauncher(
        context: Context,
        operationReference: Int,
        enabled: Boolean
    ) {
        val extras = Bundle()
        // Builds a wrapper holding a single STATUS_BAR_EXPANSION policy set to the enabled
        // argument. It goes to the same apply-policy action used by sendPolicyConfiguration.
        val policyWrapper = PolicyWrapper().apply {
            addPolicy(
                PolicyData(
                    PolicyData.PolicyType.STATUS_BAR_EXPANSION,
                    enabled
                )
            )
        }

        extras.putSerializable(ServiceConstants.ACTION_APPLY_POLICY_EXTRAS, policyWrapper)
        extras.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference.toString())
        extras.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference.toString())
        // This flag marks the request as coming from the launcher path. sendPolicyConfiguration
        // never sets it, so the service can tell the two apart.
        extras.putBoolean(ServiceConstants.ACTION_APPLY_POLICY_LAUNCHER_FLAG, true)

        startService(context, ServiceConstants.ACTION_APPLY_POLICY, extras)
    }

    fun wipeApplicationsData(context: Context, packageNamesToWipe: ArrayList<String>) {
        val extras = Bundle()
        // The list of package names whose data should be wiped is sent as-is, and an empty list is
        // passed through unchanged.
        extras.putStringArrayList(ServiceConstants.ACTION_WIPE_APPLICATION_DATA_EXTRAS, packageNamesToWipe)

        startService(context, ServiceConstants.ACTION_WIPE_APPLICATION_DATA, extras)
    }

    fun sendSetupForClient(context: Context, client: String) {
        // Delegates to the three-argument form with a fresh Bundle, so only the client key is
        // sent.
        sendSetupForClient(context, client, Bundle())
    }

    fun removeAccountTypes(context: Context, accountTypes: ArrayList<String>) {
        val extras = Bundle().apply {
            putStringArrayList(ServiceConstants.ACTION_REMOVE_ACCOUNTS_TYPES_EXTRAS, accountTypes)
        }

        startService(context, ServiceConstants.ACTION_REMOVE_ACCOUNTS_TYPES, extras)
    }

    fun sendSetupForClient(context: Context, client: String, extras: Bundle?) {
        // A null argument gets a new Bundle. Otherwise the caller's Bundle is changed in place and
        // keeps the added client key after the call.
        val bundle = extras ?: Bundle()
        bundle.putString(ServiceConstants.ACTION_SETUP_FOR_CLIENT_EXTRAS, client)
        startService(context, ServiceConstants.ACTION_SETUP_FOR_CLIENT, bundle)
    }

    fun sendGrantAllPermissionsRequest(
        context: Context,
        appsToGrantAllPermissions: ArrayList<String>
    ) {
        val bundle = Bundle().apply {
            putStringArrayList(ServiceConstants.ACTION_APPLICATION_PERMISSION_GRANT_EXTRAS, appsToGrantAllPermissions)
        }

        startService(context, ServiceConstants.ACTION_APPLICATION_PERMISSION_GRANT, bundle)
    }

    fun sendWipeRequest(context: Context, clearSdCard: Boolean) {
        // The single boolean carries whether the SD card should also be cleared.
        val bundle = Bundle().apply { putBoolean(ServiceConstants.ACTION_WIPE_DEVICE_EXTRAS, clearSdCard) }
        startService(context, ServiceConstants.ACTION_WIPE_DEVICE, bundle)
    }

    fun sendTelephonyConfigurationPolicy(
        context: Context,
        previousStoredApn: List<ApnSettings>,
        apns: List<ApnSettings>?,
        defaultApn: String?,
        incomingCallWhitelist: List<String>,
        outgoingCallWhitelist: List<String>,
        operationId: Int?
    ) {
        val extras = Bundle()

        // putParcelableArrayList requires an ArrayList, so each List is copied into one.
        // ApnSettings therefore has to be Parcelable.
        extras.putParcelableArrayList(
            ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_PREVIOUS_APNS_EXTRAS, previousStoredApn.toCollection(ArrayList())
        )
        // A null APN list is sent as an empty list, so the service cannot tell "no list given"
        // from "empty list".
        extras.putParcelableArrayList(
            ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_APNS_EXTRAS,
            apns?.toCollection(ArrayList()) ?: arrayListOf()
        )
        // A null default APN becomes an empty string under the same key.
        extras.putString(ServiceConstants.ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_EXTRAS, defaultApn ?: "")
        // Both call whitelists are copied into ArrayLists for putStringArrayList. Empty lists are
        // sent as empty.
        extras.putStringArrayList(
            ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_EXTRAS,
            incomingCallWhitelist.toCollection(ArrayList())
        )
        extras.putStringArrayList(
            ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_EXTRAS,
            outgoingCallWhitelist.toCollection(ArrayList())
        )
        // This is the only method whose operation id may be null. A null id is sent as "" under
        // both reference keys instead of being left out.
        extras.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationId?.toString() ?: "")
        extras.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationId?.toString() ?: "")

        startService(context, ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS, extras)
    }

    /**
     * The request carries nothing but the operation reference under both keys.
     */
    fun sendSamsungDeviceInformationRequest(context: Context, operationReference: Int) {
        val extras = Bundle()

        extras.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference.toString())
        extras.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference.toString())

        startService(context, ServiceConstants.ACTION_REQUEST_DEVICE_INFO, extras)
    }
}
