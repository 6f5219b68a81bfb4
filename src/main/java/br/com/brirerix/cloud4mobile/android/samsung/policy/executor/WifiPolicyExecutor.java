/*
 * Requests through the Knox restriction policy that Wi-Fi be allowed, and throws an Exception when
 * allowWiFi returns false. getTag gives the class name and getFunctionName a fixed label for the
 * call.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class WifiPolicyExecutor extends SamsungPolicyExecutor
{
    public WifiPolicyExecutor(Context context, PolicyData policy, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode)
    {
        super(context, policy, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData policy) throws Exception
    {
        // Only the boolean result decides success; a false return becomes the exception below.
        if (! enterpriseDeviceManager.getRestrictionPolicy().allowWiFi(true))
        {
            throw new Exception("Allow/disallow wifi failed.");
        }
    }

    @Override
    protected String getTag()
    {
        return WifiPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName()
    {
        return "restrictionPolicy.allowWiFi";
    }
}
