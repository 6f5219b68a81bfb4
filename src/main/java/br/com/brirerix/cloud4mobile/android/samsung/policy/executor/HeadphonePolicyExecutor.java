/*
 * Sets the headphone state through the Knox restriction policy from the policy's enabled flag, and
 * throws when the call reports failure.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class HeadphonePolicyExecutor extends SamsungPolicyExecutor {

    public HeadphonePolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // The flag is passed as is: true to setHeadphoneState for enabled and false for disabled.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().setHeadphoneState(data.isEnabled());

        if (!success) {
            // A false return means the state change did not happen, and this is reported as an
            // exception.
            throw new Exception("Change headphone state failed.");
        }
    }

    @Override
    protected String getTag() {
        return HeadphonePolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.setHeadphoneState";
    }
}
