package br.com.brirerix.cloud4mobile.android.samsung.device

import android.content.Context

import com.samsung.android.knox.EnterpriseDeviceManager

/**
 * Reads device identifiers through the Knox device inventory, which still answers on Android 10
 * and later, where Build.getSerial is closed to apps like this one.
 */
class DeviceInventoryManager(context: Context, edm: EnterpriseDeviceManager) {

    /**
     * Taken once; every read of serialNumber asks Knox again.
     */
    private val deviceInventory = edm.deviceInventory

    /**
     * Empty when Knox has no serial number to give.
     */
    val serialNumber: String
        get() = deviceInventory.serialNumber.orEmpty()
}
