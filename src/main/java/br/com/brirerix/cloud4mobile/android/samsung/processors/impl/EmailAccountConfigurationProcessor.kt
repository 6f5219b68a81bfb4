/*
 * Adds an e-mail account on a Samsung device through the enterprise device manager's e-mail
 * account policy, driven by an intent, and answers by broadcast. The intent carries an operation
 * reference and a serialized EmailAccountConfigurationCommon. The reference is echoed in each
 * broadcast so the caller can match the answer to its request. process stops at the first of three
 * outcomes: no configuration, an account that already exists, or an add attempt whose returned id
 * decides success.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.model.EmailAccountConfigurationCommon
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

class EmailAccountConfigurationProcessor(private val context: Context) :
    BaseSamsungProcessor(context, EmailAccountConfigurationProcessor::class.java) {

    override fun process(intent: Intent) {
        log.d("Processing a request to configure an e-mail account...")

        val operationReference = intent.getStringExtra(C4M_OPERATION_REFERENCE) ?: ""
        // A missing extra casts to null. An extra of another type fails the cast with
        // ClassCastException instead of reaching the null check.
        val config = intent.getSerializableExtra(ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_EXTRAS) as EmailAccountConfigurationCommon?
        // Without a configuration there is nothing to add and no result is sent.
        if (config == null) {
            log.w("No e-mail account configuration was informed, nothing to do...")
            return
        }

        val emailAccountPolicy = enterpriseDeviceManager.emailAccountPolicy
        // An account is the same one when its incoming login, server and protocol match.
        if (emailAccountPolicy.getAccountId(config.incomingServerLogin, config.incomingServerAddress, config.incomingProtocol) >= 0) {
            log.w("E-mail account '${config.emailAddress}' already configured.")
            BroadcastHandler.broadcastEmailAccountAlreadyConfigured(context, operationReference, config)
            return
        }

        // The seventeen arguments are passed by position, not by name, so their order must match
        // the policy method's parameters. Two swapped values of the same type, such as the
        // incoming and outgoing ports, would still compile.
        val accountId = emailAccountPolicy.addNewAccount(
            config.emailAddress,
            config.incomingProtocol,
            config.incomingServerAddress,
            config.incomingServerPort,
            config.incomingServerLogin,
            config.incomingServerPassword,
            config.outgoingProtocol,
            config.outgoingServerAddress,
            config.outgoingServerPort,
            config.outgoingServerLogin,
            config.outgoingServerPassword,
            config.isIncomingServerUseSSL,
            config.isIncomingServerUseTLS,
            config.isIncomingServerAcceptAllCertificates,
            config.isOutgoingServerUseSSL,
            config.isOutgoingServerUseTLS,
            config.isOutgoingServerAcceptAllCertificates
        )

        // The policy returns the new account's id, or -1 when the account was not added.
        log.d("E-mail account '${config.emailAddress}' configuration result: $accountId.")
        // Any id of 0 or more counts as success, so an id of 0 is a real new account, while -1 is
        // sent as false.
        BroadcastHandler.broadcastEmailAccountConfigurationResult(context, operationReference, accountId >= 0, config)
    }
}
