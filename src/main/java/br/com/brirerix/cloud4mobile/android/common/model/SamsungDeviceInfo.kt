/*
 * Serializable snapshot of a device's serial number, admin and license activation flags, and its
 * license info object, which has no default and must always be supplied.
 */
package br.com.brirerix.cloud4mobile.android.common.model

import java.io.Serializable

data class SamsungDeviceInfo(

    val serialNumber: String = "",

    val isAdminActive: Boolean = false,

    val isLicenseActivated: Boolean = false,

    val knoxLicenseInfo: SamsungKnoxLicenseInfo

) : Serializable {

    companion object {

        /**
         * compatibility
         */
        private val serialVersionUID = 1L
    }

}
