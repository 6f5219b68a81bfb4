/*
 * Tests how PolicyResponseParser turns policy statuses into operation log entries. Each failed,
 * unavailable or warned policy gets one IN_PROGRESS entry, followed by one summary that is
 * success, partial success or error. logsFor captures the calls through an overridden
 * sendOperationLogToServer, so no request leaves the test.
 */
package br.com.brirerix.cloud4mobile.android.common.policy

import br.com.brirerix.cloud4mobile.android.common.model.GeneralOperationStatus
import br.com.brirerix.cloud4mobile.android.common.model.GeneralOperationStatus.ERROR
import br.com.brirerix.cloud4mobile.android.common.model.GeneralOperationStatus.FINISHED
import br.com.brirerix.cloud4mobile.android.common.model.GeneralOperationStatus.IN_PROGRESS
import br.com.brirerix.cloud4mobile.android.common.model.OperationLogMessage
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.PolicyType
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.Status

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The summary rules of PolicyResponseParser: entries for failed policies, then one summary. */
class PolicyResponseParserTest {

    /**
     * setStatus is called directly so that a null status can be given.
     */
    private fun policy(type: PolicyType, enabled: Boolean, status: Status?) =
        PolicyData(type, enabled).apply { setStatus(status) }

    /** Parses the policies and returns what was sent, in order. */
    private fun logsFor(vararg policies: PolicyData): List<Triple<GeneralOperationStatus, OperationLogMessage, Boolean>> {
        val sent = ArrayList<Triple<GeneralOperationStatus, OperationLogMessage, Boolean>>()
        // Policies are added straight to basePolicies, keeping their order.
        val wrapper = PolicyWrapper().apply { basePolicies.addAll(policies) }
        object : PolicyResponseParser(7, wrapper) {
            override fun sendOperationLogToServer(
                operationId: Int, status: GeneralOperationStatus, observation: OperationLogMessage, addEvent: Boolean
            ) {
                // Every call must carry the operation id the parser was built with.
                assertEquals(7, operationId)
                sent.add(Triple(status, observation, addEvent))
            }
        }.parseAndSendResponse()
        return sent
    }

    @Test
    fun successPendingAndNullStatusesGiveOneSuccessSummary() {
        assertEquals(
            listOf(Triple(FINISHED, OperationLogMessage.POLICY_SUCCESS, false)),
            logsFor(policy(PolicyType.CAMERA, true, Status.SUCCESS), policy(PolicyType.NFC, true, Status.PENDING),
                policy(PolicyType.BLUETOOTH, false, null))
        )
        // An empty wrapper also counts as full success.
        assertEquals(listOf(Triple(FINISHED, OperationLogMessage.POLICY_SUCCESS, false)), logsFor())
    }

    @Test
    fun failuresAreReportedBeforeAPartialSuccessOrAnError() {
        // One failure beside a success gives a partial success with addEvent true.
        assertEquals(
            listOf(
                Triple(IN_PROGRESS, OperationLogMessage.POLICY_CAMERA_ENABLE_FAIL, true),
                Triple(FINISHED, OperationLogMessage.POLICY_PARTIAL_SUCCESS, true)
            ),
            logsFor(policy(PolicyType.CAMERA, true, Status.FAILURE), policy(PolicyType.NFC, true, Status.SUCCESS))
        )
        // With no policy succeeding, the summary is ERROR with addEvent false. A failed disable
        // gives the disable-failure message, and an unavailable policy gets its own entry.
        assertEquals(
            listOf(
                Triple(IN_PROGRESS, OperationLogMessage.POLICY_CAMERA_DISABLE_FAIL, true),
                Triple(IN_PROGRESS, OperationLogMessage.POLICY_NFC_UNAVAILABLE, true),
                Triple(ERROR, OperationLogMessage.POLICY_FAIL, false)
            ),
            logsFor(policy(PolicyType.CAMERA, false, Status.FAILURE),
                policy(PolicyType.NFC, true, Status.NOT_AVAILABLE_ON_DEVICE))
        )
    }

    @Test
    fun disablingWifiSucceedsWithAWarningAndOnlyPartially() {
        // Disabling Wi-Fi succeeds, yet it still logs a warning and lowers the summary to partial
        // success.
        assertEquals(
            listOf(
                Triple(IN_PROGRESS, OperationLogMessage.POLICY_WIFI_NOT_ALLOWED, true),
                Triple(FINISHED, OperationLogMessage.POLICY_PARTIAL_SUCCESS, true)
            ),
            logsFor(policy(PolicyType.WI_FI, false, Status.SUCCESS))
        )
    }

    @Test
    fun aFailedTypeWithoutMessageThrowsBeforeAnySummary() {
        // A failed SYSTEM_UPDATE has no log message, and parsing is expected to throw.
        assertThrows(RuntimeException::class.java) {
            logsFor(policy(PolicyType.SYSTEM_UPDATE, true, Status.FAILURE))
        }
    }
}
