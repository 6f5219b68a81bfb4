/*
 * Applies a fixed set of device restrictions for one named special client when a setup request
 * arrives. The client name is read from an intent extra and compared against the single supported
 * constant. On a match, account types are blocked, several restriction policies are turned off,
 * runtime permissions are applied to the launcher package, a settings monitor service is started
 * and a result broadcast is sent. An empty or unknown name only logs a warning and sends nothing.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import br.com.brirerix.cloud4mobile.android.common.launcher.CommonLauncherUtils
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.common.samsung.SpecialClients
import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.device.DeviceAccountManager
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.mcdonalds.SettingsMonitorForegroundService

import com.samsung.android.knox.AppIdentity

class SpecialSetupForClientProcessor(private val context: Context) :
    BaseSamsungProcessor(context, SpecialSetupForClientProcessor::class.java) {

    override fun process(intent: Intent) {

        log.d("Processing a request to setup for some special clients...")

        val clientNameExtra =
            intent.getStringExtra(ServiceConstants.ACTION_SETUP_FOR_CLIENT_EXTRAS)

        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as no client.
        if (TextUtils.isEmpty(clientNameExtra)) {
            log.w("No client specified, nothing to do...")
            return
        }
        // The comparison ignores case, so a lower-case name sent by the caller still matches the
        // constant.
        if (SpecialClients.MCDONALDS.equals(clientNameExtra, true)) {
            log.d("Starting special configurations for the client northwind...")

            val deviceAccountManager = DeviceAccountManager(context, enterpriseDeviceManager)
            deviceAccountManager.blockGoogleAccounts()
            deviceAccountManager.blockOfficeAccounts()


            enterpriseDeviceManager.restrictionPolicy.run {
                allowScreenPinning(false)
                allowStopSystemApp(false)
                allowWallpaperChange(false)
                allowShareList(false)
            }

            enterpriseDeviceManager.applicationPolicy
                .applyRuntimePermissions(
                    AppIdentity(CommonLauncherUtils.C4M_LAUNCHER_PACKAGE_NAME, null),
                    null,
                    1
                )

            // Start the settings monitor service, passing along the received extras
            val settingsMonitorIntent =
                Intent(context, SettingsMonitorForegroundService::class.java)

            // All extras are forwarded to the service. When the request has none, an empty Bundle
            // is used, so the service is still started.
            settingsMonitorIntent.putExtras(intent.extras ?: Bundle())

            context.startService(settingsMonitorIntent)

            // The result is broadcast only on the matching path, after the service start has been
            // requested.
            BroadcastHandler.broadcastSpecialClientConfigResult(context)
        } else {
            log.w("The client specified ('$clientNameExtra') is not supported.")
        }

    }
}
