/*
 * Sends each request through SamsungServiceHelper, lets DeviceHost start the resolved service and
 * deliver its work, then checks the result broadcast extras and the state left in the Knox device
 * fakes. Tests mark the default admin component active when the request needs device admin.
 * Private helpers apply policies, build app configurations and send VPN or email settings, each
 * returning what the newest broadcast carries. The cases cover runtime permission prompts,
 * uninstalling, per-policy statuses, app restrictions, browser URL lists routed through the
 * firewall, VPN profiles, email accounts and remote assistance export. Extra names are built from
 * the NS and RA prefixes.
 */
package br.com.brirerix.cloud4mobile.android.samsung

import android.Manifest
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle

import br.com.brirerix.cloud4mobile.android.common.model.ConfigurationProperty
import br.com.brirerix.cloud4mobile.android.common.model.ConfigurationPropertyType
import br.com.brirerix.cloud4mobile.android.common.model.EmailAccountConfigurationCommon
import br.com.brirerix.cloud4mobile.android.common.model.VpnConfigurationCommon
import br.com.brirerix.cloud4mobile.android.common.model.VpnType
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.PolicyType
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.Status
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyWrapper
import br.com.brirerix.cloud4mobile.android.common.policy.extensions.ApplicationConfigurationData
import br.com.brirerix.cloud4mobile.android.common.samsung.SamsungServiceHelper
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAndroidPermissionsActivity
import br.com.brirerix.framework.android.logging.log4j.Log4jConfigurator

import com.samsung.android.knox.EnterpriseDeviceManager

import java.io.File

import org.junit.Assert.assertArrayEquals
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

/** The requests that reach the service through SamsungServiceHelper, one after another. */
@RunWith(RobolectricTestRunner::class)
class NewRequestsTest {

    /**
     * A getter rather than a stored value, so each read goes through DeviceHost and gets the
     * application of the current test run.
     */
    private val app get() = DeviceHost.app
    /**
     * Looked up on every access, so the Knox fake is always the one bound to the current
     * application.
     */
    private val device get() = EnterpriseDeviceManager.getInstance(app)
    private val devicePolicyManager get() = app.getSystemService(DevicePolicyManager::class.java)

    @Before
    fun setUp() {
        // Sets the manufacturer so the service treats the host as a Samsung device. The other test
        // file shows that with another maker every request is refused with a generic error.
        DeviceHost.samsungDevice()
    }

    /**
     * Registers the default DeviceAdminReceiver component as the active admin. Without it,
     * requests that need device admin are refused.
     */
    private fun makeAdminActive() =
        shadowOf(devicePolicyManager).setActiveAdmin(ComponentName(app, DeviceAdminReceiver::class.java))

    /**
     * Always reads the newest broadcast. The !! makes a test fail at once if that broadcast
     * carries no extras.
     */
    private fun lastResult(): Bundle = DeviceHost.broadcasts().last().extras!!

    /**
     * Sets the property only while the block runs. The finally restores the previous value, or
     * clears the property when there was none, so a level never leaks into later tests even if the
     * block throws.
     */
    private fun withKnoxApiLevel(level: Int, block: () -> Unit) {
        val previous = System.getProperty("knox.api.level")
        System.setProperty("knox.api.level", level.toString())
        try {
            block()
        } finally {
            if (previous == null) System.clearProperty("knox.api.level") else System.setProperty("knox.api.level", previous)
        }
    }

    /**
     * Sends every policy in one wrapper under operation reference 9, and the reply must echo that
     * reference as the string "9". Returns the wrapper the service sends back, in which each
     * policy carries its own status.
     */
    private fun applyPolicies(vararg policies: PolicyData): PolicyWrapper {
        val wrapper = PolicyWrapper().apply { policies.forEach { addPolicy(it) } }
        SamsungServiceHelper.sendPolicyConfiguration(app, 9, wrapper)
        DeviceHost.runStartedServices()
        assertEquals("9", lastResult().getString("br.com.brirerix.c4m.android.C4M_OPERATION_REF"))
        return lastResult().getSerializable("$NS.policy.RESULT") as PolicyWrapper
    }

