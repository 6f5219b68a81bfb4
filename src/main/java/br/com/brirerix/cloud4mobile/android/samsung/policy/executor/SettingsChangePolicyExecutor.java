/*
 * Pushes a settings-change restriction to a Samsung Knox device. execute passes the policy's
 * enabled flag to the restriction policy's allowSettingsChanges and turns a false return into an
 * Exception. getTag and getFunctionName supply the class name and a fixed label.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class SettingsChangePolicyExecutor extends SamsungPolicyExecutor
{
    public SettingsChangePolicyExecutor(Context context, PolicyData policy, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode)
    {
        super(context, policy, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData policy) throws Exception
    {
        // The flag goes through unchanged: true allows settings changes and false blocks them.
        // Success is judged only by the boolean the call returns.
        if (! enterpriseDeviceManager.getRestrictionPolicy().allowSettingsChanges(policy.isEnabled()))
        {
            throw new Exception("Allow/disallow settings changes failed.");
        }
    }

    @Override
    protected String getTag()
    {
        return SettingsChangePolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName()
    {
        return "restrictionPolicy.allowSettingsChanges";
    }
}
