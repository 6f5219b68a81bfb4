/*
 * Turns an action string into the Samsung processor that handles it. Callers receive a new
 * processor instance on every call, built with the given context. Each processor's constructor in
 * turn builds its EnterpriseDeviceManager and KioskMode through BaseSamsungProcessor. Most actions
 * come from ServiceConstants; one comes from RemoteAssistanceConstants. Unrecognised actions
 * produce null, so callers must check the result before using it. To add an action, add a branch
 * that maps its constant to a BaseSamsungProcessor subclass.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors

import android.content.Context

import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.AdminRequestProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.AndroidPermissionsRequestProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.ApplicationInstallProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.ApplicationUninstallProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.ApplyPolicyProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.BlockApplicationsProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.DeviceInformationProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.EmailAccountConfigurationProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.GrantAppPermissionsProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.LicenseRequestProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.RemoteAssistanceProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.RemoveAccountTypesProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.ServiceStatusProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.SpecialSetupForClientProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.TelephonyConfigurationProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.VpnConfigurationProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.WipeApplicationDataProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.WipeDeviceProcessor

object ProcessorFactory {
    /**
     * The context is passed unchanged to the chosen processor, so its lifetime is tied to that
     * processor. Nothing is cached: two calls with the same action yield two separate objects,
     * each running its own construction work.
     */
    fun create(context: Context, action: String): BaseSamsungProcessor? {
        // The when compares strings by equality and takes the first matching branch. If two
        // constants ever held the same value, only the earlier branch would be reachable. Any
        // action with no branch, including an empty string, reaches the else case and returns
        // null.
        return when (action) {
            ServiceConstants.ACTION_SETUP_FOR_CLIENT -> SpecialSetupForClientProcessor(context)
            ServiceConstants.ACTION_INSTALL_APP -> ApplicationInstallProcessor(context)
            ServiceConstants.ACTION_APPLICATION_PERMISSION_GRANT -> GrantAppPermissionsProcessor(context)
            ServiceConstants.ACTION_WIPE_APPLICATION_DATA -> WipeApplicationDataProcessor(context)
            ServiceConstants.ACTION_STATUS_REQUEST -> ServiceStatusProcessor(context)
            ServiceConstants.ACTION_LICENSE_REQUEST -> LicenseRequestProcessor(context)
            ServiceConstants.ACTION_ADMIN_REQUEST -> AdminRequestProcessor(context)
            ServiceConstants.ACTION_REQUEST_DEVICE_INFO -> DeviceInformationProcessor(context)
            ServiceConstants.ACTION_BLOCK_APPS -> BlockApplicationsProcessor(context)
            ServiceConstants.ACTION_REMOVE_ACCOUNTS_TYPES -> RemoveAccountTypesProcessor(context)
            ServiceConstants.ACTION_WIPE_DEVICE -> WipeDeviceProcessor(context)
            ServiceConstants.ACTION_SET_PHONE_RESTRICTIONS -> TelephonyConfigurationProcessor(context)
            ServiceConstants.ACTION_ANDROID_PERMISSIONS_REQUEST -> AndroidPermissionsRequestProcessor(context)
            ServiceConstants.ACTION_UNINSTALL_APP -> ApplicationUninstallProcessor(context)
            ServiceConstants.ACTION_APPLY_POLICY -> ApplyPolicyProcessor(context)
            ServiceConstants.ACTION_CONFIGURE_VPN -> VpnConfigurationProcessor(context)
            ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT -> EmailAccountConfigurationProcessor(context)
            // This branch is matched against a constant from the remote-assistance constants
            // rather than ServiceConstants. Its value must therefore stay distinct from every
            // service action above, or the earlier branch would take it.
            RemoteAssistanceConstants.ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST -> RemoteAssistanceProcessor(context)
            else -> null
        }
    }
}
