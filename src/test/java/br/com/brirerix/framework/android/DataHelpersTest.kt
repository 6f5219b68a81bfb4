/*
 * Robolectric tests for small data helpers: Gson exclusion through @GsonIgnore, key/value JSON
 * building, string trimming and hex, UTC date formatting, shared-preference export, list search,
 * condition polling and the singleton holders. Each test builds its own inputs and checks only
 * return values or written files. The one piece of global state touched is the JVM default time
 * zone, which is changed and then restored.
 */
package br.com.brirerix.framework.android

import android.content.Context

import br.com.brirerix.cloud4mobile.android.common.SingletonHolder
import br.com.brirerix.cloud4mobile.android.common.SingletonHolder2
import br.com.brirerix.framework.android.collections.ListUtils
import br.com.brirerix.framework.android.gson.GsonIgnore
import br.com.brirerix.framework.android.gson.GsonIgnoreStrategy
import br.com.brirerix.framework.android.gson.GsonUtils
import br.com.brirerix.framework.android.unittests.wait.WaitUtils

import com.google.gson.GsonBuilder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DataHelpersTest {

    /**
     * The annotation sits on the type, so any Session-typed field is dropped from Gson output even
     * when that field carries no annotation of its own.
     */
    @GsonIgnore
    class Session(val token: String)

    class Device(val name: String, @GsonIgnore val password: String, val session: Session)

    @Test
    fun jsonLeavesOutIgnoredFieldsAndTypesAndPairsKeysWithValues() {
        /**
         * Only GsonIgnoreStrategy is registered. The expected JSON keeps name, drops the annotated
         * password and drops the Session field because of its type.
         */
        val gson = GsonBuilder().setExclusionStrategies(GsonIgnoreStrategy()).create()

        assertEquals("""{"name":"SM-G991B"}""", gson.toJson(Device("SM-G991B", "1234", Session("abc"))))
        /**
         * Arguments alternate key, value, and every value is written as a string: 7 becomes "7",
         * true becomes "true", and the trailing key with no value gets an empty string.
         */
        assertEquals("""{"id":"7","enrolled":"true","alias":""}""", GsonUtils.asJsonString("id", 7, "enrolled", true, "alias"))
        /**
         * With no arguments the result is null, not an empty object.
         */
        assertNull(GsonUtils.asJsonString())
    }

    @Test
    fun stringHelpersTrimOnlyLeadingWhitespaceAndWriteHex() {
        // Only the leading tab is removed and the inner space stays; input that is all whitespace
        // trims to an empty string.
        assertEquals("a b", StringUtils.trimStart("\ta b"))
        assertEquals("", StringUtils.trimStart(" \t"))
        // isEmpty counts whitespace-only text as empty.
        assertTrue(StringUtils.isEmpty(" \n"))
        // Each byte becomes two upper-case hex digits read as unsigned: -1 gives FF and 10 gives
        // 0A.
        assertEquals("FF0A", StringUtils.bytesToHex(byteArrayOf(-1, 10)))
        assertTrue(StringUtils.getStackTraceString(IllegalStateException("boom"))!!.startsWith("java.lang.IllegalStateException: boom"))
    }

    @Test
    fun utcDateIsFormattedInUtcWhateverTheDefaultZone() {
        val defaultZone = TimeZone.getDefault()
        // A zone five hours ahead makes local time differ from UTC in the hour field, so the
        // assertion passes only if the helper formats in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"))
        try {
            assertEquals(ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH")),
                DateUtils.getCurrentDateStringInUtc("yyyy-MM-dd HH"))
        } finally {
            // The restore sits in finally so later tests see the original zone even when the
            // assertion fails.
            TimeZone.setDefault(defaultZone)
        }
    }

    @Test
    fun preferencesAreExportedOnePerLineOrReportedAsNotWritten() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("agent", Context.MODE_PRIVATE)
        prefs.edit().putString("server", "https://mdm.example").putLong("lastSync", 42L).commit()
        val file = File(app.cacheDir, "agent.txt")

        // Each preference becomes one "key = value" line. Line order is not checked, because both
        // sides are compared as sets.
        assertTrue(SharedPrefUtils.exportSharedPref(prefs, file))
        assertEquals(setOf("server = https://mdm.example", "lastSync = 42"), file.readLines().toSet())
        // A missing parent folder is not created; the export returns false instead of throwing.
        assertFalse(SharedPrefUtils.exportSharedPref(prefs, File(app.cacheDir, "missing/agent.txt")))
    }

    @Test
    fun listsFindTheFirstMatchAndWaitsEndWhenTheConditionHoldsOrTimeRunsOut() {
        val seen = mutableListOf<String>()
        ListUtils.forEach(listOf("mail", "maps", "game")) { seen += it }
        // find returns the first element in list order that matches. It returns null when nothing
        // matches.
        assertEquals("maps", ListUtils.find(seen) { it.startsWith("ma") && it != "mail" })
        assertNull(ListUtils.find(seen) { it == "camera" })

        var polls = 0
        // The condition is polled until it returns true. The count of 2 shows polling stops on the
        // first success.
        assertTrue(WaitUtils.waitForCondition({ ++polls == 2 }, 5000))
        assertEquals(2, polls)
        polls = 0
        // This condition would need eleven polls, and the 300 ms limit runs out first, so the wait
        // returns false.
        assertFalse(WaitUtils.waitForCondition({ ++polls > 10 }, 300))
    }

    private class Settings(val name: String) {
        /**
         * The holder is built from the constructor reference and keeps the instance made on the
         * first getInstance call.
         */
        companion object : SingletonHolder<Settings, String>(::Settings)
    }

    private class Pair(val first: String, val second: Int) {
        companion object : SingletonHolder2<Pair, String, Int>(::Pair)
    }

    @Test
    fun singletonIsBuiltOnceFromTheFirstArguments() {
        // Later arguments are ignored: "second" and "third" both return the object built with
        // "first".
        assertSame(Settings.getInstance("first"), Settings.getInstance("second"))
        assertEquals("first", Settings.getInstance("third").name)
        val pair = Pair.getInstance("a", 1)
        // The two-argument holder behaves the same way, keeping "a" and 1 from the first call.
        assertSame(pair, Pair.getInstance("b", 2))
        assertEquals(listOf("a", 1), listOf(pair.first, pair.second))
    }
}
