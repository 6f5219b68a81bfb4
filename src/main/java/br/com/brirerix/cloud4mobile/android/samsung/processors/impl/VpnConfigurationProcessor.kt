/*
 * Creates a VPN profile on a Samsung device from an intent's serialized VpnConfigurationCommon and
 * reports the outcome by broadcast. Each broadcast is tagged with the intent's operation reference
 * and the profile name. VpnProfileManager wraps the enterprise device manager's VPN policy. It is
 * asked first whether the profile name exists, and only then to apply the configuration, so this
 * path never overwrites an existing profile.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.model.VpnConfigurationCommon
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor
import br.com.brirerix.cloud4mobile.android.samsung.vpn.VpnProfileManager

class VpnConfigurationProcessor(private val context: Context) :
    BaseSamsungProcessor(context, VpnConfigurationProcessor::class.java) {

    override fun process(intent: Intent) {
        log.d("Processing a request to configure a VPN...")

        val operationReference = intent.getStringExtra(C4M_OPERATION_REFERENCE) ?: ""
        val vpnConfiguration = intent.getSerializableExtra(ServiceConstants.ACTION_CONFIGURE_VPN_EXTRAS) as VpnConfigurationCommon?
        // Without a configuration there is nothing to create and no result is sent.
        if (vpnConfiguration == null) {
            log.w("No VPN configuration was informed, nothing to do...")
            return
        }

        // A new manager is built for each request around the current VPN policy.
        val vpnProfileManager = VpnProfileManager(context, enterpriseDeviceManager.vpnPolicy)
        // An existing profile of the same name is left as it is.
        if (vpnProfileManager.hasVpnProfileAlreadyConfigured(vpnConfiguration.profileName)) {
            BroadcastHandler.broadcastVpnAlreadyConfiguredResult(context, operationReference, vpnConfiguration.profileName)
            return
        }

        val success = vpnProfileManager.applyConfiguration(vpnConfiguration)
        log.d("VPN '${vpnConfiguration.profileName}' configuration result: ${if (success) "success" else "failed"}.")
        // Success and failure go out through the same broadcast and are told apart by the boolean.
        BroadcastHandler.broadcastVpnConfigurationResult(context, operationReference, success, vpnConfiguration.profileName)
    }
}
