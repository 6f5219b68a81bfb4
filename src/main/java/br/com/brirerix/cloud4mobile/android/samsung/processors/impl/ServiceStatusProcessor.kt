/*
 * Reports three flags in one broadcast: whether device admin is active, the license flag kept by
 * SamsungLicenseSharedPrefHandler, and whether storage permission is held.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.samsung.BroadcastHandler
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAdminRightsActivity
import br.com.brirerix.cloud4mobile.android.samsung.permission.RequestAndroidPermissionsActivity
import br.com.brirerix.cloud4mobile.android.samsung.permission.SamsungLicenseSharedPrefHandler
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

class ServiceStatusProcessor(private val context: Context) :
    BaseSamsungProcessor(context, ServiceStatusProcessor::class.java) {

    override fun process(intent: Intent) {
        log.d("Processing a request to get the service status...")

        val isActive: Boolean = RequestAdminRightsActivity.isAdminActive(context)
        val isLicensed: Boolean = SamsungLicenseSharedPrefHandler.getInstance(context).isLicensed

        // The storage permission is only checked on devices using the runtime permission scheme.
        val hasExternalPermission: Boolean = RequestAndroidPermissionsActivity.hasStoragePermission(context)

        // Sent in every case; missing rights show up as false flags, not as an early return.
        BroadcastHandler.broadcastServiceStatusResponse(context, isActive, isLicensed, hasExternalPermission)
    }

    /**
     * False so that a status query can be answered before admin is granted, with isActive
     * reporting that state.
     */
    override val requiresAdminRights: Boolean
        get() = false
}
