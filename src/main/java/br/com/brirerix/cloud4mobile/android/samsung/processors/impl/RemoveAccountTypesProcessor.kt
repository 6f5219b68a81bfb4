/*
 * Removes device accounts of each type listed in the intent through the Knox device account
 * policy, logging the outcome for each type and broadcasting nothing.
 */
package br.com.brirerix.cloud4mobile.android.samsung.processors.impl

import android.content.Context
import android.content.Intent

import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants
import br.com.brirerix.cloud4mobile.android.samsung.processors.BaseSamsungProcessor

import java.util.ArrayList

class RemoveAccountTypesProcessor(context: Context)
    : BaseSamsungProcessor(context, RemoveAccountTypesProcessor::class.java) {

    override fun process(intent: Intent) {
        // Missing extras and a missing list both become an empty list, which the next check
        // rejects.
        val accountTypes = intent.extras?.getStringArrayList(ServiceConstants.ACTION_REMOVE_ACCOUNTS_TYPES_EXTRAS) ?: ArrayList()

        if (accountTypes.size == 0) {
            log.w("Invalid list of account types (empty).")
            return
        }

        val deviceAccountPolicy = enterpriseDeviceManager.deviceAccountPolicy
        // Each type is tried on its own, so one failed removal does not stop the rest.
        accountTypes.forEach {
            if (deviceAccountPolicy.removeAccountsByType(it)) {
                log.d("Accounts of type '$it' removed successfully.")
            } else {
                log.w("Accounts of type '$it' was not removed.")
            }
        }
    }
}
