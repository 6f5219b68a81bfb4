/*
 * Passes the policy's enabled flag to the Knox restriction policy's power-off permission and
 * throws when the call reports failure.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class PowerOffPolicyExecutor extends SamsungPolicyExecutor {
    public PowerOffPolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // True permits powering off and false disallows it. Success is reported only through the
        // boolean result.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowPowerOff(data.isEnabled());

        if (!success) {
            // A false return becomes an exception instead of being ignored.
            throw new Exception("Allow/disallow power off failed.");
        }
    }

    @Override
    protected String getTag() {
        return PowerOffPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowPowerOff";
    }
}
