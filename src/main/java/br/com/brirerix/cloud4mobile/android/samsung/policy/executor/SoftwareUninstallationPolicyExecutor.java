/*
 * Sets the application uninstallation mode through the Knox application policy according to a
 * policy's enabled flag. It throws an Exception when the call returns false. getTag and
 * getFunctionName return the class name and a fixed label.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class SoftwareUninstallationPolicyExecutor extends SamsungPolicyExecutor
{
    public SoftwareUninstallationPolicyExecutor(Context context, PolicyData policy, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode)
    {
        super(context, policy, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData policy) throws Exception
    {
        // Enabled maps to mode 1 and disabled to mode 0, the integer form
        // setApplicationUninstallationMode takes.
        int mode = policy.isEnabled() ? 1 : 0;

        // A false return means the mode was not applied, so the failure is raised rather than
        // ignored.
        if(! enterpriseDeviceManager.getApplicationPolicy().setApplicationUninstallationMode(mode))
        {
            throw new Exception("Allow/disallow Uninstallation failed.");
        }
    }

    @Override
    protected String getTag()
    {
        return SoftwareUninstallationPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName()
    {
        return "applicationPolicy.allowUninstallation";
    }
}
