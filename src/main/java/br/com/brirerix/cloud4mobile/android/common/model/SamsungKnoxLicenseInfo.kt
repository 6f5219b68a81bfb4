/*
 * Serializable license details holding an API level and the active license, with the license type
 * defaulting to "KLM_STANDARD" when not given.
 */
package br.com.brirerix.cloud4mobile.android.common.model

import java.io.Serializable

data class SamsungKnoxLicenseInfo(

    val apiLevel: Int,

    val activeLicense: String,

    val licenseType: String = "KLM_STANDARD"

) : Serializable {

    companion object {

        /**
         * compatibility
         */
        private val serialVersionUID = 1L
    }
}
