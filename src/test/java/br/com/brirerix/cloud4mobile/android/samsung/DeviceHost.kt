package br.com.brirerix.cloud4mobile.android.samsung

import android.app.Application
import android.app.Service
import android.content.Intent

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper

/**
 * The Android host's part under Robolectric: a Samsung device that starts each service the app or
 * the agent asked for, resolved from the manifest as the system would, and keeps the broadcasts.
 */
object DeviceHost {

    val app: Application
        get() = RuntimeEnvironment.getApplication()

    private var startId = 0

    /** Services running now, by class: a further start reaches the running one, as on a device. */
    private val running = HashMap<String, ServiceController<Service>>()
    private var runningApp: Application? = null

    fun samsungDevice() {
        ShadowBuild.setManufacturer("samsung")
    }

    /** Runs every pending service start, then lets the loopers deliver what they sent. */
    fun runStartedServices() {
        // Robolectric gives each test a new Application, so controllers held for an earlier one
        // are dropped rather than reused.
        if (runningApp !== app) {
            running.clear()
            runningApp = app
        }
        while (true) {
            // The loop runs until no start is pending, so starts a service makes while handling
            // one are run in the same call.
            val intent = shadowOf(app).nextStartedService ?: break
            // The service is found through the manifest; the call fails if no service matches the
            // intent.
            val serviceName = app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
            @Suppress("UNCHECKED_CAST")
            val controller = running.getOrPut(serviceName) {
                Robolectric.buildService(Class.forName(serviceName) as Class<Service>, intent).create()
            }
            // startId keeps growing across calls, so every start gets its own id.
            controller.withIntent(intent).startCommand(0, ++startId)
            // Only loopers whose threads are still alive are idled.
            ShadowLooper.getAllLoopers().filter { it.thread.isAlive }.forEach { shadowOf(it).idle() }
            // A service that stopped itself, on any of its threads, is destroyed as the system would.
            running.values.removeIf { service ->
                shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() }
            }
        }
    }

    fun isRunning(service: Class<out Service>) = running.containsKey(service.name)

    /** The broadcasts sent so far, oldest first. */
    fun broadcasts(): List<Intent> = shadowOf(app).broadcastIntents
}
