/*
 * Checks several model classes. It covers when an application's execution restriction applies now,
 * the integer-to-enum lookups and their fallbacks, a Parcel round trip of ApnSettings, and Java
 * serialization plus toString masking of LauncherConfigurationCommon. Restriction cases are built
 * around the current minute of the day so the window boundaries are hit exactly.
 */
package br.com.brirerix.cloud4mobile.android.common.model

import android.os.Parcel
import android.widget.ImageView

import br.com.brirerix.cloud4mobile.android.common.Utils
import br.com.brirerix.cloud4mobile.android.common.launcher.LauncherPasswordType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ModelTest {

    /**
     * Builds an application with one restriction on today, or on a later day through dayOffset,
     * and asks whether it is restricted now. The day uses 0 for Sunday, as LocalDate's 7 % 7
     * gives.
     */
    private fun restrictedNow(start: Int, end: Int, wholeDay: Boolean = false, dayOffset: Int = 0) = Application().apply {
        addRestriction(ApplicationExecutionRestriction().apply {
            dayOfWeek = (LocalDate.now().dayOfWeek.value + dayOffset) % 7
            offsetStart = start
            offsetEnd = end
            isTodayRestrictionsDisabled = wholeDay
        })
    }.isRestrictedNow

    @Test
    fun todaysWindowIncludesItsStartAndExcludesItsEnd() {
        val now = Utils.getCurrentMinuteOfDay()

        // The window is the allowed time: now at its start is allowed, and now at its end is
        // already restricted.
        assertFalse(restrictedNow(now, 1440))
        assertTrue(restrictedNow(0, now))
        // A disabled day is restricted all day, but only on its own day. Without restrictions,
        // nothing is restricted.
        assertTrue(restrictedNow(0, 1440, wholeDay = true))
        assertFalse(restrictedNow(0, 0, wholeDay = true, dayOffset = 1))
        assertFalse(Application().isRestrictedNow)
    }

    @Test
    fun codesMapToTheirConstantsAndUnknownCodesToTheFallback() {
        assertEquals(OperationLogMessage.APPLICATION_INSTALLATION_FILE_NOT_FOUND, OperationLogMessage.get(127))
        // OperationLogMessage and GeneralOperationStatus fall back to a constant for codes they
        // lack, while VpnType, BackgroundImageScaleType and LauncherPasswordType return null.
        assertEquals(OperationLogMessage.NO_MESSAGE, OperationLogMessage.get(124))
        assertEquals(GeneralOperationStatus.ERROR, GeneralOperationStatus.get(5))
        assertEquals(GeneralOperationStatus.NO_STATUS, GeneralOperationStatus.get(6))
        assertEquals(EnrollProgress.UNKNOWN, EnrollProgress.getEnrollProgressEnum(7))
        assertEquals(EnrollResult.MAX_NUMBER_DEVICES_ENROLLED_EXCEEDED, EnrollResult.getEnrollResultEnum(5))
        assertEquals(EnrollStatus.ENROLLED, EnrollStatus.getEnrollStatusEnum(1))
        assertEquals(VpnType.L2TP_IPSEC_PSK, VpnType.getVpnType(2))
        assertNull(VpnType.getVpnType(9))
        assertEquals(ImageView.ScaleType.CENTER_CROP, BackgroundImageScaleType.getAndroidScaleType(1))
        assertNull(BackgroundImageScaleType.getAndroidScaleType(8))
        assertEquals(LauncherPasswordType.DYNAMIC, LauncherPasswordType.getLauncherPasswordTypeFromInt(1))
        assertNull(LauncherPasswordType.getLauncherPasswordTypeFromInt(3))
    }

    @Test
    fun apnSettingsSurviveAParcel() {
        // Fifteen positional arguments with nulls in several slots, so the parcel must keep nulls
        // apart from values.
        val apn = ApnSettings(7, "internet.example", "default,supl", 1, "Example", null, null, "http://mms.example",
            "724", "05", "secret", "8080", null, null, "user")
        val parcel = Parcel.obtain()
        apn.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0)

        assertEquals(apn, ApnSettings.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun launcherConfigurationSerializesWithItsRestrictionsAndNeverPrintsThePassword() {
        val configuration = LauncherConfigurationCommon().apply {
            password = "1234"
            whiteList = arrayListOf(Application().apply {
                packageName = "com.example.mail"
                addRestriction(ApplicationExecutionRestriction().apply { dayOfWeek = 1; offsetStart = 480; offsetEnd = 1080 })
            })
        }
        // A Java serialization round trip, which fails if any nested object, such as a
        // restriction, is not serializable.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(configuration) }.toByteArray()
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as LauncherConfigurationCommon

        val restriction = copy.whiteList.single().executionRestrictions.single()
        assertEquals(listOf(1, 480, 1080), listOf(restriction.dayOfWeek, restriction.offsetStart, restriction.offsetEnd))
        // toString prints the password as ****, never the value 1234.
        assertTrue(copy.toString().contains("password: ****,"))
    }
}
