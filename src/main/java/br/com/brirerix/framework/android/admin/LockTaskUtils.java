/*
 * Starts and stops lock task mode for an activity and reports each decision through the supplied
 * ILog. startLockTaskMode returns early below Lollipop or when isLockTaskModePermitted says device
 * policy does not allow this package. Otherwise it calls startLockTask only when the
 * ActivityManager reports no lock task already active, so repeated calls are harmless.
 */
package br.com.brirerix.framework.android.admin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

import br.com.brirerix.framework.android.logging.ILog;

public class LockTaskUtils {

	public static void startLockTaskMode(Activity activity, ILog log) {
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
	    	log.w("Start lock task not allowed in this Android version (" + Build.VERSION.SDK_INT + ")");
	        return;
	    }
	    if (!LockTaskUtils.isLockTaskModePermitted(activity)) {
	    	log.w("Lock task mode not permitted in this device configuration.");
	    	return;
	    }
	    
	    ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
	    // Before Marshmallow only the boolean isInLockTaskMode exists. From M on,
	    // getLockTaskModeState can distinguish several states, and any state other than none is
	    // logged and left untouched.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { 
		    if (!am.isInLockTaskMode()) {
		    	log.d("Not in lock task mode, starting..");
		        activity.startLockTask();
		    } else {
		    	log.d("In lock task mode already, nothing to do.");
		    }
	    } else {
	    	int lockState = am.getLockTaskModeState();
	    	if (lockState == ActivityManager.LOCK_TASK_MODE_NONE) {
	    		log.d("Not in lock task mode, starting..");
	    		activity.startLockTask();
	    	} else
	    		log.d("Lock task mode state: " + lockState);
	    }
	}

	public static boolean isLockTaskModePermitted(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		    
	    // The version test comes first in the &&, so isLockTaskPermitted, a Lollipop API, is never
	    // called on older versions.
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && dpm.isLockTaskPermitted(context.getPackageName());
	}

	public static void stopLockTaskMode(Activity activity, ILog log) {
		// Below Lollipop nothing is stopped; only a warning is logged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
	    	log.w("Start lock task not allowed in this Android version (" + Build.VERSION.SDK_INT + ")");
	        return;
	    }

	    activity.stopLockTask();
	}

}
