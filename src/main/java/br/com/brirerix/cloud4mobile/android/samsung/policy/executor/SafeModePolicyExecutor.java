/*
 * Passes the policy's enabled flag to the Knox restriction policy's safe-mode permission and
 * throws when that call returns false.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class SafeModePolicyExecutor extends SamsungPolicyExecutor {
    public SafeModePolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // True permits booting into safe mode and false disallows it. The boolean result is the
        // only failure signal.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowSafeMode(data.isEnabled());

        if (!success) {
            // Without this check, a refused change would go unnoticed by whatever runs this
            // executor.
            throw new Exception("Allow/disallow safe mode failed.");
        }
    }

    @Override
    protected String getTag() {
        return SafeModePolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowSafeMode";
    }
}