    /**
     * Stores the properties on the configuration as JSON restrictions, which the service turns
     * into the app restrictions bundle checked further down.
     */
    private fun appConfiguration(packageName: String, vararg properties: ConfigurationProperty) =
        ApplicationConfigurationData(packageName).apply { saveRestrictionsAsJson(properties.toList()) }

    /**
     * Passes the type's numeric value and no child properties. BUNDLE and BUNDLEARRAY entries are
     * built directly with a child list instead.
     */
    private fun property(key: String, value: Any, type: ConfigurationPropertyType) =
        ConfigurationProperty(key, value, type.value, null)

    // S4

    @Test
    fun permissionRequestAsksTheUserAndAnswersWithTheOutcome() {
        // The permission is not held yet, so the service sends no reply of its own and starts an
        // activity to ask the user. The answer later comes from that activity.
        SamsungServiceHelper.sendAndroidPermissionsRequest(app)
        DeviceHost.runStartedServices()
        assertTrue(DeviceHost.broadcasts().isEmpty())

        // The activity is built from the very intent the service started, so it sees the same
        // extras.
        val activity = Robolectric.buildActivity(
            RequestAndroidPermissionsActivity::class.java, shadowOf(app).nextStartedActivity
        ).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)

        // Grants the permission before delivering the result, as a user grant would leave it. The
        // activity then broadcasts a true response and finishes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val response = DeviceHost.broadcasts().single()
        assertEquals("$NS.ACTION_ANDR_PERM_RESPONSE", response.action)
        assertTrue(response.getBooleanExtra("$NS.ANDR_PERM_RESPONSE_EXTRA", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun permissionAlreadyHeldIsAnsweredWithoutAsking() {
        // With the permission already held, the service answers true at once and starts no
        // activity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        SamsungServiceHelper.sendAndroidPermissionsRequest(app)
        DeviceHost.runStartedServices()

        assertTrue(DeviceHost.broadcasts().single().getBooleanExtra("$NS.ANDR_PERM_RESPONSE_EXTRA", false))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // S7

    @Test
    fun uninstallRequestUninstallsTheApp() {
        makeAdminActive()
        // The package must be installed in the fake package manager for the service to find it.
        // The Knox fake then records each package it uninstalls.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.notes" })
        SamsungServiceHelper.sendUninstallationRequest(app, "com.example.notes")
        DeviceHost.runStartedServices()

        assertEquals("$NS.ACTION_UNINSTALL_APP", lastResult().getString("$NS.ACTION_BROADCAST_EXTRAS_REQUESTED_ACTION"))
        assertEquals("$NS.ACTION_UNINSTALL_RESULT_SUCCESS", lastResult().getString("$NS.ACTION_UNINSTALL_RESULT"))
        assertEquals("com.example.notes", lastResult().getString("$NS.ACTION_EXTRAS_PACKAGE"))
        assertEquals(listOf("com.example.notes"), device.applicationPolicy.uninstalledPackages)
    }

    @Test
    fun uninstallRefusesUnknownOwnAndBlankPackages() {
        makeAdminActive()
        // Each case expects its own result. A package that is not installed fails, this app's own
        // package fails as the same package, and a blank name is reported with the install-side
        // invalid-name constant. None of them reaches the uninstall call.
        listOf(
            "com.example.unknown" to "$NS.ACTION_UNINSTALL_RESULT_FAILED",
            app.packageName to "$NS.ACTION_UNINSTALL_RESULT_FAILED_SAME_PKG",
            " " to "$NS.ACTION_INSTALL_RESULT_INVALID_PACKAGE_NAME"
        ).forEach { (packageName, result) ->
            SamsungServiceHelper.sendUninstallationRequest(app, packageName)
            // Each request runs before the next one is sent, so lastResult reads that request's
            // own answer.
            DeviceHost.runStartedServices()
            assertEquals(result, lastResult().getString("$NS.ACTION_UNINSTALL_RESULT"))
        }
        assertTrue(device.applicationPolicy.uninstalledPackages.isEmpty())
    }

    // S9

    @Test
    fun launcherPolicyRequestIsAppliedAndReturnedWithItsStatusAndFlag() {
        makeAdminActive()
        // Reference 7 with status bar expansion set to false. The reply echoes the reference under
        // the operation key, sets the launcher flag to true, and the device ends with expansion
        // disallowed.
        SamsungServiceHelper.sendStatusBarExpansionConfigurationForLauncher(app, 7, false)
        DeviceHost.runStartedServices()

        val result = lastResult()
        assertEquals("$NS.ACTION_APPLY_POLICY", result.getString("$NS.ACTION_BROADCAST_EXTRAS_REQUESTED_ACTION"))
        assertEquals("7", result.getString("$NS.operation.REFERENCE"))
        assertTrue(result.getBoolean("$NS.APPLY_POLICY_LAUNCHER_FLAG"))
        // The single policy in the returned wrapper holds the per-policy status.
        val policy = (result.getSerializable("$NS.policy.RESULT") as PolicyWrapper).basePolicies.single()
        assertEquals(Status.SUCCESS, policy.status)
        assertFalse(device.restrictionPolicy.isStatusBarExpansionAllowed)
    }

    @Test
    fun eachPolicyCarriesItsOwnStatus() {
        makeAdminActive()
        // Camera off is applied, app restrictions sent without a configuration fail, and system
        // update stays pending. Statuses come back in the order the policies were added.
        val result = applyPolicies(
            PolicyData(PolicyType.CAMERA, false),
            PolicyData(PolicyType.SET_APP_RESTRICTIONS, true),
            PolicyData(PolicyType.SYSTEM_UPDATE, true)
        )
        assertEquals(listOf(Status.SUCCESS, Status.FAILURE, Status.PENDING), result.basePolicies.map { it.status })
        // The default of true makes the check fail if the flag is missing. A request that is not
        // from the launcher must carry false.
        assertFalse(lastResult().getBoolean("$NS.APPLY_POLICY_LAUNCHER_FLAG", true))
        assertFalse(device.restrictionPolicy.isCameraEnabled)

        // At Knox API level 19, an app configuration is answered as not available on the device
        // instead of being applied.
        withKnoxApiLevel(19) {
            val notAvailable = applyPolicies(appConfiguration("com.example.notes", property("k", "v", ConfigurationPropertyType.STRING)))
            assertEquals(Status.NOT_AVAILABLE_ON_DEVICE, notAvailable.basePolicies.single().status)
        }
    }

    @Test
    fun everyPolicyTypeReachesItsExecutorOrStaysPending() {
        makeAdminActive()
        // Policy types that the service leaves pending. Every other type sent must end in success.
        val withoutExecutor = setOf(PolicyType.SYSTEM_UPDATE, PolicyType.DEBUGGING_FEATURES,
            PolicyType.INSTALL_UNKNOWN_SOURCES, PolicyType.PERMISSION_POLICY)
        // SET_APP_RESTRICTIONS needs an app configuration: it is covered below.
        val result = applyPolicies(*PolicyType.values().filter { it != PolicyType.SET_APP_RESTRICTIONS }
            .map { PolicyData(it, false) }.toTypedArray())

        // The type name is passed as the assertion message, so a failure names the policy. Every
        // policy here was sent with the value false.
        result.basePolicies.forEach {
            assertEquals(it.policyType.name, if (it.policyType in withoutExecutor) Status.PENDING else Status.SUCCESS, it.status)
        }
        // Sending false turns these features off in the fake: the status and navigation bars are
        // hidden, and factory reset and the microphone are disallowed.
        assertTrue(device.kioskMode.isStatusBarHidden && device.kioskMode.isNavigationBarHidden)
        assertFalse(device.restrictionPolicy.isFactoryResetAllowed || device.restrictionPolicy.isMicrophoneEnabled)
        // Wi-Fi is never turned off on the device; the policy response warns of it instead.
        assertTrue(device.restrictionPolicy.isWiFiAllowed)
        assertEquals(0, device.applicationPolicy.applicationInstallationMode)
    }

    @Test
    fun appConfigurationBecomesTheAppRestrictionsBundle() {
        makeAdminActive()
        // Covers every property type. Scalars become entries of the same type, a multiselect
        // string is split on spaces into a string array, a bundle becomes a nested Bundle, and a
        // bundle array becomes a list of Bundles in order.
        val result = applyPolicies(
            appConfiguration(
                "com.example.notes",
                property("sync", true, ConfigurationPropertyType.BOOLEAN),
                property("limit", 5, ConfigurationPropertyType.INTEGER),
                property("days", "mon tue", ConfigurationPropertyType.MULTISELECT),
                property("server", "notes.example", ConfigurationPropertyType.STRING),
                ConfigurationProperty("account", "", ConfigurationPropertyType.BUNDLE.value, listOf(
                    property("user", "ana", ConfigurationPropertyType.STRING),
                    property("ssl", true, ConfigurationPropertyType.BOOLEAN))),
                ConfigurationProperty("signatures", "", ConfigurationPropertyType.BUNDLEARRAY.value, listOf(
                    property("text", "Regards", ConfigurationPropertyType.STRING),
                    property("text", "Thanks", ConfigurationPropertyType.STRING)))
            )
        )

        assertEquals(Status.SUCCESS, result.basePolicies.single().status)
        val restrictions = device.applicationPolicy.getApplicationRestrictions("com.example.notes")
        // Exactly these keys, so the service writes no extra entries.
        assertEquals(setOf("sync", "limit", "days", "server", "account", "signatures"), restrictions.keySet())
        val account = restrictions.getBundle("account")!!
        assertEquals("ana", account.getString("user"))
        assertTrue(account.getBoolean("ssl"))
        // Both children use the key text, yet each lands in its own Bundle, in the order given.
        assertEquals(listOf("Regards", "Thanks"), restrictions.getParcelableArrayList<Bundle>("signatures")!!.map { it.getString("text") })
        assertTrue(restrictions.getBoolean("sync"))
        assertEquals(5, restrictions.getInt("limit"))
        // "mon tue" is split into two entries.
        assertArrayEquals(arrayOf("mon", "tue"), restrictions.getStringArray("days"))
        assertEquals("notes.example", restrictions.getString("server"))
    }

    @Test
    fun chromeUrlListsGoThroughTheFirewallOnOlderEnterpriseApis() {
        makeAdminActive()
        // At Knox API level 26, the browser's URL blacklist and whitelist become firewall domain
        // filter rules instead of restrictions.
        withKnoxApiLevel(26) {
            val chrome = appConfiguration(
                "com.android.chrome",
                property("URLBlacklist", "[\"bad.example\", \"worse.example\"]", ConfigurationPropertyType.STRING),
                property("URLWhitelist", "[\"good.example\"]", ConfigurationPropertyType.STRING),
                property("HomepageLocation", "start.example", ConfigurationPropertyType.STRING)
            )
            // Applied twice, and the second run must still leave exactly one domain rule for the
            // package, not two.
            applyPolicies(chrome)
            val result = applyPolicies(chrome)

            assertEquals(Status.SUCCESS, result.basePolicies.single().status)
            // The JSON arrays become deny and allow domains, keeping their order. Only the
            // homepage key stays in the restrictions bundle.
            val rule = device.firewall.getDomainFilterRules(listOf("com.android.chrome")).single()
            assertEquals(listOf("bad.example", "worse.example"), rule.denyDomains)
            assertEquals(listOf("good.example"), rule.allowDomains)
            assertEquals(setOf("HomepageLocation"), device.applicationPolicy.getApplicationRestrictions("com.android.chrome").keySet())
        }
    }

    // S11

    private fun vpn(name: String, type: VpnType?) = VpnConfigurationCommon().apply {
        profileName = name
        serverAddress = "vpn.example"
        // A null type stands for a type value the service does not know, so 99 is sent. The test
        // expects that request to fail and create no profile.
        vpnType = type?.value ?: 99
        userName = "ana"
        userPassword = "secret"
        isPptpEncryptionEnabled = true
        ipsecPreSharedKey = "psk"
        // The device password is applied through DevicePolicyManager, where the first VPN test
        // reads it back.
        devicePassword = "4321abcd"
    }

    /**
     * Sends under reference 11 and returns the extras of the newest broadcast.
     */
    private fun sendVpn(configuration: VpnConfigurationCommon): Bundle {
        SamsungServiceHelper.sendVpnConfiguration(app, 11, configuration)
        DeviceHost.runStartedServices()
        return lastResult()
    }

    @Test
    fun vpnRequestCreatesTheProfile() {
        makeAdminActive()
        val result = sendVpn(vpn("Office", VpnType.PPTP))

        assertEquals("$NS.ACTION_CONFIGURE_VPN_RESULT_SUCCESS", result.getString("$NS.ACTION_CONFIGURE_VPN_RESULT"))
        assertEquals("Office", result.getString("$NS.ACTION_CONFIGURE_VPN_RESULT_PROFILE_NAME"))
        assertEquals("11", result.getString("br.com.brirerix.c4m.android.C4M_OPERATION_REF"))
        // The fake profile reports its type by name, so PPTP comes back as the string "PPTP".
        val profile = device.vpnPolicy.getProfile("Office")
        assertEquals(
            listOf("vpn.example", "PPTP", "ana", "secret", true),
            listOf(profile.serverName, profile.vpnType, profile.userName, profile.userPassword, profile.enablePPTPEncryption)
        )
        assertEquals("4321abcd", shadowOf(devicePolicyManager).lastSetPassword)
    }

    @Test
    fun vpnRequestAnswersAlreadyConfiguredAndFailed() {
        makeAdminActive()
        // The first profile uses the pre-shared key type, and its key is stored on the profile.
        sendVpn(vpn("Office", VpnType.L2TP_IPSEC_PSK))
        assertEquals("psk", device.vpnPolicy.getProfile("Office").ipsecPreSharedKey)

        // Same profile name, different type: the service answers "already configured" and keeps
        // the first profile's type unchanged.
        val again = sendVpn(vpn("Office", VpnType.PPTP))
        assertEquals("$NS.ACTION_CONFIGURE_VPN_RESULT_ALREADY_CONFIGURED", again.getString("$NS.ACTION_CONFIGURE_VPN_RESULT"))
        assertEquals("L2TP_IPSEC_PSK", device.vpnPolicy.getProfile("Office").vpnType)

        // An unknown type fails and leaves no profile under that name.
        val unknownType = sendVpn(vpn("Home", null))
        assertEquals("$NS.ACTION_CONFIGURE_VPN_RESULT_FAILED", unknownType.getString("$NS.ACTION_CONFIGURE_VPN_RESULT"))
        assertNull(device.vpnPolicy.getProfile("Home"))
    }

    // S12

    private fun emailAccount(address: String?) = EmailAccountConfigurationCommon().apply {
        // The address is nullable, and a null address is the case the service refuses.
        emailAddress = address
        incomingProtocol = "imap"
        incomingServerAddress = "imap.example"
        incomingServerPort = 993
        incomingServerLogin = "ana"
        incomingServerPassword = "in-secret"
        outgoingProtocol = "smtp"
        outgoingServerAddress = "smtp.example"
        outgoingServerPort = 587
        outgoingServerLogin = "ana.out"
        outgoingServerPassword = "out-secret"
        // Only these three flags are set and the other booleans keep their default of false, which
        // is why false values sit among them in the expected account list.
        isIncomingServerUseSSL = true
        isIncomingServerAcceptAllCertificates = true
        isOutgoingServerUseTLS = true
    }

    /**
     * Reference 12 must come back under the operation reference key. Returns only the result
     * string.
     */
    private fun sendEmailAccount(configuration: EmailAccountConfigurationCommon): String? {
        SamsungServiceHelper.sendEmailAccountConfiguration(app, 12, configuration)
        DeviceHost.runStartedServices()
        assertEquals("12", lastResult().getString("$NS.operation.REFERENCE"))
        return lastResult().getString("$NS.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT")
    }

    @Test
    fun emailAccountRequestAddsTheAccountWithEveryField() {
        makeAdminActive()
        assertEquals("$NS.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_SUCCESS", sendEmailAccount(emailAccount("ana@example")))

        // The fake looks accounts up by login, incoming host and protocol.
        val accountId = device.emailAccountPolicy.getAccountId("ana", "imap.example", "imap")
        // The fake returns the account as a flat list in field order, starting with the address
        // and the incoming and outgoing settings, followed by the six booleans.
        assertEquals(
            listOf("ana@example", "imap", "imap.example", 993, "ana", "in-secret", "smtp", "smtp.example", 587, "ana.out", "out-secret",
                true, false, true, false, true, false),
            device.emailAccountPolicy.getAccount(accountId)
        )
        // The configuration that was sent comes back serialized in the reply.
        val returned = lastResult().getSerializable("$NS.ACTION_CONFIGURE_EMAIL_ACCOUNT_EXTRAS") as EmailAccountConfigurationCommon
        assertEquals("ana@example", returned.emailAddress)
    }

    @Test
    fun emailAccountRequestAnswersAlreadyConfiguredAndFailed() {
        makeAdminActive()
        sendEmailAccount(emailAccount("ana@example"))
        // The second account reuses the same login, host and protocol with a different address,
        // and the service answers "already configured".
        assertEquals("$NS.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_ALREADY_CONFIGURED", sendEmailAccount(emailAccount("other@example")))

        // A null address with a fresh login fails, and the fake then reports -1 for the account id
        // because no such account exists.
        val refused = emailAccount(null).apply { incomingServerLogin = "bea" }
        assertEquals("$NS.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_FAILED", sendEmailAccount(refused))
        assertEquals(-1L, device.emailAccountPolicy.getAccountId("bea", "imap.example", "imap"))
    }

    // S18

    @Test
    fun remoteAssistanceRequestCopiesTheLogsUnderThePath() {
        makeAdminActive()
        // Seeds a known first line in the service's log file inside the configured log directory,
        // so the copy can be checked by how it starts.
        File(Log4jConfigurator.getInstance().getLogDir(app), "samsung-service.log").writeText("a log line")
        val destination = File(app.cacheDir, "ra")
        SamsungServiceHelper.sendRemoteAssistanceRequest(app, destination.path)
        DeviceHost.runStartedServices()

        val status = DeviceHost.broadcasts().last()
        assertEquals("$RA.ACTION_BROADCAST_STATUS", status.action)
        assertEquals("$RA.ACTION_RESULT_SUCCESS", status.getStringExtra("$RA.ACTION_RESULT_STATUS"))
        // The sender is the service's own name, which also names the per-sender folder under the
        // destination.
        assertEquals("samsung-service", status.getStringExtra("$RA.ACTION_BROADCAST_SENDER"))
        val exported = File(destination, "samsung-service")
        assertEquals(exported.absolutePath, status.getStringExtra("$RA.ACTION_RESULT_SUCCESS_EXTRA"))
        // Checked with startsWith, so any lines written after the seeded one do not matter.
        assertTrue(File(exported, "samsung-service.log").readText().startsWith("a log line"))
    }

    @Test
    fun remoteAssistanceWithBlankPathAnswersInvalidPath() {
        makeAdminActive()
        // A single space is a blank path, answered with the invalid-path status as the only
        // broadcast.
        SamsungServiceHelper.sendRemoteAssistanceRequest(app, " ")
        DeviceHost.runStartedServices()

        assertEquals("$RA.ACTION_RESULT_INVALID_PATH", DeviceHost.broadcasts().single().getStringExtra("$RA.ACTION_RESULT_STATUS"))
    }

    /**
     * Prefixes of the service's extra names and of the remote assistance extra names. Each key is
     * a prefix, a dot and the constant's name.
     */
    companion object {
        private const val NS = "br.com.brirerix.c4m.android.samsung"
        private const val RA = "br.com.brirerix.c4m.android.library.ra"
    }
}
