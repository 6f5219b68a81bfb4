/*
 * Builds a Knox APN object from the app's APN model by copying each field across. An empty port is
 * left unset, and an empty type becomes "default".
 */
package br.com.brirerix.cloud4mobile.android.samsung.extensions

import android.text.TextUtils

import br.com.brirerix.cloud4mobile.android.common.model.ApnSettings
import com.samsung.android.knox.net.apn.ApnSettings as KnoxApnSettings

fun ApnSettings.toKnoxApnSettings(): KnoxApnSettings {
    val apn = KnoxApnSettings()
    apn.apn = this.apn
    apn.authType = this.authType
    apn.mcc = this.mcc
    apn.mmsPort = this.mmsPort
    apn.mmsProxy = this.mmsProxy
    apn.mmsc = this.mmsc
    apn.mnc = this.mnc
    apn.name = this.name
    apn.password = this.password
    if (!TextUtils.isEmpty(this.port)) {
        // A port that is present but not numeric makes toInt throw NumberFormatException, so the
        // conversion fails instead of skipping the port.
        apn.port = this.port!!.toInt()
    }
    apn.proxy = this.proxy
    apn.server = this.server
    apn.type = if (TextUtils.isEmpty(this.type)) "default" else this.type
    apn.user = this.user
    return apn
}
