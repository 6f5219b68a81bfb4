package br.com.brirerix.cloud4mobile.android.samsung.processors.impl.mcdonalds

import android.app.Notification
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.SystemClock

import br.com.brirerix.cloud4mobile.android.common.samsung.SpecialClients
import br.com.brirerix.cloud4mobile.android.samsung.DeviceHost
import br.com.brirerix.cloud4mobile.android.samsung.R

import com.samsung.android.knox.EnterpriseDeviceManager

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsMonitorForegroundServiceTest {

    private val app = DeviceHost.app

    private fun sendCommand(command: Int) {
        app.startService(
            Intent(app, SettingsMonitorForegroundService::class.java)
                .putExtra(SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR, command)
        )
        DeviceHost.runStartedServices()
    }

    private fun stoppedSettingsCount() =
        EnterpriseDeviceManager.getInstance(app).applicationPolicy.stoppedApps.count { it == "com.android.settings" }

    @Test
    fun startGoesForegroundAndStopsSettingsEverySecondUntilStopped() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.settings" })

        sendCommand(SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR_START)

        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
            .allNotifications.single()
        assertEquals(app.getString(R.string.settings_monitor_service_title),
            notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(R.drawable.ic_lock_outline_white_48dp, notification.smallIcon.resId)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, stoppedSettingsCount())

        sendCommand(SpecialClients.MCDONALDS_EXTRAS_SETTINGS_MONITOR_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The tick already scheduled when the stop arrived sees the flag and ends the loop.
        assertEquals(2, stoppedSettingsCount())
    }
}
