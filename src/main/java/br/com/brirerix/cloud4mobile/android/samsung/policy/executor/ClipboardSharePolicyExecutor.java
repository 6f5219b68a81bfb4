/*
 * Passes the policy's enabled flag to the Knox restriction policy's clipboard-share permission and
 * throws when that call returns false.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class ClipboardSharePolicyExecutor extends SamsungPolicyExecutor {
    public ClipboardSharePolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // Concerns sharing of clipboard content, not the clipboard as a whole. The flag is
        // forwarded unchanged, and the boolean result signals success.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowClipboardShare(data.isEnabled());

        if (!success) {
            // Without this check, a refused change would go unnoticed by whatever runs this
            // executor.
            throw new Exception("Allow/disallow clipboard share failed.");
        }
    }

    @Override
    protected String getTag() {
        return ClipboardSharePolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowClipboardShare";
    }
}
