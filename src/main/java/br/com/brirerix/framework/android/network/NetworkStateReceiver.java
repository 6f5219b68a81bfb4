package br.com.brirerix.framework.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction; every broadcast goes to this one listener.
     */
    private final NetworkStateListener networkStateListener;

    public NetworkStateReceiver(NetworkStateListener networkStateListener) {
        this.networkStateListener = networkStateListener;
    }

    /**
     * The state is read from the system rather than from the intent, so the extra-less intent
     * NetworkStateHelper sends itself is handled the same way as a real broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The connected state decides which callback runs. Nothing from the intent is read, so its
        // action and extras do not matter.
        if (new InternetConnectionUtils().isConnected(context)) {
            networkStateListener.onNetworkAvailable();
        } else {
            networkStateListener.onNetworkUnavailable();
        }
    }
}
