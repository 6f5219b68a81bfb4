/*
 * Collects device identity details from Build, TelephonyManager and Settings.Secure: display
 * names, IMEIs, serial number, carrier and one hardware identifier. getHardwareId chains the
 * others, trying the default IMEI, then the serial number, then ANDROID_ID, and returns the first
 * usable value. The IMEI paths share one pipeline: read behind a READ_PHONE_STATE check, reject
 * empty or all-zero values with isValidImei, then complete 14-digit values with a computed check
 * digit. In the identifier methods, a missing permission or a SecurityException leads to null, an
 * empty list or the next fallback instead of an exception.
 */
package br.com.brirerix.framework.android.hardware

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import br.com.brirerix.framework.android.PermissionUtils
import br.com.brirerix.framework.android.logging.ILog
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper
import java.util.Locale
import java.util.regex.Pattern

class HardwareInfo2 {

    /**
     * The model is used alone when it already begins with the maker, and the match is
     * case-sensitive: maker "Google" with model "Pixel 7" gives "Google Pixel 7", while model
     * "Google Pixel" gives "Google Pixel".
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else capitalize(manufacturer) + " " + model
    }

    fun getDeviceManufacturer(): String {
        return capitalize(Build.MANUFACTURER)
    }

    fun getDeviceModel(): String {
        return Build.MODEL
    }

    fun getDeviceVersion(): String {
        return Build.VERSION.RELEASE
    }

    // Tries the IMEI first, then the serial number, then ANDROID_ID.
    fun getHardwareId(context: Context): String? {
        val log: ILog = Log4jWrapper(context, HardwareInfo2::class.java)
        try {
            // getDefaultImei already returns null for invalid values, and the repeated isValidImei
            // check also guards the non-null assertion that follows.
            val imei = getDefaultImei(context)
            if (isValidImei(imei)) {
                return fixImeiWithVerificationDigit(imei!!)
            }
        } catch (e: SecurityException) {
            log.w(
                "Something went wrong with getting device imei, trying other identifiers.",
                e
            )
        }

        // Tries to obtain the device primary hardware identifier.
        val serialNumber = getSerialNumber(context)
        // Null (missing permission or a SecurityException on Android O and later) and empty (an
        // unknown serial before O) both fall through to ANDROID_ID.
        if (!serialNumber.isNullOrEmpty()) {
            return serialNumber
        }

        // Tries to obtain the device state dependent hardware identifier.
        // The Android ID value can change after the device is wiped or re-flashed.
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // 9774d56d682e549c is rejected as an invalid ANDROID_ID.
        if (androidId == null || androidId == "9774d56d682e549c") {
            // Null here means none of the three sources gave a usable identifier.
            return null
        } else log.d("Device ANDROID_ID will be used as identifier")
        return androidId
    }

    /**
     * Returns zero, one or two IMEIs; an empty list means READ_PHONE_STATE is not granted or no
     * valid value was read.
     */
    fun getImeiList(context: Context): List<String> {
        val imeiList: MutableList<String> = ArrayList()
        val permissionUtil = PermissionUtils(
            context
        )
        val telephonyPermission = permissionUtil
            .hasGrantedAllAndroidPermissions(Manifest.permission.READ_PHONE_STATE)
        if (!telephonyPermission) {
            return imeiList
        }
        val telephonyManager = context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as TelephonyManager
        // Android API < 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 only the default identifier is read, so the list holds at most one
            // entry.
            val imei = getDefaultImei(context)
            if (TextUtils.isEmpty(imei)) {
                return imeiList
            }
            imeiList.add(fixImeiWithVerificationDigit(imei!!))
            return imeiList
        }
        val log: ILog = Log4jWrapper(context, HardwareInfo2::class.java)
        //--- Android API >= 23 ---
        // Slot 0
        var imei0 = getImeiOrMeid(telephonyManager, 0, log)
        // Slots that are empty, all zeros or unreadable are skipped, so an entry's index need not
        // match its slot.
        if (isValidImei(imei0)) {
            imei0 = fixImeiWithVerificationDigit(imei0!!)
            imeiList.add(imei0)
        }
        // Slot 1
        var imei1 = getImeiOrMeid(telephonyManager, 1, log)
        if (isValidImei(imei1)) {
            imei1 = fixImeiWithVerificationDigit(imei1!!)
            imeiList.add(imei1)
        }
        return imeiList
    }

    /**
     * Before Android O the per-slot getDeviceId is used; from O on the IMEI is tried first and the
     * MEID only when the IMEI is null. A SecurityException yields null, which the caller then
     * treats as invalid.
     */
    @SuppressLint("HardwareIds")
    private fun getImeiOrMeid(
        telephonyManager: TelephonyManager,
        slot: Int,
        log: ILog
    ): String? {
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                telephonyManager.getDeviceId(slot)
            else
                telephonyManager.getImei(slot) ?: telephonyManager.getMeid(slot)
        } catch (e: SecurityException) {
            log.w("Not authorized to get the IMEI/MEID.", e)
            null
        }
    }

    /**
     * Rejects null, empty and all-zero strings such as "000000000000000"; isEmpty runs first, so
     * Pattern.matches never receives null. Length and non-digit characters are not checked.
     */
    private fun isValidImei(imei: String?): Boolean {
        return (!TextUtils.isEmpty(imei)
                && !Pattern.matches("0+", imei))
    }

    @SuppressLint("HardwareIds")
    fun getDefaultImei(context: Context): String? {
        val log: ILog = Log4jWrapper(context, HardwareInfo2::class.java)
        val permissionUtil = PermissionUtils(
            context
        )
        val telephonyPermission = permissionUtil
            .hasGrantedAllAndroidPermissions(Manifest.permission.READ_PHONE_STATE)
        if (!telephonyPermission) {
            log.w("Not authorized to read imei.")
            return null
        }
        return try {
            val telephonyManager = context.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
            // The Elvis operator binds only to the else branch, so the MEID fallback applies from
            // Android O on, while older releases use getDeviceId as it is.
            val imei = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) telephonyManager.deviceId else telephonyManager.imei
                ?: telephonyManager.meid
            if (!isValidImei(imei)) {
                log.w("Invalid default imei/meid.")
                return null
            }
            imei
        } catch (e: SecurityException) {
            log.w("Not authorized to get the IMEI/MEID.", e)
            null
        }
    }

    /**
     * Returns null when READ_PHONE_STATE is missing on Android O and later or when a
     * SecurityException occurs. Before O it returns an empty string when Build.SERIAL is empty or
     * equals "unknown" ignoring case.
     */
    fun getSerialNumber(context: Context): String? {
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val permissionUtil = PermissionUtils(
                    context
                )
                val phonePermission = permissionUtil
                    .hasGrantedAllAndroidPermissions(Manifest.permission.READ_PHONE_STATE)
                if (phonePermission) Build.getSerial() else null
            } else {
                // Gets a hardware identifier for this device.
                val serialNumber = Build.SERIAL
                if (!TextUtils.isEmpty(serialNumber)) {
                    val lowercaseSerialNumber = serialNumber.lowercase(Locale.getDefault())
                    if (lowercaseSerialNumber.compareTo("unknown") != 0) {
                        return serialNumber
                    }
                }
                ""
            }
        } catch (e: SecurityException) {
            Log4jWrapper(
                context,
                HardwareInfo2::class.java
            ).w("Not authorized to get the SERIAL.", e)
            return null
        }
    }

    fun getDeviceCarrier(context: Context): String? {
        val telephonyManager = context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as TelephonyManager
        // The SIM operator name takes precedence, and the network operator name is used only when
        // the SIM name is empty.
        var carrier = telephonyManager.simOperatorName
        if (carrier.isEmpty()) {
            carrier = telephonyManager.networkOperatorName
        }
        val trimmedCarrier = carrier.trim { it <= ' ' }
        val isInvalid = (trimmedCarrier.isEmpty()
                || trimmedCarrier.equals("null", ignoreCase = true)
                || trimmedCarrier.equals("unknown", ignoreCase = true))
        // The trimmed copy is used only for the test: a valid name is returned with its original
        // whitespace, while a blank name, "null" or "unknown" gives null.
        return if (isInvalid) null else carrier
    }

    /**
     * Only a 14-character body gets a check digit appended, making 15 characters; any other
     * length, including an already complete 15-digit IMEI, is returned unchanged.
     */
    private fun fixImeiWithVerificationDigit(imei: String): String {
        if (imei.length != 14) {
            return imei
        }
        return imei + getImeiCheckDigit(imei)
    }

    /**
     * Computes the Luhn check digit: digits at even positions are added as they are, and digits at
     * odd positions are doubled, with a two-digit product adding both its digits. For
     * 49015420323751 the even digits sum to 22 and the doubled odd ones (18→9, 2, 8, 0, 4, 14→5,
     * 2) sum to 30, giving a total of 52, so the result is (10 - 2) % 10 = 8.
     */
    private fun getImeiCheckDigit(imei14digits: String): Int {
        val digits = IntArray(imei14digits.length)
        val chars = imei14digits.toCharArray()
        var idx = 0
        for (c in chars) {
            digits[idx++] = Character.getNumericValue(c)
        }
        var sum = 0
        for (i in digits.indices) {
            if (i % 2 == 0) {
                sum += digits[i]
            } else {
                var tmp = digits[i] * 2
                // For a doubled digit from 10 to 18, this adds the ones digit here and then the
                // tens digit, always 1, through tmp below.
                if (tmp >= 10) {
                    sum += tmp % 10
                    tmp /= 10
                }
                sum += tmp
            }
        }
        val digit = sum % 10
        // The outer modulo turns a sum already divisible by 10 into 0 instead of 10.
        return (10 - digit) % 10
    }

    /**
     * Uppercases only the first character and leaves the rest untouched, so "samsung" becomes
     * "Samsung"; null or empty input gives an empty string.
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    companion object {
        /**
         * Substring match against the lowercased manufacturer; the argument itself is not
         * lowercased, so only a lowercase argument can match letters: "sam" matches "Samsung" but
         * "Sam" does not.
         */
        fun isManufacturedBy(manufacturer: String): Boolean {
            return Build.MANUFACTURER.lowercase(Locale.getDefault())
                .contains(manufacturer)
        }
    }
}
