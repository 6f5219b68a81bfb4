/*
 * Sets screen capture on or off through the Knox restriction policy from the policy's enabled
 * flag, and throws when the call reports failure.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class ScreenCapturePolicyExecutor extends SamsungPolicyExecutor {
    public ScreenCapturePolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // The flag is passed directly, with no inversion: true allows screenshots and false blocks
        // them.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().setScreenCapture(data.isEnabled());

        if (!success) {
            // A false return means the setting was not applied, and this is surfaced as an
            // exception.
            throw new Exception("Change screen capture state failed.");
        }
    }

    @Override
    protected String getTag() {
        return ScreenCapturePolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.setScreenCapture";
    }
}
