/*
 * Enrollment outcomes, each tied to an integer code; getEnrollResultEnum returns the first
 * constant whose code matches the given value.
 */
package br.com.brirerix.cloud4mobile.android.common.model

enum class EnrollResult(val value: Int) {
    UNKNOWN(-1), OK(0), DEVICE_DISABLED(1), UNREACHABLE(2), ERROR(3), DEVICE_NOT_AUTHORIZED(4), MAX_NUMBER_DEVICES_ENROLLED_EXCEEDED(5);

    companion object {

        fun getEnrollResultEnum(value: Int): EnrollResult {
            for (enrollResult in values()) {
                if (enrollResult.value == value) {
                    return enrollResult
                }
            }
            // Codes outside -1..5, such as 6, yield UNKNOWN rather than an exception.
            return UNKNOWN
        }
    }
}
