package br.com.brirerix.framework.android.network;

/**
 * Told by NetworkStateReceiver, on each connectivity broadcast, whether the device is connected.
 */
public interface NetworkStateListener {

    /**
     * Called on every connected broadcast, not only when the state changes.
     */
    void onNetworkAvailable();

    void onNetworkUnavailable();
}
