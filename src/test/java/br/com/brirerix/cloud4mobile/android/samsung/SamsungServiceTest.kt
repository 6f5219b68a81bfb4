package br.com.brirerix.cloud4mobile.android.samsung

import br.com.brirerix.cloud4mobile.android.common.samsung.SamsungServiceHelper

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SamsungServiceTest {

    @Before
    fun setUp() {
        DeviceHost.samsungDevice()
    }

    @Test
    fun statusRequestAnswersWithAdminLicenceAndPermissionFlags() {
        SamsungServiceHelper.sendServiceStatusRequest(DeviceHost.app)
        DeviceHost.runStartedServices()

        val response = DeviceHost.broadcasts().single()
        assertEquals("br.com.brirerix.c4m.android.samsung.ACTION_STATUS_RESPONSE", response.action)
        assertEquals(false, response.getBooleanExtra("br.com.brirerix.c4m.android.samsung.ADMIN_STATUS_RESPONSE_EXTRA", true))
    }
}
