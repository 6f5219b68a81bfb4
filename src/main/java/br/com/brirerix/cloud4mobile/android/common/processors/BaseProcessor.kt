package br.com.brirerix.cloud4mobile.android.common.processors

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

/**
 * Base class for Android MDM process events
 */
abstract class BaseProcessor(context: Context, clazz: Class<*>) : Processor {

    /**
     * Log entries are tagged with the class passed in by the subclass.
     */
    protected val log = Log4jWrapper(context, clazz)

    companion object {
        const val C4M_OPERATION_REFERENCE = "br.com.brirerix.c4m.android.C4M_OPERATION_REF"
        const val LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE =
            "br.com.brirerix.c4m.android.samsung.operation.REFERENCE"
        const val LEGACY_LGE_C4M_OPERATION_REFERENCE =
            "br.com.brirerix.cloud4mobile.android.lge.EXTRA_OPERATION_REF"
    }

    /**
     * Return the Operation reference id
     *
     * @param extras bundle containing extras sent by platform
     * @return the operation reference id, or -1 if none is present
     */
    protected fun getOperationReferenceId(extras: Bundle): Int {
        var stringOperationReferenceId = extras.getString(C4M_OPERATION_REFERENCE)

        // The current key wins; the legacy Samsung and then LGE keys are read only when the
        // earlier lookups found no string.
        if (stringOperationReferenceId == null) {
            stringOperationReferenceId = extras.getString(LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE)
        }

        if (stringOperationReferenceId == null) {
            stringOperationReferenceId = extras.getString(LEGACY_LGE_C4M_OPERATION_REFERENCE)
        }

        // Whitespace-only values are treated as absent; a non-numeric value makes toInt throw
        // NumberFormatException rather than returning -1.
        if (stringOperationReferenceId != null && !TextUtils.isEmpty(stringOperationReferenceId.trim { it <= ' ' })) {
            return stringOperationReferenceId.toInt()
        }

        return -1
    }
}
