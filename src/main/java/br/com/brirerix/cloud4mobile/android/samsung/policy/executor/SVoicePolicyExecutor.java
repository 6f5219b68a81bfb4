/*
 * Passes the policy's enabled flag to the Knox restriction policy's S Voice permission and throws
 * when the call reports failure.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class SVoicePolicyExecutor extends SamsungPolicyExecutor {
    public SVoicePolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // The flag is forwarded unchanged: true permits S Voice and false disallows it.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowSVoice(data.isEnabled());

        if (!success) {
            // Only a false return triggers this exception. A successful call returns normally.
            throw new Exception("Allow/disallow S Voice failed.");
        }
    }

    @Override
    protected String getTag() {
        return SVoicePolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowSVoice";
    }
}
