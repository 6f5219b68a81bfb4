/*
 * Holds one APN's settings as a Parcelable so it can travel between Android components. The parcel
 * constructor and writeToParcel must handle the same fields in the same order and with the same
 * types, or every later field is misread.
 */
package br.com.brirerix.cloud4mobile.android.common.model

import android.os.Parcel
import android.os.Parcelable

data class ApnSettings(
    var id: Long = -1,
    var apn: String,
    var type: String,
    var authType: Int = -1,
    var name: String,
    var mmsPort: String?,
    var mmsProxy: String?,
    var mmsc: String?,
    var mcc: String,
    var mnc: String,
    var password: String?,
    var port: String?,
    var proxy: String?,
    var server: String?,
    var user: String?
) : Parcelable {
    /**
     * When a non-null field reads back a null string, it falls back to a default: empty apn,
     * "default" type and name, mcc "724" and mnc "05". Nullable fields stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "default",
        parcel.readInt(),
        parcel.readString() ?: "default",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "724",
        parcel.readString() ?: "05",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes all fifteen fields in declaration order, matching the constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(apn)
        parcel.writeString(type)
        parcel.writeInt(authType)
        parcel.writeString(name)
        parcel.writeString(mmsPort)
        parcel.writeString(mmsProxy)
        parcel.writeString(mmsc)
        parcel.writeString(mcc)
        parcel.writeString(mnc)
        parcel.writeString(password)
        parcel.writeString(port)
        parcel.writeString(proxy)
        parcel.writeString(server)
        parcel.writeString(user)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApnSettings> = object : Parcelable.Creator<ApnSettings> {
            override fun createFromParcel(parcel: Parcel): ApnSettings {
                return ApnSettings(parcel)
            }

            // Returns a null-filled array for the framework to populate.
            override fun newArray(size: Int): Array<ApnSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
