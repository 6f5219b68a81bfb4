/*
 * Turns the clipboard on or off through the Knox restriction policy from the policy's enabled
 * flag, and throws when the call reports failure.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class ClipboardPolicyExecutor extends SamsungPolicyExecutor {

    public ClipboardPolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // The flag is forwarded directly. Only the boolean result shows whether the change took
        // effect.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().setClipboardEnabled(data.isEnabled());

        if (!success) {
            // A false return becomes an exception so that the failure is not silently dropped.
            throw new Exception("Change clipboard status failed.");
        }
    }

    @Override
    protected String getTag() {
        return ClipboardPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.setClipboardEnabled";
    }
}
