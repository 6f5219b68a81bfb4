/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account controls: removal applies to the device's AccountManager; the addition blacklist is
 * recorded per account type.
 */
public class DeviceAccountPolicy {

    private final Context context;
    private final Map<String, List<String>> additionBlackLists = new HashMap<>();

    public DeviceAccountPolicy(Context context) {
        this.context = context;
    }

    /**
     * Removes every account of the type. Succeeds when all of them were removed (also when there
     * were none); fails for a missing type.
     */
    public boolean removeAccountsByType(String accountType) {
        if (accountType == null || accountType.isEmpty()) {
            return false;
        }
        AccountManager accountManager = AccountManager.get(context);
        boolean allRemoved = true;
        for (Account account : accountManager.getAccountsByType(accountType)) {
            if (!accountManager.removeAccountExplicitly(account)) {
                allRemoved = false;
            }
        }
        return allRemoved;
    }

    /** Adds account-name patterns to the type's blacklist; fails for a missing type or list. */
    public boolean addAccountsToAdditionBlackList(String accountType, List<String> accountNamePatterns) {
        if (accountType == null || accountType.isEmpty() || accountNamePatterns == null) {
            return false;
        }
        List<String> blackList = additionBlackLists.computeIfAbsent(accountType, type -> new ArrayList<>());
        for (String pattern : accountNamePatterns) {
            if (pattern != null && !blackList.contains(pattern)) {
                // Only recorded: accounts matching these patterns can still be added, unlike Knox,
                // which blocks them.
                blackList.add(pattern);
            }
        }
        return true;
    }

    // Read-back member for tests.

    /** The type's blacklisted account-name patterns, empty when none. */
    public List<String> getAdditionBlackList(String accountType) {
        List<String> blackList = additionBlackLists.get(accountType);
        return blackList == null ? Collections.emptyList() : Collections.unmodifiableList(blackList);
    }
}
