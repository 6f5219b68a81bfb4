/*
 * Gathers the device serial number, admin state, license flag and Knox API level into a
 * SamsungDeviceInfo, and broadcasts it tagged with the operation reference. Nothing here ends
 * early, so every request gets exactly one broadcast.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle

import br.com.brirerix.cloud4mobile.android.common.model.SamsungDeviceInfo
import br.com.brirerix.cloud4mobile.android.common.model.SamsungKnoxLicenseInfo
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.ResultBroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.device.DeviceInventoryManager
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAdminRightsActivity
import br.com.brirerix.cloud4mobile.android.samsung.permission.SamsungLicenseSharedPrefHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

import com.samsung.android.knox.EnterpriseDeviceManager

class DeviceInformationProcessor(private val context: Context) :
    BaseSamsungProcessor(context, DeviceInformationProcessor::class.java) {

    override fun process(intent: Intent) {
        // An intent without extras falls back to the shared, read-only Bundle.EMPTY, which is
        // enough for reading the reference.
        val data = intent.extras ?: Bundle.EMPTY
        val operationReferenceId = getOperationReferenceId(data)

        log.d("Processing a request to get the device information (#$operationReferenceId)...")

        // Built fresh for each request from the base class's enterpriseDeviceManager; only its
        // serial number is read.
        val deviceInventoryManager = DeviceInventoryManager(context, enterpriseDeviceManager)
        // The Knox license info takes the live API level but fixed values for its other two
        // fields.
        val currentDeviceInfo = SamsungDeviceInfo(
            deviceInventoryManager.serialNumber,
            RequestAdminRightsActivity.isAdminActive(context),
            SamsungLicenseSharedPrefHandler.getInstance(context).isLicensed,
            SamsungKnoxLicenseInfo(
                EnterpriseDeviceManager.getAPILevel(),
                "",
                ServiceConstants.LICENSE_KNOX_STANDARD
            )
        )
        // Unlike the install processor, this one passes the reference on as a string via toString.
        ResultBroadcastHandler.broadcastDeviceInformation(context, operationReferenceId.toString(), currentDeviceInfo)

        log.d("Device information broadcasted (#$operationReferenceId)");
    }
}
