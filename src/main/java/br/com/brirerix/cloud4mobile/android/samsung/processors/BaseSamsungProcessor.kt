/*
 * Base for Samsung processors that gives each one the Knox EnterpriseDeviceManager and its
 * KioskMode when it is constructed.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors

import android.content.Context

import br.com.brirerix.cloud4mobile.android.common.processors.BaseProcessor

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.kiosk.KioskMode

abstract class BaseSamsungProcessor(context: Context, clazz: Class<*>) : BaseProcessor(context, clazz) {

    /**
     * Defaults to true; subclasses override it to declare that they do not need admin rights.
     */
    open val requiresAdminRights: Boolean = true

    val enterpriseDeviceManager: EnterpriseDeviceManager = EnterpriseDeviceManager.getInstance(context)
    /**
     * Read once, right after the manager is obtained, so both fields refer to the same manager
     * instance.
     */
    val kioskMode: KioskMode = enterpriseDeviceManager.kioskMode

}
