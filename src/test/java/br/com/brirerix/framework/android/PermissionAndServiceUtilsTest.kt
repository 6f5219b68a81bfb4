/*
 * Robolectric tests for permission, usage-stats and running-service helpers. Each helper is driven
 * through shadow system services. Every test sets one piece of shadow state (granted permissions,
 * app-op mode or the running-service list), calls a helper, then flips that state and calls again.
 * This checks each helper on both sides of a single switch.
 */
package br.com.brirerix.framework.android

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.Service
import android.content.ComponentName

import br.com.brirerix.cloud4mobile.android.common.PermissionsUtils
import br.com.brirerix.cloud4mobile.android.common.Utils

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionAndServiceUtilsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun permissionsCountAsGrantedOnlyWhenAllAre() {
        // The order here must match the order the helper requests in, because assertArrayEquals
        // compares element by element.
        val mandatory = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)

        // With only phone-state granted, asking for that one permission is true and adding camera
        // makes it false. An empty argument list is false, not vacuously true.
        assertTrue(PermissionUtils(app).hasGrantedAllAndroidPermissions(Manifest.permission.READ_PHONE_STATE))
        assertFalse(PermissionUtils(app).hasGrantedAllAndroidPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA))
        assertFalse(PermissionUtils(app).hasGrantedAllAndroidPermissions())
        // The no-argument static check passes with only phone-state granted, while the mandatory
        // check fails. So these two checks do not look at the same set of permissions.
        assertTrue(PermissionsUtils.hasGrantedAllAndroidPermissions(app))
        assertFalse(PermissionsUtils.hasGrantedAllMandatoryPermissions(app))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PermissionsUtils.requestPermissions(activity)
        // requestPermissions asks the activity for exactly the four mandatory permissions, in this
        // order.
        assertArrayEquals(mandatory, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        shadowOf(app).grantPermissions(*mandatory)
        // Granting those four is enough for the mandatory check to pass.
        assertTrue(PermissionsUtils.hasGrantedAllMandatoryPermissions(app))
    }

    @Test
    fun usageStatsAccessNeedsTheOpAllowedNotJustDefault() {
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_DEFAULT must count as not granted; only MODE_ALLOWED makes the check true.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        assertFalse(Utils.hasGetUsageStatsPermission(app))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        assertTrue(Utils.hasGetUsageStatsPermission(app))
    }

    @Test
    fun serviceWaitsTellWhetherTheServiceReachedTheState() {
        val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java))
        // The shadow reports one running service whose component is the base Service class, the
        // same class the helpers are asked about below.
        activityManager.setServices(listOf(ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, Service::class.java) }))

        // The last argument is the wait limit. While the service is listed, waiting for start
        // succeeds and waiting for stop fails when the limit runs out.
        assertTrue(ServicesUtils.waitServiceStart(app, Service::class.java, 1))
        assertFalse(ServicesUtils.waitServiceStop(app, Service::class.java, 1))
        activityManager.setServices(emptyList())
        // Once the list is emptied, the stop wait succeeds and isServiceRunning reports false.
        assertTrue(ServicesUtils.waitServiceStop(app, Service::class.java, 1))
        assertFalse(ServicesUtils.isServiceRunning(app, Service::class.java))
    }
}
