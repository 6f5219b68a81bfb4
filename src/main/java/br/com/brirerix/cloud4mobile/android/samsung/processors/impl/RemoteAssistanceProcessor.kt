package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceRequestHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

/**
 * Copies this app's log files under the requested path, in a folder named after this service,
 * and answers with the remote assistance status broadcast.
 */
class RemoteAssistanceProcessor(private val context: Context) :
    BaseSamsungProcessor(context, RemoteAssistanceProcessor::class.java) {

    override fun process(intent: Intent) {
        // The shared handler does the work. The sender constant marks the answer as coming from
        // the Samsung service, and the handler writes to this processor's log.
        RemoteAssistanceRequestHandler.handleRemoteAssistanceRequest(
            context,
            RemoteAssistanceConstants.BROADCAST_SENDER_SAMSUNG_SERVICE,
            intent,
            log
        )
    }
}
