/*
 * Passes a policy's enabled flag to the Knox restriction policy's airplane-mode permission and
 * turns a false result from that call into an exception.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class AirplaneModePolicyExecutor extends SamsungPolicyExecutor {

    public AirplaneModePolicyExecutor(Context context, PolicyData policyData, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, policyData, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // The flag goes through unchanged: true permits airplane mode, false disallows it. The
        // Knox call reports its outcome as a boolean instead of throwing.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowAirplaneMode(data.isEnabled());

        if (!success) {
            // A plain Exception is all a caller sees of the failure, with no detail beyond this
            // message.
            throw new Exception("Allow/disallow airplane mode failed.");
        }
    }

    @Override
    protected String getTag() {
        return AirplaneModePolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowAirplaneMode";
    }
}
