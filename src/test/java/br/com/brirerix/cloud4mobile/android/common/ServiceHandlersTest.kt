/*
 * Checks that LauncherServiceHandler and LgMdmDeviceManagerServiceHandler send their requests as
 * service starts aimed at a fixed package and action. The extras must sit under the keys the
 * receiving services read. Both requests are sent first and then read back from the shadow
 * application, which hands out started services in the order they were started. So the launcher
 * intent must be taken before the LG one.
 */
package br.com.brirerix.cloud4mobile.android.common

import br.com.brirerix.cloud4mobile.android.common.launcher.LauncherServiceConstants
import br.com.brirerix.cloud4mobile.android.common.launcher.LauncherServiceHandler
import br.com.brirerix.cloud4mobile.android.common.lge.LgMdmDeviceManagerServiceHandler
import br.com.brirerix.cloud4mobile.android.common.lge.LgServiceConstants
import br.com.brirerix.cloud4mobile.android.common.model.Application
import br.com.brirerix.cloud4mobile.android.common.model.LauncherConfigurationCommon

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceHandlersTest {

    @Test
    fun launcherAndLgRequestsAreExplicitIntentsUnderTheNamesTheirServicesRead() {
        val app = RuntimeEnvironment.getApplication()
        val configuration = LauncherConfigurationCommon()
        LauncherServiceHandler.sendLauncherConfiguration(app, configuration)
        LgMdmDeviceManagerServiceHandler.sendBlockApplications(app, 42, arrayListOf(Application()))

        val launcher = shadowOf(app).nextStartedService
        assertEquals(LauncherServiceConstants.LAUNCHER_PACKAGE_NAME, launcher.`package`)
        assertEquals(LauncherServiceConstants.LAUNCHER_ACTION_FILTER_APPLY_CONFIGURATION, launcher.action)
        // assertSame passes only if the stored extra is the very object handed in, not an equal
        // copy.
        assertSame(configuration, launcher.getSerializableExtra(LauncherServiceConstants.LAUNCHER_CONFIGURATIONS))

        val lg = shadowOf(app).nextStartedService
        assertEquals(LgServiceConstants.LGE_SERVICE_PACKAGE_NAME, lg.`package`)
        assertEquals(LgServiceConstants.LG_SERVICE_ACTION_FILTER_BLOCK_APPS, lg.action)
        assertEquals(LgServiceConstants.BLOCK_APPS_ACTION_FUNCTION_BLOCK_APPS,
            lg.getStringExtra(LgServiceConstants.LG_SERVICE_ACTION_FILTER_BLOCK_APPS_EXTRA_FUNCTION))
        // The one-element application list arrives as a serializable List of one entry.
        assertEquals(1, (lg.getSerializableExtra(LgServiceConstants.LG_SERVICE_ACTION_FILTER_BLOCK_APPS_EXTRA_APPS) as List<*>).size)
        // The integer operation id 42 is sent as the string "42", under two keys at once.
        assertEquals("42", lg.getStringExtra("br.com.brirerix.c4m.android.C4M_OPERATION_REF"))
        assertEquals("42", lg.getStringExtra("br.com.brirerix.cloud4mobile.android.lge.EXTRA_OPERATION_REF"))
    }
}
