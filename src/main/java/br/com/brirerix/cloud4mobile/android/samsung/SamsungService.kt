/*
 * onCreate creates the notification channel that createNotification names, and onCreate runs
 * before the first onStartCommand, so the channel exists before startForeground on API 26 and
 * later. Each start is handled on the call itself. The service goes to the foreground, picks a
 * processor from the action, and runs the checks in a fixed order. The first check that fails
 * sends its refusal broadcast; if none fails, the processor runs. Because of that order, an
 * unknown action is reported before any device check, and the admin check applies only to
 * processors that require it.
 */
package br.com.brirerix.cloud4mobile.android.samsung

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import br.com.brirerix.cloud4mobile.android.common.processors.BaseProcessor
import br.com.brirerix.cloud4mobile.android.common.samsung.SamsungServicesUtils
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAdminRightsActivity
import br.com.brirerix.cloud4mobile.android.samsung.processors.ProcessorFactory
import br.com.brirerix.framework.android.logging.ILog
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

/**
 * Receives the agent's requests (explicit intents sent by SamsungServiceHelper), checks the device
 * and the admin rights, hands each request to its processor and stops once no request is left.
 */
class SamsungService : Service() {

    private lateinit var log: ILog

    override fun onCreate() {
        log = Log4jWrapper(this, SamsungService::class.java)

        // Notification channels exist only from API 26; minimum importance keeps the foreground
        // notification as quiet as possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN)
            )
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The agent starts this service with startForegroundService from API 26.
        startForeground(NOTIFICATION_ID, createNotification())

        // A null intent or a null action gives a null processor, which the first branch reports as
        // an invalid intent.
        val processor = intent?.action?.let { ProcessorFactory.create(this, it) }
        log.d("Request received: ${intent?.action}")

        when {
            processor == null -> ResultBroadcastHandler.broadcastInvalidIntent(this)
            !SamsungServicesUtils.isSamsungDevice() -> ResultBroadcastHandler.broadcastNotSamsungDevice(this)
            // intent and its action are non-null here because the processor was built from them; a
            // missing operation reference is sent back as an empty string.
            !SamsungServicesUtils.isSupportedVersion() -> ResultBroadcastHandler.broadcastInvalidSamsungDevice(
                this,
                intent.action!!,
                intent.getStringExtra(BaseProcessor.C4M_OPERATION_REFERENCE) ?: ""
            )
            processor.requiresAdminRights && !RequestAdminRightsActivity.isAdminActive(this) ->
                ResultBroadcastHandler.broadcastNotDeviceAdmin(this)
            else -> processor.process(intent)
        }

        // Stops only when this is the latest request received.
        stopSelf(startId)
        // If the process is killed, the system does not restart the service with a null intent, so
        // only requests that were really sent are processed.
        return START_NOT_STICKY
    }

    private fun createNotification() =
        NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_lock_outline_white_48dp)
            setContentTitle(getString(R.string.app_name))
            setPriority(NotificationCompat.PRIORITY_MIN)
        }.build()

    companion object {
        // Every start uses the same id, so repeated startForeground calls update one notification
        // and do not add a new one.
        private const val NOTIFICATION_ID = 9083151
        private const val NOTIFICATION_CHANNEL_ID = "samsung_service"
    }
}
