package br.com.brirerix.cloud4mobile.android.common.model

import java.io.Serializable

/**
 * This serializable class is a simplified version of the device data
 * used during the enrollment.
 */
data class DeviceInfo @JvmOverloads constructor(

    val id: Int,

    /**
     * The device alias.
     */
    val alias: String,

    /**
     * The C4M Environment ID to which the device is associated.
     */
    val environmentId: Int,

    /**
     * The code used to enroll the device in a C4M server.
     */
    val enrollCode: String = ""

) : Serializable {

    /**
     * serialVersionUID must stay fixed so instances serialized earlier still deserialize; changing
     * it makes Java serialization reject them.
     */
    companion object {
        private const val serialVersionUID: Long = -4172776049284886901L
    }
}
