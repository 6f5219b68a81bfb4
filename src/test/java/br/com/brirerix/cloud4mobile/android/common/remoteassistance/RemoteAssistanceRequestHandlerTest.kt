/*
 * Calls the remote assistance request handler directly, without a service, and reads its answer
 * from the broadcasts Robolectric records for the application. The first test seeds a real SQLite
 * database file, a preferences file and a log file. It then expects one success broadcast that
 * names the sender and points at a per-sender folder under the requested path, holding copies of
 * all three. The second test expects a blank or absent path to be answered as invalid, once per
 * call, whether or not the database and preferences arguments are given.
 */
package br.com.brirerix.cloud4mobile.android.common.remoteassistance

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST_EXTRAS
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.BROADCAST_REMOTE_ASSISTANCE_STATUS_RESULT
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.BROADCAST_REMOTE_ASSISTANCE_STATUS_SENDER
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.REMOTE_ASSISTANCE_ACTION_RESULT_INVALID_PATH
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS_EXTRA
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper
import br.com.brirerix.framework.android.logging.log4j.configureLogAnew

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteAssistanceRequestHandlerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The path travels as a string extra under the request action. A null path is passed straight
     * to putExtra, so the handler reads null back, which is one of the cases the blank-path test
     * covers.
     */
    private fun request(path: String?) = Intent(ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST).putExtra(ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST_EXTRAS, path)

    @Test
    fun remoteAssistanceCollectsDatabasePreferencesAndLogsUnderTheSender() {
        // The table exists only so the database file has content. The file returned by the run
        // block is what the handler copies and what the test later compares byte for byte.
        val database = app.openOrCreateDatabase("agent.db", Context.MODE_PRIVATE, null).run {
            execSQL("CREATE TABLE operation (id INTEGER)")
            // Closed before the handler runs, so the handler and the later byte comparison both
            // read the file as it was written.
            close()
            app.getDatabasePath("agent.db")
        }
        val settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // commit writes synchronously, so both values are stored before the handler reads them.
        // The export is expected to hold one line per key in the form key = value, in any order.
        settings.edit().putBoolean("locked", true).putInt("retries", 3).commit()
        val target = File(app.cacheDir, "ra")
        // Logging is set up before the call because the last assertion expects the copied log file
        // to contain the handler's own message about the preferences export.
        configureLogAnew()

        // Preferences are passed by name: the map key becomes the exported file name, so settings
        // gives sharedprefs/settings.txt.
        RemoteAssistanceRequestHandler.handleRemoteAssistanceRequest(app, "launcher", request(target.path), Log4jWrapper(app),
            database, mapOf("settings" to settings))

        val result = shadowOf(app).broadcastIntents.single()
        assertEquals(REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS, result.getStringExtra(BROADCAST_REMOTE_ASSISTANCE_STATUS_RESULT))
        assertEquals("launcher", result.getStringExtra(BROADCAST_REMOTE_ASSISTANCE_STATUS_SENDER))
        val collected = File(result.getStringExtra(REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS_EXTRA)!!)
        // The sender string becomes a subfolder of the requested path: ra plus launcher gives
        // ra/launcher, reported as an absolute path.
        assertEquals(File(target, "launcher").absolutePath, collected.path)
        assertArrayEquals(database.readBytes(), File(collected, "database/agent.db").readBytes())
        assertEquals(setOf("locked = true", "retries = 3"), File(collected, "sharedprefs/settings.txt").readLines().toSet())
        assertTrue(File(collected, "log/samsung-service.log").readText().contains("Sharedprefs exported."))
    }

    @Test
    fun blankPathIsAnsweredAsInvalid() {
        // A single space counts as a blank path, even with explicit null database and preferences
        // arguments.
        RemoteAssistanceRequestHandler.handleRemoteAssistanceRequest(app, "launcher", request(" "), Log4jWrapper(app), null, null)
        // This call leaves out the database and preferences arguments, so it relies on the
        // handler's defaults. Each of the two calls must still produce exactly one invalid-path
        // broadcast.
        RemoteAssistanceRequestHandler.handleRemoteAssistanceRequest(app, "launcher", request(null), Log4jWrapper(app))

        assertEquals(listOf(REMOTE_ASSISTANCE_ACTION_RESULT_INVALID_PATH, REMOTE_ASSISTANCE_ACTION_RESULT_INVALID_PATH),
            shadowOf(app).broadcastIntents.map { it.getStringExtra(BROADCAST_REMOTE_ASSISTANCE_STATUS_RESULT) })
    }
}
