/*
 * Passes the policy's enabled flag to the Knox restriction policy's Bluetooth permission and
 * raises an exception when the call reports failure.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class BluetoothPolicyExecutor extends SamsungPolicyExecutor {
    public BluetoothPolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }


    @Override
    protected void execute(PolicyData data) throws Exception {
        // The flag is forwarded unchanged: true allows Bluetooth and false disallows it. The
        // boolean result is the only failure signal here.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowBluetooth(data.isEnabled());

        if (!success) {
            // Converts the boolean failure into an exception, so callers handle every executor's
            // errors in the same way.
            throw new Exception("Allow/disallow bluetooth failed.");
        }
    }

    @Override
    protected String getTag() {
        return BluetoothPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowBluetooth";
    }
}
