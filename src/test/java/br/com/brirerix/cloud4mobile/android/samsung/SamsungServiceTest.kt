/*
 * Exercises the service's other request kinds end to end under Robolectric. Each test sends an
 * intent through SamsungServiceHelper, runs the started services through DeviceHost, then checks
 * the broadcasts and the state of the Knox fakes. Most replies are a single result broadcast whose
 * requested-action extra names the request, and result reads them. Status, admin and licence
 * replies use actions of their own. Tests also cover refusals that come before a request is
 * handled: another maker, an old SDK, no device admin, and a missing or unknown action. The
 * settings monitor tests also drive the monitor thread's looper and advance the main looper's
 * clock.
 */
package br.com.brirerix.cloud4mobile.android.samsung

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper

import br.com.brirerix.cloud4mobile.android.common.model.ApnSettings
import br.com.brirerix.cloud4mobile.android.common.model.Application
import br.com.brirerix.cloud4mobile.android.common.samsung.SamsungServiceHelper
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAdminRightsActivity
import br.com.brirerix.cloud4mobile.android.samsung.permission.SamsungLicenseSharedPrefHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.impl.mcdonalds.SettingsMonitorForegroundService

import com.samsung.android.knox.EnterpriseDeviceManager

import java.io.File
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SamsungServiceTest {

    private val app get() = DeviceHost.app
    /**
     * Looked up on each access, so the fake is bound to the current application.
     */
    private val device get() = EnterpriseDeviceManager.getInstance(app)

    @Before
    fun setUp() {
        // Samsung is set for every test, and the other-maker test resets it.
        DeviceHost.samsungDevice()
    }

    @Test
    fun statusRequestAnswersWithAdminLicenceAndPermissionFlags() {
        // Nothing has been set up, so all three flags must be false. Defaults of true make a
        // missing extra fail the check.
        SamsungServiceHelper.sendServiceStatusRequest(app)
        DeviceHost.runStartedServices()

        val response = DeviceHost.broadcasts().single()
        assertEquals(P + "ACTION_STATUS_RESPONSE", response.action)
        assertEquals(false, response.getBooleanExtra(P + "ADMIN_STATUS_RESPONSE_EXTRA", true))
        assertEquals(false, response.getBooleanExtra(P + "LICENSE_STATUS_RESPONSE_EXTRA", true))
        assertEquals(false, response.getBooleanExtra(P + "ANDR_PERM_RESPONSE_EXTRA", true))
    }

    @Test
    fun adminRequestAsksTheSystemForDeviceAdminAndAnswersWithTheOutcome() {
        // The app is not admin yet, so the service starts RequestAdminRightsActivity instead of
        // answering.
        SamsungServiceHelper.sendAdminRequest(app)
        DeviceHost.runStartedServices()

        val asking = shadowOf(app).nextStartedActivity
        assertEquals(RequestAdminRightsActivity::class.java.name, asking.component!!.className)
        val activity = Robolectric.buildActivity(RequestAdminRightsActivity::class.java, asking).setup().get()
        // The activity asks the system screen for admin rights for the same component that
        // makeAdmin activates.
        val systemScreen = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, systemScreen.action)
        assertEquals(adminComponent(), systemScreen.getParcelableExtra<ComponentName>(DevicePolicyManager.EXTRA_DEVICE_ADMIN))

        // The user accepts the system screen.
        makeAdmin()
        // The admin is made active before the result arrives, because the activity reports the
        // admin state it then finds. The reply is true and the activity finishes.
        shadowOf(activity).receiveResult(systemScreen, Activity.RESULT_OK, null)
        assertEquals(P + "ACTION_ADMIN_RESPONSE", DeviceHost.broadcasts().single().action)
        assertTrue(DeviceHost.broadcasts().single().getBooleanExtra(P + "ADMIN_STATUS_RESPONSE_EXTRA", false))
        assertTrue(activity.isFinishing)

        // Once admin, a request is answered at once.
        shadowOf(app).clearNextStartedActivities()
        SamsungServiceHelper.sendAdminRequest(app)
        DeviceHost.runStartedServices()
        assertNull(shadowOf(app).nextStartedActivity)
        // The earlier admin response stays at index 0, so this second answer is at index 1.
        assertTrue(DeviceHost.broadcasts()[1].getBooleanExtra(P + "ADMIN_STATUS_RESPONSE_EXTRA", false))
    }

    @Test
    fun licenceRequestStoresTheKeyAndReportsTheLicenceServersRefusal() {
        makeAdmin()
        // Both keys are given: the backward compatibility key is stored, and the KPE key starts an
        // activation.
        SamsungServiceHelper.sendLicenseAgreementRequest(app, "BCK-KEY", "KPE-KEY")
        DeviceHost.runStartedServices()

        // The activation's status broadcast reaches the manifest's licence receiver, which answers.
        assertEquals(
            listOf("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS", P + "ACTION_LICENSE_RESPONSE"),
            DeviceHost.broadcasts().map { it.action }
        )
        // The fake licence server refuses, so the answer is false. The stored state keeps the key
        // but stays unlicensed.
        assertFalse(DeviceHost.broadcasts()[1].getBooleanExtra(P + "LICENSE_STATUS_RESPONSE_EXTRA", true))
        val stored = SamsungLicenseSharedPrefHandler.getInstance(app)
        assertEquals("BCK-KEY", stored.backwardCompatibilityKey)
        assertFalse(stored.isLicensed)
    }

    @Test
    @Suppress("DEPRECATION")
    fun licenceRequestWithoutKpeKeyIsRefusedWithoutActivation() {
        makeAdmin()
        // The single-key overload is deprecated. With no KPE key there is no activation and no
        // Knox status broadcast, only the refusal.
        SamsungServiceHelper.sendLicenseAgreementRequest(app, "BCK-KEY")
        DeviceHost.runStartedServices()

        val reply = DeviceHost.broadcasts().single()
        assertEquals(P + "ACTION_LICENSE_RESPONSE", reply.action)
        assertFalse(reply.getBooleanExtra(P + "LICENSE_STATUS_RESPONSE_EXTRA", true))
    }

    @Test
    fun deviceInformationRequestAnswersWithTheDevicesFacts() {
        makeAdmin()
        // The serial must appear both as its own extra and, in quotes, inside the combined
        // information string.
        ShadowBuild.setSerial("R58N12345")
        SamsungServiceHelper.sendSamsungDeviceInformationRequest(app, 7)
        DeviceHost.runStartedServices()

        val reply = result(P + "ACTION_REQUEST_DEVICE_INFO_RESPONSE")
        assertEquals("7", reply.getStringExtra(REFERENCE))
        assertEquals("R58N12345", reply.getStringExtra(P + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_SERIAL_NUMBER"))
        assertTrue(reply.getBooleanExtra(P + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_ADMIN", false))
        assertFalse(reply.getBooleanExtra(P + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_LICENSE", true))
        assertEquals("33", reply.getStringExtra(P + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_VERSION"))
        assertEquals("KLM_STANDARD", reply.getStringExtra(P + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_LICENSE_TYPE"))
        assertTrue(reply.getStringExtra(P + "ACTION_REQUEST_DEVICE_INFO_EXTRAS")!!.contains("\"R58N12345\""))
    }

    @Test
    fun installRequestInstallsTheApkAndRestoresTheInstallationMode() {
        makeAdmin()
        // Sets mode 0 beforehand, so the test can tell that the service restores the mode it found
        // after installing.
        device.applicationPolicy.setApplicationInstallationMode(0)
        // The APK file has to exist, because a missing path is reported as a failed install in the
        // next test.
        val apk = File(app.cacheDir, "game.apk").apply { writeText("apk") }
        SamsungServiceHelper.sendInstallationRequest(app, apk.path, 5)
        DeviceHost.runStartedServices()

        val reply = result(P + "ACTION_INSTALL_APP")
        assertEquals(P + "ACTION_INSTALL_RESULT_SUCCESS", reply.getStringExtra(P + "ACTION_INSTALL_RESULT"))
        assertEquals(apk.path, reply.getStringExtra(P + "ACTION_EXTRAS_PATH"))
        assertEquals("5", reply.getStringExtra(REFERENCE))
        assertEquals(listOf(apk.path), device.applicationPolicy.installedApplicationPaths)
        assertEquals(0, device.applicationPolicy.applicationInstallationMode)
    }

    @Test
    fun installRequestReportsAMissingApkAndABlankPath() {
        makeAdmin()
        // Both requests are queued before running, and the replies come in send order. A path that
        // does not exist fails the install, a blank path is invalid, and nothing is installed.
        SamsungServiceHelper.sendInstallationRequest(app, "/sdcard/missing.apk", 5)
        SamsungServiceHelper.sendInstallationRequest(app, " ", 6)
        DeviceHost.runStartedServices()

        assertEquals(
            listOf(P + "ACTION_INSTALL_RESULT_INSTALL_FAILED", P + "ACTION_INSTALL_RESULT_INVALID_APP_PATH"),
            DeviceHost.broadcasts().map { it.getStringExtra(P + "ACTION_INSTALL_RESULT") }
        )
        assertTrue(device.applicationPolicy.installedApplicationPaths.isEmpty())
    }

    @Test
    fun blockRequestDisablesTheListedAppsAndUnblockEnablesThem() {
        makeAdmin()
        // Installed in the fake package manager so the service can disable it.
        knownPackages(GAME)
        SamsungServiceHelper.sendBlockApplications(app, 3, applications(GAME))
        DeviceHost.runStartedServices()

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getApplicationEnabledSetting(GAME))
        val reply = result(P + "ACTION_BLOCK_APPS")
        assertEquals(P + "block.RESULT_SUCCESS", reply.getStringExtra(P + "block.RESULT"))
        // A block request reports the block-all function alongside the success result.
        assertEquals(P + "block.BLOCK_APPS_ACTION_BLOCK_ALL", reply.getStringExtra(P + "ACTION_EXTRAS_BLOCK_APP_FUNCTION"))
        assertEquals("3", reply.getStringExtra(REFERENCE))

        // Unblocking sets the enabled state explicitly rather than returning it to default.
        SamsungServiceHelper.sendUnblockApplications(app, 4, applications(GAME))
        DeviceHost.runStartedServices()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getApplicationEnabledSetting(GAME))
    }

    @Test
    fun blockAllNeverDisablesThisAppNorPlayServices() {
        makeAdmin()
        // None of these packages may receive an enabled setting, so all three stay at default.
        knownPackages("com.google.android.gms", "com.google.android.instantapps.supervisor")
        SamsungServiceHelper.sendBlockApplications(
            app, 3, applications(app.packageName, "com.google.android.gms", "com.google.android.instantapps.supervisor")
        )
        DeviceHost.runStartedServices()

        listOf(app.packageName, "com.google.android.gms", "com.google.android.instantapps.supervisor").forEach {
            assertEquals(it, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getApplicationEnabledSetting(it))
        }
    }

    @Test
    fun emptyListsAreRejectedAndChangeNothing() {
        makeAdmin()
        // Four empty lists in one run. Only the block request answers, with invalid params, and no
        // app data is wiped.
        SamsungServiceHelper.sendBlockApplications(app, 3, arrayListOf())
        SamsungServiceHelper.wipeApplicationsData(app, arrayListOf())
        SamsungServiceHelper.sendGrantAllPermissionsRequest(app, arrayListOf())
        SamsungServiceHelper.removeAccountTypes(app, arrayListOf())
        DeviceHost.runStartedServices()

        // Only the block request answers; the others end without a reply.
        val reply = DeviceHost.broadcasts().single()
        assertEquals(P + "block.RESULT_INVALID_PARAMS", reply.getStringExtra(P + "block.RESULT"))
        assertTrue(device.applicationPolicy.dataWipedPackages.isEmpty())
    }

    @Test
    fun phoneRestrictionsReplaceTheApnsSetTheDefaultAndWhitelistCalls() {
        makeAdmin()
        val apnPolicy = device.apnSettingsPolicy
        // An APN created beforehand, whose id is then passed in the list of APNs to remove. It
        // must be gone after the request.
        val oldId = apnPolicy.createApnSettings(com.samsung.android.knox.net.apn.ApnSettings())
        // The arguments are the APNs to remove, the APNs to create, the default APN's name, the
        // incoming and outgoing numbers to allow, and reference 8.
        SamsungServiceHelper.sendTelephonyConfigurationPolicy(
            app, listOf(apn("old", oldId)), listOf(apn("work"), apn("backup")), "backup",
            listOf("010", "123"), listOf("190", "+551130"), 8
        )
        DeviceHost.runStartedServices()

        assertNull(apnPolicy.getApnSettings(oldId))
        assertEquals("backup", apnPolicy.getApnSettings(apnPolicy.preferredApn).name)
        val phone = device.phoneRestrictionPolicy
        // All calls are restricted with .* and each allowed number becomes .* followed by that
        // number, joined with |. So 010 and 123 give .*010|.*123.
        assertEquals(".*", phone.incomingCallRestriction)
        assertEquals(".*010|.*123", phone.incomingCallExceptionPattern)
        assertEquals(".*", phone.outgoingCallRestriction)
        // Regex metacharacters in a number are escaped, so the plus becomes \+ and the pattern
        // matches the literal number.
        assertEquals(".*190|.*\\+551130", phone.outgoingCallExceptionPattern)
        assertTrue("+551130".matches(Regex(phone.outgoingCallExceptionPattern)))
        val reply = result(P + "ACTION_SET_PHONE_RESTRICTIONS")
        assertEquals("8", reply.getStringExtra(REFERENCE))
        // False, because APNs were created.
        assertFalse(reply.getBooleanExtra(P + "ACTION_SET_TELEPHONY_CONFIG_EMPTY_APN_RESULT", true))
        assertEquals(
            listOf("work", "backup"),
            reply.getParcelableArrayListExtra<ApnSettings>(P + "ACTION_SET_TELEPHONY_CONFIG_APNS_SUCCESS_RESULT")!!.map { it.name }
        )
        assertTrue(reply.getStringArrayListExtra(P + "ACTION_SET_TELEPHONY_CONFIG_APNS_FAILURE_RESULT")!!.isEmpty())
        assertTrue(reply.getBooleanExtra(P + "ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_RESULT", false))
        assertTrue(reply.getBooleanExtra(P + "ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_RESULT", false))
        assertTrue(reply.getBooleanExtra(P + "ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_RESULT", false))
    }

    @Test
    fun phoneRestrictionsReportAnUnknownDefaultApnAndClearWhitelistsWhenEmpty() {
        makeAdmin()
        val phone = device.phoneRestrictionPolicy
        // Restrictions are set beforehand so the test can see that empty number lists clear them.
        phone.setIncomingCallRestriction(".*")
        phone.setOutgoingCallExceptionPattern(".*190")
        SamsungServiceHelper.sendTelephonyConfigurationPolicy(app, listOf(), listOf(apn("work")), "missing", listOf(), listOf(), 8)
        DeviceHost.runStartedServices()

        // No created APN is named "missing", so setting the default fails and no APN is preferred,
        // which the fake reports as -1.
        assertFalse(result(P + "ACTION_SET_PHONE_RESTRICTIONS").getBooleanExtra(P + "ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_RESULT", true))
        assertEquals(-1, device.apnSettingsPolicy.preferredApn)
        assertNull(phone.incomingCallRestriction)
        assertNull(phone.outgoingCallExceptionPattern)

        // With no APN created there is nothing to prefer, which counts as success.
        SamsungServiceHelper.sendTelephonyConfigurationPolicy(app, listOf(), listOf(), "work", listOf(), listOf(), 9)
        DeviceHost.runStartedServices()
        // Index 1 holds the second request's reply, which also reports the empty-APN result as
        // true.
        assertTrue(DeviceHost.broadcasts()[1].getBooleanExtra(P + "ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_RESULT", false))
        assertTrue(DeviceHost.broadcasts()[1].getBooleanExtra(P + "ACTION_SET_TELEPHONY_CONFIG_EMPTY_APN_RESULT", false))
    }

    @Test
    fun wipeApplicationDataClearsEachAppButItsOwnAndReportsTheFailures() {
        makeAdmin()
        knownPackages(GAME)
        // Three packages: the installed one is wiped, this app's own package is skipped without
        // being reported, and the unknown one is reported as a failure.
        SamsungServiceHelper.wipeApplicationsData(app, arrayListOf(GAME, app.packageName, "com.example.missing"))
        DeviceHost.runStartedServices()

        assertEquals(listOf(GAME), device.applicationPolicy.dataWipedPackages)
        val reply = result(P + "ACTION_WIPE_APPLICATION_DATA")
        assertEquals(listOf("com.example.missing"), reply.getStringArrayListExtra(P + "ACTION_WIPE_APP_DATA_EXTRAS"))
    }

    @Test
    fun permissionGrantGivesEachAppAllItsRuntimePermissions() {
        makeAdmin()
        knownPackages(GAME)
        SamsungServiceHelper.sendGrantAllPermissionsRequest(app, arrayListOf(GAME))
        DeviceHost.runStartedServices()

        assertEquals(1, device.applicationPolicy.getRuntimePermissionState(GAME))
        // Called only for its checks that exactly one reply answers the grant action.
        result(P + "ACTION_APPLICATION_PERMISSION_GRANT")
    }

    @Test
    fun removeAccountTypesRemovesOnlyTheAccountsOfEachType() {
        makeAdmin()
        val accounts = AccountManager.get(app)
        // Two accounts of different types. Only the listed type is removed, and this request sends
        // no broadcast.
        accounts.addAccountExplicitly(Account("user@example.com", "com.google"), null, null)
        accounts.addAccountExplicitly(Account("user", "com.example"), null, null)
        SamsungServiceHelper.removeAccountTypes(app, arrayListOf("com.google"))
        DeviceHost.runStartedServices()

        assertEquals(0, accounts.getAccountsByType("com.google").size)
        assertEquals(1, accounts.getAccountsByType("com.example").size)
        assertTrue(DeviceHost.broadcasts().isEmpty())
    }

    @Test
    fun setupForTheClientLocksTheDeviceDownAndStartsTheSettingsMonitor() {
        makeAdmin()
        // Both packages must be installed: the launcher is granted runtime permissions, and the
        // settings app is what the monitor stops.
        knownPackages(LAUNCHER, SETTINGS)
        // Only this client name triggers the setup. Any other name changes nothing, as the next
        // test checks.
        SamsungServiceHelper.sendSetupForClient(app, "MCDONALDS")
        DeviceHost.runStartedServices()

        listOf("com.google", "com.microsoft.office.outlook.USER_ACCOUNT", "com.microsoft.workaccount").forEach {
            // Each account type gets .* as its addition blacklist, which blocks every new account
            // of that type.
            assertEquals(it, listOf(".*"), device.deviceAccountPolicy.getAdditionBlackList(it))
        }
        val restrictions = device.restrictionPolicy
        assertFalse(restrictions.isScreenPinningAllowed || restrictions.isStopSystemAppAllowed)
        assertFalse(restrictions.isWallpaperChangeAllowed || restrictions.isShareListAllowed)
        assertEquals(1, device.applicationPolicy.getRuntimePermissionState(LAUNCHER))
        result(P + "ACTION_SETUP_FOR_CLIENT")

        // The monitor runs in the foreground, with its notification built from the app's resources.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.settings_monitor_service_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(R.drawable.ic_lock_outline_white_48dp, notification.smallIcon.resId)
        // One second of main-looper time leads to exactly one stop of the settings app.
        settingsMonitorRunsFor(Duration.ofSeconds(1))
        assertEquals(listOf(SETTINGS), device.applicationPolicy.stoppedApps)
    }

    @Test
    fun setupForAnotherClientChangesNothing() {
        makeAdmin()
        SamsungServiceHelper.sendSetupForClient(app, "OTHER")
        DeviceHost.runStartedServices()

        assertTrue(DeviceHost.broadcasts().isEmpty())
        assertTrue(device.deviceAccountPolicy.getAdditionBlackList("com.google").isEmpty())
        assertTrue(device.restrictionPolicy.isScreenPinningAllowed)
    }

    @Test
    fun settingsMonitorStopsClosingTheSettingsOnceToldTo() {
        makeAdmin()
        knownPackages(LAUNCHER, SETTINGS)
        // With command 1 the monitor keeps closing the settings app: after two seconds it has been
        // stopped twice. Command 0 below ends that.
        SamsungServiceHelper.sendSetupForClient(app, "MCDONALDS", monitorCommand(1))
        DeviceHost.runStartedServices()
        settingsMonitorRunsFor(Duration.ofSeconds(2))
        assertEquals(2, device.applicationPolicy.stoppedApps.size)

        SamsungServiceHelper.sendSetupForClient(app, "MCDONALDS", monitorCommand(0))
        DeviceHost.runStartedServices()
        // Five more seconds pass with no further stop, so the count stays at two.
        settingsMonitorRunsFor(Duration.ofSeconds(5))
        assertEquals(2, device.applicationPolicy.stoppedApps.size)
        // The stop ends the service, so no sticky restart resumes the monitor, and its notification goes.
        assertFalse(DeviceHost.isRunning(SettingsMonitorForegroundService::class.java))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun wipeDeviceLiftsThePoliciesThenWipesWithOrWithoutTheSdCard() {
        makeAdmin()
        // The camera is disabled beforehand, so the test can see the wipe request lift the policy.
        device.restrictionPolicy.setCameraState(false)
        SamsungServiceHelper.sendWipeRequest(app, true)
        DeviceHost.runStartedServices()

        assertTrue(device.restrictionPolicy.isCameraEnabled)
        // The fake records flags 3 for the wipe that includes the SD card and 1 for the wipe
        // without it.
        assertEquals(3, device.deviceSecurityPolicy.lastWipeFlags)

        SamsungServiceHelper.sendWipeRequest(app, false)
        DeviceHost.runStartedServices()
        assertEquals(1, device.deviceSecurityPolicy.lastWipeFlags)
    }

    @Test
    fun requestNeedingAdminIsRefusedWhileTheAppIsNotDeviceAdmin() {
        // No admin has been set, so the request is refused before any wipe and the fake records no
        // flags.
        SamsungServiceHelper.sendWipeRequest(app, true)
        DeviceHost.runStartedServices()

        assertEquals(P + "GENERIC_ERROR_NOT_DEVICE_ADMIN", DeviceHost.broadcasts().single().getStringExtra(ERROR))
        assertNull(device.deviceSecurityPolicy.lastWipeFlags)
    }

    @Test
    fun requestWithoutOrWithAnUnknownActionIsAnInvalidIntent() {
        // Started directly rather than through the helper: first with no action, then with an
        // action the service does not know. Both replies must be invalid-intent errors.
        app.startForegroundService(Intent(app, SamsungService::class.java))
        app.startForegroundService(Intent(P + "ACTION_UNKNOWN").setComponent(ComponentName(app, SamsungService::class.java)))
        DeviceHost.runStartedServices()

        assertEquals(
            listOf(P + "GENERIC_ERROR_RESULT_INVALID_INTENT", P + "GENERIC_ERROR_RESULT_INVALID_INTENT"),
            DeviceHost.broadcasts().map { it.getStringExtra(ERROR) }
        )
        // The reply to the unknown action does not echo the requested action.
        assertFalse(DeviceHost.broadcasts()[1].hasExtra(REQUESTED_ACTION))
    }

    @Test
    fun requestOnAnotherMakersDeviceIsRefused() {
        // Undoes the manufacturer set in setUp, so the host counts as another maker's device.
        ShadowBuild.reset()
        SamsungServiceHelper.sendServiceStatusRequest(app)
        DeviceHost.runStartedServices()

        assertEquals(P + "GENERIC_ERROR_NOT_SAMSUNG_DEVICE", DeviceHost.broadcasts().single().getStringExtra(ERROR))
    }

    @Test
    fun requestOnAnUnsupportedVersionIsRefusedWithItsActionAndReference() {
        val sdk = Build.VERSION.SDK_INT
        // Lowers SDK_INT to 16 for this request only. The finally puts the real value back so
        // other tests see the normal SDK.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 16)
        try {
            SamsungServiceHelper.sendSamsungDeviceInformationRequest(app, 9)
            DeviceHost.runStartedServices()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        // Even the refusal is sent as a result broadcast that names the request and echoes
        // reference 9.
        val reply = result(P + "ACTION_REQUEST_DEVICE_INFO")
        assertEquals(P + "GENERIC_ERROR_INVALID_SAMSUNG_DEVICE", reply.getStringExtra(ERROR))
        assertEquals("9", reply.getStringExtra(REFERENCE))
    }

    /**
     * The component the system admin screen names and that makeAdmin activates.
     */
    private fun adminComponent() = ComponentName(app, DeviceAdminReceiver::class.java)

    private fun makeAdmin() {
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(adminComponent())
    }

    private fun knownPackages(vararg packageNames: String) {
        packageNames.forEach { shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it }) }
    }

    /**
     * Wraps package names as Application models in an ArrayList, the list type the helper takes.
     */
    private fun applications(vararg packageNames: String) =
        packageNames.mapTo(ArrayList()) { Application().apply { packageName = it } }

    /**
     * Builds an APN model with the given name and id, using -1 as the id when none is given. Only
     * the name and id differ between the APNs used here.
     */
    private fun apn(name: String, id: Long = -1) =
        ApnSettings(id, "$name.apn", "default", -1, name, null, null, null, "724", "05", null, null, null, null, null)

    /**
     * Puts the command under the extra key that the setup request passes on to the settings
     * monitor.
     */
    private fun monitorCommand(command: Int) =
        Bundle().apply { putInt("br.com.brirerix.c4m.mcdonalds.EXTRA_SETTINGS_MONITOR", command) }

    /** The only result broadcast, checked to answer the given action. */
    private fun result(requestedAction: String): Intent {
        // single() fails the test unless exactly one broadcast was sent.
        val reply = DeviceHost.broadcasts().single()
        assertEquals(P + "ACTION_BROADCAST_RESULT", reply.action)
        assertEquals(requestedAction, reply.getStringExtra(REQUESTED_ACTION))
        return reply
    }

    /** Lets the monitor's thread take its commands, then lets the given time pass on the main thread. */
    private fun settingsMonitorRunsFor(time: Duration) {
        // Idles only the looper of the thread with the monitor's name, so queued commands are
        // handled before time moves on.
        ShadowLooper.getAllLoopers().filter { it.thread.name == "SETTINGS_MONITOR_THREAD" }.forEach { shadowOf(it).idle() }
        // idleFor advances the main looper's clock and runs the delayed work that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(time)
    }

    companion object {
        /**
         * P ends with a dot, so each extra name is P followed by the constant's name.
         */
        private const val P = "br.com.brirerix.c4m.android.samsung."
        private const val REFERENCE = "br.com.brirerix.c4m.android.C4M_OPERATION_REF"
        private const val ERROR = P + "GENERIC_ERROR_RESULT"
        private const val REQUESTED_ACTION = P + "ACTION_BROADCAST_EXTRAS_REQUESTED_ACTION"
        private const val GAME = "com.example.game"
        private const val LAUNCHER = "br.com.brirerix.cloud4mobile.android.launcher"
        private const val SETTINGS = "com.android.settings"
    }
}
