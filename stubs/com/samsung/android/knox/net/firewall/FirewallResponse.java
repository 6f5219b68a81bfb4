/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.net.firewall;

/** The outcome of one firewall rule operation. */
public class FirewallResponse {

    public enum Result {
        SUCCESS,
        FAILED
    }

    private final Result result;

    public FirewallResponse(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
