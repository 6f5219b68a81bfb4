/*
 * Whether a device is enrolled, stored as an integer code that getEnrollStatusEnum maps back to a
 * constant.
 */
package br.com.brirerix.cloud4mobile.android.common.model

enum class EnrollStatus(val value: Int) {
    UNKNOWN(-1), NOT_ENROLLED(0), ENROLLED(1);

    companion object {

        fun getEnrollStatusEnum(value: Int): EnrollStatus {
            for (enrollStatus in values()) {
                if (enrollStatus.value == value) {
                    return enrollStatus
                }
            }
            // Unmatched codes, such as 2, return UNKNOWN.
            return UNKNOWN
        }
    }
}
