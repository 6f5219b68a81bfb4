/*
 * Robolectric tests for device-admin and lock-task helpers. The shadow DevicePolicyManager is
 * built up step by step: active admin, device owner, profile owner, then lock-task packages.
 * Helpers are checked after each step, so every assertion depends on the shadow calls made before
 * it.
 */
package br.com.brirerix.framework.android.admin

import android.app.Activity
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName

import br.com.brirerix.cloud4mobile.android.common.Utils
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdminUtilsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val policyManager = app.getSystemService(DevicePolicyManager::class.java)
    /**
     * The same component serves as active admin and device owner in both tests.
     */
    private val admin = ComponentName(app, "android.app.admin.DeviceAdminReceiver")

    @Test
    fun adminAndOwnersAreToldPerPackage() {
        assertFalse(DeviceAdminUtils2.isDeviceAdmin(app, admin))
        shadowOf(policyManager).setActiveAdmin(admin)
        shadowOf(policyManager).setDeviceOwner(admin)

        assertTrue(DeviceAdminUtils2.isDeviceAdmin(app, admin))
        assertTrue(DeviceAdminUtils2.isDeviceOwner(app))
        // The older and the newer helper both report device owner from the same shadow state.
        assertTrue(DeviceAdminUtils.isDeviceOwner(app))
        // Being device owner does not make this app a profile owner.
        assertFalse(DeviceAdminUtils2.isProfileOwnerApp(app))
        // Device ownership by this app alone leaves hasAndroidEnterprise false. It turns true only
        // after the profile owner below is set.
        assertFalse(Utils.hasAndroidEnterprise(app))

        // With a profile owner from another package set, the enterprise checks report profile
        // owner and not device owner, even though this app is still device owner.
        shadowOf(policyManager).setProfileOwner(ComponentName("com.google.android.apps.work.clouddpc", "com.google.android.apps.work.clouddpc.Admin"))
        assertTrue(Utils.hasAndroidEnterprise(app))
        assertTrue(Utils.isAndroidEnterpriseProfileOwner(app))
        assertFalse(Utils.isAndroidEnterpriseDeviceOwner(app))
    }

    @Test
    fun lockTaskStartsOnlyWhenThePolicyPermitsThisApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val activityManager = app.getSystemService(ActivityManager::class.java)
        val log = Log4jWrapper(app)

        // Before this app is device owner with its package allow-listed, starting lock task leaves
        // the mode at NONE.
        LockTaskUtils.startLockTaskMode(activity, log)
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activityManager.lockTaskModeState)

        shadowOf(policyManager).setDeviceOwner(admin)
        // Allow-listing this app's package is what isLockTaskModeAllowed then reports as true.
        policyManager.setLockTaskPackages(admin, arrayOf(app.packageName))
        assertTrue(DeviceAdminUtils2.isLockTaskModeAllowed(app, app.packageName))
        LockTaskUtils.startLockTaskMode(activity, log)
        // With the policy in place, start enters LOCKED and stop returns the mode to NONE.
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.lockTaskModeState)

        LockTaskUtils.stopLockTaskMode(activity, log)
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activityManager.lockTaskModeState)
    }
}
