/*
 * Robolectric tests for CommonLauncherUtils. They cover the local broadcast of background images,
 * resetting the preferred home app, static and dynamic launcher passwords, and detecting and
 * starting the launcher. Each test works on the shared Robolectric application and its shadows.
 * The dynamic password test rebuilds the expected code itself with dynamicPassword, so that helper
 * must derive the code exactly as the checked code expects.
 */
package br.com.brirerix.cloud4mobile.android.common.launcher

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.telephony.TelephonyManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import br.com.brirerix.cloud4mobile.android.common.model.BackgroundImage
import br.com.brirerix.cloud4mobile.android.common.model.LauncherConfigurationCommon
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

import java.security.MessageDigest
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CommonLauncherUtilsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val launcherPackage = CommonLauncherUtils.C4M_LAUNCHER_PACKAGE_NAME

    /**
     * Names of the activities that currently answer a HOME intent, used to see whether
     * FakeLauncherActivity is enabled.
     */
    private fun homeActivities() = app.packageManager
        .queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
        .map { it.activityInfo.name }

    @Test
    fun backgroundImageBroadcastCarriesOnlyImagesWithAUrl() {
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }, IntentFilter(LauncherServiceConstants.LAUNCHER_APPLY_EXTRA_BACKGROUND_IMAGE))
        val configuration = LauncherConfigurationCommon().apply {
            horizontalBackgroundImage = BackgroundImage().apply { imageUrl = "https://example.com/h.png"; scaleType = 1 }
            verticalBackgroundImage = BackgroundImage()
        }

        CommonLauncherUtils.broadcastBackgroundImageChange(app, configuration, Log4jWrapper(app))
        // LocalBroadcastManager delivers through a main-thread handler, so the looper must run
        // before received holds anything.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = received.single()
        val horizontal = intent.getSerializableExtra(CommonLauncherUtils.HORIZONTAL_IMAGE) as BackgroundImage
        assertEquals("https://example.com/h.png", horizontal.imageUrl)
        // The vertical image has no URL, so it is left out of the intent.
        assertFalse(intent.hasExtra(CommonLauncherUtils.VERTICAL_IMAGE))
    }

    @Test
    fun resetOpensTheHomeChooserWhileTheFakeLauncherIsEnabledThenDisablesItAgain() {
        val fakeLauncher = FakeLauncherActivity::class.java.name
        var homesAtChooser = emptyList<String>()
        // Records the HOME activities at the moment the chooser is started. Comparing that
        // snapshot with the state afterwards shows the fake launcher was enabled only around the
        // call.
        val context = object : ContextWrapper(app) {
            override fun startActivity(intent: Intent) {
                homesAtChooser = homeActivities()
                super.startActivity(intent)
            }
        }
        assertFalse(fakeLauncher in homeActivities())

        CommonLauncherUtils.resetPreferredLauncherAndOpenChooser(context)

        assertTrue(fakeLauncher in homesAtChooser)
        assertFalse(fakeLauncher in homeActivities())
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, chooser.action)
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun staticPasswordsCompareIgnoringCaseAndOldOnesByTheirSha1() {
        // The same letters in another case match, but a missing final character does not.
        assertTrue(CommonLauncherUtils.isValidStaticPassword("Abc123", "aBC123"))
        assertFalse(CommonLauncherUtils.isValidStaticPassword("abc12", "abc123"))

        val sha1OfAbc = "a9993e364706816aba3e25717850c26c9cd0d89d"
        assertTrue(CommonLauncherUtils.isValidStaticPasswordForOldLauncher("abc", sha1OfAbc))
        // The plain password is not accepted as its own stored value; only its SHA-1 hex is.
        assertFalse(CommonLauncherUtils.isValidStaticPasswordForOldLauncher("abc", "abc"))
    }

    /** Today's six-digit code for an identifier, as the server derives it. */
    private fun dynamicPassword(identifier: String): String {
        // SHA-1 of the text's UTF-8 bytes as uppercase hex, two digits per byte.
        fun sha1(text: String) = MessageDigest.getInstance("SHA1").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
        // Takes the first six hex digits as a number, cut to at most six decimal digits. For
        // example, "FFFFFF" is 16777215 and gives "167772", while "00000A" is 10 and gives "10".
        fun sixDigits(hex: String) = hex.substring(0, 6).toLong(16).toString().take(6)
        // Today's date as month/day/year followed by a fixed midnight time, so the code changes
        // once a day.
        val day = String.format("%1\$tm/%1\$td/%1\$tY 00:00:00", Date())
        // The identifier's own six-digit code is placed between a fixed prefix and the date, then
        // hashed and cut again.
        return sixDigits(sha1("YOUR_SALT_HERE" + sixDigits(sha1(identifier)) + day))
    }

    @Test
    fun dynamicPasswordIsTodaysCodeOfTheImeiOrOfTheSerial() {
        // The permission lets the IMEI be read. Both the IMEI and the serial are set so that
        // either one can be checked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei("490154203237518")
        ShadowBuild.setSerial("R58M123456")

        assertTrue(CommonLauncherUtils.isValidDynamicPassword(app, dynamicPassword("490154203237518")))
        assertTrue(CommonLauncherUtils.isValidDynamicPassword(app, dynamicPassword("R58M123456")))
        // A serial differing in its last character yields another code and is refused.
        assertFalse(CommonLauncherUtils.isValidDynamicPassword(app, dynamicPassword("R58M123457")))
    }

    @Test
    fun launcherIsDefaultWhenItIsThePreferredHomeAndIsStartedOnlyWhenInstalled() {
        // Before the package is installed and preferred, the launcher is not default and starting
        // it opens nothing.
        assertFalse(CommonLauncherUtils.isC4MLauncherDefault(app))
        CommonLauncherUtils.startLauncher(app)
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = launcherPackage })
        // Makes the launcher's component the preferred handler of MAIN with HOME and DEFAULT,
        // which isC4MLauncherDefault then detects.
        @Suppress("DEPRECATION")
        app.packageManager.addPreferredActivity(
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) },
            IntentFilter.MATCH_CATEGORY_EMPTY, null, ComponentName(launcherPackage, "$launcherPackage.Home"))
        assertTrue(CommonLauncherUtils.isC4MLauncherDefault(app))

        CommonLauncherUtils.startLauncher(app)
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }
}
