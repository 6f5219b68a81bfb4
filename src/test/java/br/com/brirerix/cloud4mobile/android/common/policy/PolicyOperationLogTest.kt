/*
 * Checks the order of operation log entries from PolicyResponseParser. A failed camera policy and
 * an unavailable NFC policy each get an IN_PROGRESS entry, in the order they were added, before
 * one FINISHED partial-success summary. The anonymous subclass overrides sendOperationLogToServer
 * to record each call instead of sending it.
 */
package br.com.brirerix.cloud4mobile.android.common.policy

import br.com.brirerix.cloud4mobile.android.common.model.GeneralOperationStatus
import br.com.brirerix.cloud4mobile.android.common.model.OperationLogMessage

import org.junit.Assert.assertEquals
import org.junit.Test

class PolicyOperationLogTest {

    @Test
    fun eachFailedPolicyIsLoggedBeforeOneSummary() {
        val wrapper = PolicyWrapper()
        // Enabled and failed, so its entry is the enable-failure message.
        wrapper.addPolicy(PolicyData(PolicyData.PolicyType.CAMERA, true).apply { status = PolicyData.Status.FAILURE })
        wrapper.addPolicy(PolicyData(PolicyData.PolicyType.NFC, false).apply { status = PolicyData.Status.NOT_AVAILABLE_ON_DEVICE })
        // A successful policy adds no entry of its own.
        wrapper.addPolicy(PolicyData(PolicyData.PolicyType.BLUETOOTH, false).apply { status = PolicyData.Status.SUCCESS })
        val sent = mutableListOf<List<Any>>()

        object : PolicyResponseParser(7, wrapper) {
            override fun sendOperationLogToServer(operationId: Int, status: GeneralOperationStatus, observation: OperationLogMessage, addEvent: Boolean) {
                sent += listOf(operationId, status, observation, addEvent)
            }
        }.parseAndSendResponse()

        assertEquals(listOf(
            listOf(7, GeneralOperationStatus.IN_PROGRESS, OperationLogMessage.POLICY_CAMERA_ENABLE_FAIL, true),
            listOf(7, GeneralOperationStatus.IN_PROGRESS, OperationLogMessage.POLICY_NFC_UNAVAILABLE, true),
            listOf(7, GeneralOperationStatus.FINISHED, OperationLogMessage.POLICY_PARTIAL_SUCCESS, true)), sent)
    }
}
