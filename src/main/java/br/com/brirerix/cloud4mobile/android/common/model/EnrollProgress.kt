/*
 * Enrollment progress stages, each paired with an integer code that getEnrollProgressEnum converts
 * back into a stage.
 */
package br.com.brirerix.cloud4mobile.android.common.model

enum class EnrollProgress(val value: Int) {
    UNKNOWN(-1), STARTED(0), ENROLLING_WITH_C4M_SERVER(1), PUSH_REGISTERED(2), FINISHED(3);

    companion object {

        fun getEnrollProgressEnum(value: Int): EnrollProgress {
            for (enrollProgress in values()) {
                if (enrollProgress.value == value) {
                    return enrollProgress
                }
            }
            // Any unmatched code, for example 7, falls back to UNKNOWN instead of throwing.
            return UNKNOWN
        }
    }
}
