/*
 * Passes the policy's enabled flag to the Knox restriction policy's over-the-air upgrade
 * permission and throws when that call returns false.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class OverTheAirUpgradePolicyExecutor extends SamsungPolicyExecutor {
    public OverTheAirUpgradePolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // True permits over-the-air upgrades and false disallows them. The outcome comes back as a
        // boolean rather than an exception.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowOTAUpgrade(data.isEnabled());

        if (!success) {
            // Without this check, a refused change would go unnoticed by whatever runs this
            // executor.
            throw new Exception("Allow/disallow OTA upgrade failed.");
        }
    }

    @Override
    protected String getTag() {
        return OverTheAirUpgradePolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowOTAUpgrade";
    }
}
