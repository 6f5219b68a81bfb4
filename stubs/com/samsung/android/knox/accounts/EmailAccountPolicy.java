/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.accounts;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The device's e-mail accounts, each kept as the fields it was added with, by id from 1 up. */
public class EmailAccountPolicy {

    private final Map<Long, List<Object>> accounts = new LinkedHashMap<>();
    private long nextAccountId = 1;

    /** The id of the account with this incoming login, server and protocol, or -1 when there is none. */
    public long getAccountId(String loginId, String serverAddress, String protocol) {
        for (Map.Entry<Long, List<Object>> account : accounts.entrySet()) {
            List<Object> fields = account.getValue();
            // The incoming protocol, server and login are fields 1, 2 and 4 of addNewAccount.
            if (Objects.equals(fields.get(1), protocol) && Objects.equals(fields.get(2), serverAddress)
                    && Objects.equals(fields.get(4), loginId)) {
                return account.getKey();
            }
        }
        return -1;
    }

    /**
     * Fails (-1) without an e-mail address, incoming protocol or incoming server; otherwise records
     * the account and returns its id.
     */
    public long addNewAccount(String emailAddress, String inComingProtocol, String inComingServerAddress,
                              int inComingServerPort, String inComingServerLogin, String inComingServerPassword,
                              String outGoingProtocol, String outGoingServerAddress, int outGoingServerPort,
                              String outGoingServerLogin, String outGoingServerPassword,
                              boolean inComingServerUseSSL, boolean inComingServerUseTLS,
                              boolean inComingServerAcceptAllCertificates, boolean outGoingServerUseSSL,
                              boolean outGoingServerUseTLS, boolean outGoingServerAcceptAllCertificates) {
        if (isEmpty(emailAddress) || isEmpty(inComingProtocol) || isEmpty(inComingServerAddress)) {
            return -1;
        }
        long accountId = nextAccountId++;
        accounts.put(accountId, Arrays.asList(emailAddress, inComingProtocol, inComingServerAddress,
                inComingServerPort, inComingServerLogin, inComingServerPassword, outGoingProtocol,
                outGoingServerAddress, outGoingServerPort, outGoingServerLogin, outGoingServerPassword,
                inComingServerUseSSL, inComingServerUseTLS, inComingServerAcceptAllCertificates,
                outGoingServerUseSSL, outGoingServerUseTLS, outGoingServerAcceptAllCertificates));
        return accountId;
    }

    // Read-back member for tests.

    /** The account's fields in addNewAccount's order, or null when there is no such account. */
    public List<Object> getAccount(long accountId) {
        List<Object> fields = accounts.get(accountId);
        return fields == null ? null : Collections.unmodifiableList(fields);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
