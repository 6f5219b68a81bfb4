package br.com.brirerix.cloud4mobile.android.samsung

import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Looper

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * The Android host's part under Robolectric: a Samsung device that starts each service the app or
 * the agent asked for, resolved from the manifest as the system would, and keeps the broadcasts.
 */
object DeviceHost {

    val app: Application
        get() = RuntimeEnvironment.getApplication()

    private var startId = 0

    fun samsungDevice() {
        ShadowBuild.setManufacturer("samsung")
    }

    /** Runs every pending service start, then lets the main looper deliver what they sent. */
    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val serviceName = app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
            @Suppress("UNCHECKED_CAST")
            val serviceClass = Class.forName(serviceName) as Class<Service>
            Robolectric.buildService(serviceClass, intent).create().startCommand(0, ++startId)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The broadcasts sent so far, oldest first. */
    fun broadcasts(): List<Intent> = shadowOf(app).broadcastIntents
}
