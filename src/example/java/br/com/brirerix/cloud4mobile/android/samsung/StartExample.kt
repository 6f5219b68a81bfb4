/*
 * Each step of the scenario runs the same way: a request goes through the client helper,
 * DeviceHost runs the services it started, and then only the broadcasts that are new since the
 * last print are shown. The printed counter is the only state shared between request and
 * printBroadcasts, and it keeps each broadcast from being printed twice. The admin screen is
 * answered between the admin request and the later requests, so those later requests run with the
 * admin component active in the shadow DevicePolicyManager. main runs the test through JUnitCore,
 * so the scenario can run as a plain program.
 */
package br.com.brirerix.cloud4mobile.android.samsung

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName

import br.com.brirerix.cloud4mobile.android.common.samsung.SamsungServiceHelper
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAdminRightsActivity

import kotlin.system.exitProcess

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The management agent's requests sent through the common library's client
 * (SamsungServiceHelper) to the service on a Samsung device under Robolectric, where the user
 * accepts the device-admin screen; every broadcast the app sends is printed with its extras.
 * Run with `mvn -B -q -Pstart test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    /**
     * Number of broadcasts already shown; printBroadcasts drops this many, so each call prints
     * only those sent after the previous call.
     */
    private var printed = 0

    @Test
    fun run() {
        val app = DeviceHost.app
        DeviceHost.samsungDevice()

        request("status") { SamsungServiceHelper.sendServiceStatusRequest(app) }
        request("device admin") { SamsungServiceHelper.sendAdminRequest(app) }

        println("(the system shows its device-admin screen; the user accepts it)")
        // The activity is built from the intent that the admin request started on the app, so it
        // is the one the service launched; setup() runs onCreate, which opens the system screen
        // for a result.
        val activity = Robolectric.buildActivity(RequestAdminRightsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val systemScreen = shadowOf(activity).nextStartedActivityForResult.intent
        // The component is made active before the result arrives because onActivityResult reads
        // the admin state again and ignores the result code.
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setActiveAdmin(systemScreen.getParcelableExtra<ComponentName>(DevicePolicyManager.EXTRA_DEVICE_ADMIN)!!)
        // Delivering the result runs onActivityResult, which sends the admin response that the
        // next line prints.
        shadowOf(activity).receiveResult(systemScreen, Activity.RESULT_OK, null)
        printBroadcasts()

        request("device info") { SamsungServiceHelper.sendSamsungDeviceInformationRequest(app, 1) }
        request("install /sdcard/missing.apk") { SamsungServiceHelper.sendInstallationRequest(app, "/sdcard/missing.apk", 2) }
        request("licence (the licence server refuses)") { SamsungServiceHelper.sendLicenseAgreementRequest(app, "BCK-KEY", "KPE-KEY") }
    }

    private fun request(name: String, send: () -> Unit) {
        println("> $name")
        send()
        // Services started by send run only when DeviceHost runs them, so their broadcasts exist
        // only after this call.
        DeviceHost.runStartedServices()
        printBroadcasts()
    }

    @Suppress("DEPRECATION")
    private fun printBroadcasts() {
        DeviceHost.broadcasts().drop(printed).forEach { intent ->
            println("< ${intent.action}")
            // Keys are sorted so the output does not depend on the order in the bundle.
            intent.extras?.let { extras -> extras.keySet().sorted().forEach { println("      $it = ${extras.get(it)}") } }
        }
        printed = DeviceHost.broadcasts().size
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartExample::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // The exit code is 0 only if the test passed, so a build step running this program
            // fails when the scenario fails.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
