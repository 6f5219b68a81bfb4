/*
 * Drives NetworkStateHelper through Robolectric's shadow ConnectivityManager and records each
 * listener callback as a word in heard. connected only swaps the active Wi-Fi network info.
 * connectivityChanges also broadcasts the connectivity action and runs the main looper, so the
 * receiver has reacted before the next step.
 */
package br.com.brirerix.framework.android.network

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkStateHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
    private val heard = mutableListOf<String>()
    private val helper = NetworkStateHelper(app, object : NetworkStateListener {
        override fun onNetworkAvailable() { heard += "available" }
        override fun onNetworkUnavailable() { heard += "unavailable" }
    })

    private fun connected(yes: Boolean) = connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        if (yes) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, if (yes) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))

    private fun connectivityChanges(yes: Boolean) {
        connected(yes)
        @Suppress("DEPRECATION")
        app.sendBroadcast(android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Without idling, the queued broadcast would not reach the receiver before the next step
        // or the assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listenerHearsTheCurrentStateWhenAskedThenEachChangeUntilUnregistered() {
        connected(true)
        // The network is connected and the current state is asked for, so "available" is heard
        // first.
        helper.registerReceiver(true)
        connectivityChanges(false)
        connectivityChanges(true)
        helper.unregisterReceiver()
        // A second unregister in a row must not throw.
        helper.unregisterReceiver()
        // The receiver is gone, so this change adds nothing and heard keeps its three entries.
        connectivityChanges(false)

        assertEquals(listOf("available", "unavailable", "available"), heard)
    }

    @Test
    fun currentStateIsToldOnlyWhenAskedAndConnected() {
        connected(true)
        // With false, nothing is reported at registration even while connected.
        helper.registerReceiver(false)
        helper.unregisterReceiver()
        connected(false)
        // The state is asked for, but the network is disconnected: registration reports nothing,
        // not "unavailable".
        helper.registerReceiver(true)

        assertEquals(emptyList<String>(), heard)
    }
}
