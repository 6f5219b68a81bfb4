/*
 * Extension helpers on PolicyWrapper that fill its policy list, scan it for failures and look up
 * entries, all working on basePolicies.
 */
package br.com.brirerix.cloud4mobile.android.common.policy.extensions

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.PolicyType
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.Status
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyWrapper

/**
 * Adds one PolicyData per PolicyType constant, in enum order, each created with the flag true.
 */
fun PolicyWrapper.fillWithAllAvailablePolices() {
    PolicyType.values().forEach { addPolicy(PolicyData(it, true)) }
}

fun PolicyWrapper.hasAnyErrorResult(): Boolean {
    // Wi-Fi failures are not counted as errors
    return basePolicies.filter { it.status == Status.FAILURE && it.policyType != PolicyType.WI_FI }.isNotEmpty()
}

/**
 * Returns the first entry of that type in list order, or null when none matches.
 */
fun PolicyWrapper.findByType(policyType: PolicyType): PolicyData? {
    basePolicies.forEach {
        if (it.policyType == policyType) {
            return it
        }
    }
    return null
}
