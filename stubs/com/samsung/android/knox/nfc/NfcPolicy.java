/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.nfc;

/** NFC on or off, and whether the user may change that. */
public class NfcPolicy {

    private boolean nfcStarted;
    private boolean nfcStateChangeAllowed = true;

    public boolean startNFC(boolean start) {
        nfcStarted = start;
        return true;
    }

    public boolean allowNFCStateChange(boolean allow) {
        nfcStateChangeAllowed = allow;
        return true;
    }

    // Read-back members for tests.

    public boolean isNfcStarted() {
        return nfcStarted;
    }

    public boolean isNfcStateChangeAllowed() {
        return nfcStateChangeAllowed;
    }
}
