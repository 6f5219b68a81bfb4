/*
 * Passes the policy's enabled flag to the Knox restriction policy's factory-reset permission and
 * throws when that call returns false.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class FactoryResetPolicyExecutor extends SamsungPolicyExecutor {
    public FactoryResetPolicyExecutor(Context context, PolicyData policyData, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, policyData, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // True permits factory reset and false disallows it. The Knox call returns its outcome as
        // a boolean.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowFactoryReset(data.isEnabled());

        if (!success) {
            // The only failure signal is the false return, which is turned into an exception here.
            throw new Exception("Allow/disallow factory reset failed.");
        }
    }

    @Override
    protected String getTag() {
        return FactoryResetPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowFactoryReset";
    }
}
