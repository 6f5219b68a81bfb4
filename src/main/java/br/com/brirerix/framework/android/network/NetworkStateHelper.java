/*
 * Wraps a receiver for connectivity broadcasts that forwards them to a NetworkStateListener. A
 * flag tracks registration so that unregisterReceiver only unregisters after registerReceiver has
 * been called on the same instance.
 */
package br.com.brirerix.framework.android.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkStateHelper {
	private static final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	private final NetworkStateReceiver networkStateReceiver;
	private final Context context;
	private boolean isReceiverRegistered;
	
	public NetworkStateHelper(Context context, NetworkStateListener networkStateListener) {
		this.networkStateReceiver = new NetworkStateReceiver(networkStateListener);
		this.context = context;
		this.isReceiverRegistered = false;
	}

	public Intent registerReceiver(boolean sendCurrentStatus) {
		
		InternetConnectionUtils internetConnectionUtils = new InternetConnectionUtils();
		boolean result = internetConnectionUtils.isConnected(this.context);
		
		// The synthetic intent is delivered only when already connected and before registration,
		// so the listener can see it ahead of any system broadcast.
		if(result && sendCurrentStatus){
			networkStateReceiver.onReceive(this.context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		
		isReceiverRegistered = true;
		return context.registerReceiver(networkStateReceiver, filter);
	}
	
	public void unregisterReceiver() {
		
		// Context rejects unregistering a receiver that is not registered, which this flag avoids.
		if(isReceiverRegistered) {
			context.unregisterReceiver(networkStateReceiver);
			isReceiverRegistered = false;
		} 
	}
}
