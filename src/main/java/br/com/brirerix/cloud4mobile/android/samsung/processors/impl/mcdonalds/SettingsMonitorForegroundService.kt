/*
 * Runs a started, unbound service that, after a start command, goes to the foreground and once a
 * second asks the Knox application policy to stop the system settings app, until a stop command or
 * destruction. Each command reaches onStartCommand as an int extra, which is copied into a message
 * and handled by MonitorServiceHandler on a background HandlerThread. The one-second ticks are
 * posted to a second handler. The shared shouldStopMonitor flag is what ends the tick chain.
 * onCreate has to run first, because it builds the handler and the device manager that commands
 * and ticks use.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl.mcdonalds

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process

import androidx.core.app.NotificationCompat

import br.com.brirerix.cloud4mobile.android.common.samsung.SpecialClients
import br.com.brirerix.cloud4mobile.android.samsung.R
import br.com.brirerix.framework.android.logging.ILog
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

import com.samsung.android.knox.EnterpriseDeviceManager

class SettingsMonitorForegroundService : Service() {

    private lateinit var log: ILog

    private lateinit var enterpriseDeviceManager: EnterpriseDeviceManager

    /**
     * Kept so that onDestroy can end the background thread by quitting its looper.
     */
    private lateinit var serviceThreadLooper: Looper
    private lateinit var monitorServiceHandler: MonitorServiceHandler

    /**
     * Each tick reads this flag, and stop and destroy set it; while it is false, every tick
     * schedules the next.
     */
    private var shouldStopMonitor = false

    override fun onCreate() {
        log = Log4jWrapper(this, SettingsMonitorForegroundService::class.java)
        log.d("OnCreate - Starting monitor service.")

        enterpriseDeviceManager = EnterpriseDeviceManager.getInstance(this)

        val serviceThread = HandlerThread("SETTINGS_MONITOR_THREAD", Process.THREAD_PRIORITY_BACKGROUND)
        serviceThread.start()

        serviceThreadLooper = serviceThread.looper
        monitorServiceHandler = MonitorServiceHandler(serviceThreadLooper)
    }

    override fun onDestroy() {
        // The ticks run on the main looper, so the flag ends them with the service.
        shouldStopMonitor = true
        serviceThreadLooper.quitSafely()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means the service can only be started, never bound.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val msg = monitorServiceHandler.obtainMessage()
        // 1 starts the monitor, 0 stops it
        msg.arg1 = intent?.getIntExtra(SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR, SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR_START) ?: SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR_START

        log.d("Received command: ${if (msg.arg1 == SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR_START) "START_MONITOR" else "STOP_MONITOR"}")
        monitorServiceHandler.sendMessage(msg)

        // Asks the system to recreate the service after it kills the process, which leads to the
        // null-intent case above.
        return Service.START_STICKY
    }

    private fun createNotification(): Notification {
        val builder = NotificationCompat.Builder(this)
        builder.apply {
            setWhen(System.currentTimeMillis())

            setSmallIcon(R.drawable.ic_lock_outline_white_48dp)
            setContentTitle(getString(R.string.settings_monitor_service_title))
            setContentText(getString(R.string.settings_monitor_service_description))

            setOngoing(true)
            setPriority(NotificationCompat.PRIORITY_MIN)
            setCategory(Notification.CATEGORY_SERVICE)
        }

        return builder.build()
    }

    inner class MonitorServiceHandler(looper: Looper) : Handler(looper) {

        /**
         * Handler() binds to the looper of the thread that builds it; this object is built during
         * onCreate on the main thread, so ticks run there, not on the service thread.
         */
        private val monitorHandler = Handler()

        override fun handleMessage(msg: Message?) {
            // A null message counts as start, and any arg1 other than the start and stop values is
            // ignored.
            when (msg?.arg1 ?: SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR_START) {
                SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR_START -> startMonitor()
                SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR_STOP -> stopMonitor()
            }
        }

        private fun startMonitor() {
            log.d("Starting settings monitor...")

            // The service goes to the foreground with the ongoing notification before the first
            // tick is scheduled.
            startForeground(NOTIFICATION_ID, createNotification())

            shouldStopMonitor = false
            // The first tick fires 1000 ms later, and each tick then posts the next one.
            monitorHandler.postDelayed(Runnable { closeSettings() }, 1000)
        }

        private fun stopMonitor() {
            log.d("Stopping settings monitor...")

            // The pending tick sees the flag and stops rescheduling. The service ends with the
            // monitor, so its notification goes and no sticky restart resumes it.
            shouldStopMonitor = true
            stopForeground(true)
            stopSelf()
        }

        internal fun closeSettings() {
            if (!shouldStopMonitor) {
                val appPolicy = enterpriseDeviceManager.applicationPolicy
                // If Knox returns no application policy, the stop is skipped but the next tick is
                // still scheduled.
                appPolicy?.stopApp("com.android.settings")

                monitorHandler.postDelayed(Runnable { closeSettings() }, 1000)
            }
        }


    }

    companion object {
        private const val NOTIFICATION_ID = 9083150
    }
}
