/*
 * Robolectric tests for device inventory readers: device name, hardware id, IMEI list, carrier,
 * RAM, internal storage and SIM subscriptions. Values are planted in shadow Build,
 * TelephonyManager, ActivityManager, StatFs and SubscriptionManager, then read back through the
 * helpers. The hardware-id test walks its fallback chain by changing one input at a time.
 */
package br.com.brirerix.framework.android.hardware

import android.Manifest
import android.app.ActivityManager
import android.os.Environment
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class HardwareInfoTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This shadow is shared by every test in the class, and each test sets the operator names it
     * relies on.
     */
    private val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
    private val hardware = HardwareInfo2()

    @Test
    fun inventoryReadsNameIdsCarrierMemoryStorageAndSimCards() {
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-G991B")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        telephony.setImei("49015420323751")
        // The default IMEI and slot 0 hold the same digits. The IMEI list below has one entry per
        // slot, in slot order.
        telephony.setImei(0, "49015420323751")
        telephony.setImei(1, "356938035643809")
        // An empty SIM operator name makes the carrier come from the network operator name
        // instead.
        telephony.setSimOperatorName("")
        telephony.setNetworkOperatorName("Vivo")
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4096L shl 20; availMem = 1024L shl 20 })
        // The data directory gets 1000 total blocks, 500 free and 400 available. The expected
        // values use 4096-byte blocks, so total is 1000 × 4096 and available uses the 400, not the
        // 500.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 400)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+5511999990000").setCarrierName("Vivo").setIccId("8955").buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setCarrierName("").buildSubscriptionInfo())

        // The manufacturer is capitalised and joined to the model with one space.
        assertEquals("Samsung SM-G991B", hardware.getDeviceName())
        // The expected id is the 14 planted digits plus one more digit, and the same 15-digit
        // value leads the IMEI list. The slot-1 value, already 15 digits, comes back unchanged.
        assertEquals("490154203237518", hardware.getHardwareId(app))
        assertEquals(listOf("490154203237518", "356938035643809"), hardware.getImeiList(app))
        assertEquals("Vivo", hardware.getDeviceCarrier(app))
        assertEquals(listOf(4096L shl 20, 1024L shl 20), RamMemoryInfo().run { listOf(getTotalRamMemory(app), getAvailableRamMemory(app)) })
        assertEquals(listOf(1000L * 4096, 400L * 4096), StorageInfo().run { listOf(totalInternalStorage, avaliableInternalStorage) })
        assertEquals(listOf(listOf("+5511999990000", "Vivo", "8955"), listOf(null, null, null)),
            SimCardInfo().getAllAvailable(app).map { listOf(it.lineNumber, it.carrier, it.iccid?.ifEmpty { null }) })
    }

    @Test
    fun hardwareIdFallsBackFromImeiToSerialToAndroidId() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // An all-zero IMEI is not used; with the permission granted, the id falls back to the
        // serial.
        telephony.setImei("000000000000000")
        ShadowBuild.setSerial("R58M123456")
        assertEquals("R58M123456", hardware.getHardwareId(app))

        // Without phone-state permission the serial is not returned even though it is still set.
        // The ANDROID_ID from secure settings is used instead.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b")
        assertEquals("1a2b3c4d5e6f7a8b", hardware.getHardwareId(app))

        // This particular ANDROID_ID value gives null instead of being returned as the id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        assertNull(hardware.getHardwareId(app))
    }

    @Test
    fun carrierIsTheSimOperatorAndAPlaceholderNameIsNone() {
        telephony.setSimOperatorName("Claro")
        telephony.setNetworkOperatorName("Vivo")
        // When a SIM operator name is set, it is preferred over the network operator name.
        assertEquals("Claro", hardware.getDeviceCarrier(app))

        // A padded "Unknown" counts as no carrier, and the network name is not used as a fallback
        // in this case.
        telephony.setSimOperatorName(" Unknown ")
        assertNull(hardware.getDeviceCarrier(app))
    }
}
