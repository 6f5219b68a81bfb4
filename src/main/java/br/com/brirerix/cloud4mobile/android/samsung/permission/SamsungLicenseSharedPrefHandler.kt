package br.com.brirerix.cloud4mobile.android.samsung.permission

import android.content.Context

import br.com.brirerix.cloud4mobile.android.common.SingletonHolder

/**
 * Keeps the Knox license state and the backward compatibility license key in shared preferences.
 */
class SamsungLicenseSharedPrefHandler private constructor(context: Context) {

    /**
     * The application context is used, so the singleton does not hold on to a receiver or
     * activity.
     */
    private val sharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The argument is nullable because broadcast receivers get a nullable context; a null context
     * fails on the first call.
     */
    companion object : SingletonHolder<SamsungLicenseSharedPrefHandler, Context?>({
        SamsungLicenseSharedPrefHandler(it!!)
    }) {
        // Renaming the file or the keys loses the values already stored on devices.
        private const val PREFS_NAME = "samsung_license"
        private const val KEY_IS_LICENSED = "is_licensed"
        private const val KEY_BACKWARD_COMPATIBILITY_KEY = "backward_compatibility_key"
    }

    /**
     * False until a license result has been stored.
     */
    val isLicensed: Boolean
        get() = sharedPreferences.getBoolean(KEY_IS_LICENSED, false)

    fun setIsLicensed(isLicensed: Boolean) {
        // apply writes in the background; reads see the new value at once, but it can be lost if
        // the process dies before the write ends.
        sharedPreferences.edit().putBoolean(KEY_IS_LICENSED, isLicensed).apply()
    }

    /**
     * Null until a key is stored, and again after null is stored.
     */
    val backwardCompatibilityKey: String?
        get() = sharedPreferences.getString(KEY_BACKWARD_COMPATIBILITY_KEY, null)

    /**
     * Storing null removes the key, so a later read returns null.
     */
    fun setBackwardCompatibilityKey(key: String?) {
        sharedPreferences.edit().putString(KEY_BACKWARD_COMPATIBILITY_KEY, key).apply()
    }
}
