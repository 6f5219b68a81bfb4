/*
 * Allows or blocks expansion of the status bar through the Knox restriction policy. It passes a
 * policy's enabled flag straight to allowStatusBarExpansion and throws an Exception if the call
 * returns false.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class StatusBarExpansionPolicyExecutor extends SamsungPolicyExecutor
{
    public StatusBarExpansionPolicyExecutor(Context context, PolicyData policy, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode)
    {
        super(context, policy, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData policy) throws Exception
    {
        // The enabled flag is passed unchanged, so true permits expansion and false blocks it.
        if (! enterpriseDeviceManager.getRestrictionPolicy().allowStatusBarExpansion(policy.isEnabled()))
        {
            throw new Exception("Allow/disallow status bar expansion failed.");
        }
    }

    @Override
    protected String getTag()
    {
        // The tag is the fully qualified class name, which gives each executor a distinct
        // identifier.
        return StatusBarExpansionPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName()
    {
        return "restrictionPolicy.allowStatusBarExpansion";
    }
}
