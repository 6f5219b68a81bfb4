package br.com.brirerix.cloud4mobile.android.samsung.device

import android.content.Context

import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

import com.samsung.android.knox.EnterpriseDeviceManager

/**
 * Stops whole account types from being added to the device, through the Knox account addition
 * blacklist. Accounts already on the device are not removed.
 */
class DeviceAccountManager(context: Context, edm: EnterpriseDeviceManager) {

    /**
     * Read once here; each block below goes through this same policy object.
     */
    private val deviceAccountPolicy = edm.deviceAccountPolicy
    private val log = Log4jWrapper(context, DeviceAccountManager::class.java)

    companion object {
        // The account type Google accounts are registered under.
        private const val GOOGLE_ACCOUNT_TYPE = "com.google"

        /**
         * Outlook's own accounts, and the work or school accounts the other Office apps sign in
         * with.
         */
        private val OFFICE_ACCOUNT_TYPES = listOf(
            "com.microsoft.office.outlook.USER_ACCOUNT",
            "com.microsoft.workaccount"
        )

        /**
         * The blacklist entries are patterns over the account name; this one matches every
         * account of the type.
         */
        private const val ALL_ACCOUNTS = ".*"
    }

    fun blockGoogleAccounts() {
        blockAccountType(GOOGLE_ACCOUNT_TYPE)
    }

    fun blockOfficeAccounts() {
        // Each type is blocked on its own call; nothing is returned, so callers cannot tell
        // whether either type was blocked.
        OFFICE_ACCOUNT_TYPES.forEach { blockAccountType(it) }
    }

    /**
     * A failure is only logged, so one type that cannot be blocked does not stop the others.
     */
    private fun blockAccountType(accountType: String) {
        // False when Knox does not add the entry; the type is then left unblocked.
        if (deviceAccountPolicy.addAccountsToAdditionBlackList(accountType, listOf(ALL_ACCOUNTS))) {
            log.d("Addition of accounts of type '$accountType' blocked.")
        } else {
            log.w("Addition of accounts of type '$accountType' was not blocked.")
        }
    }
}
