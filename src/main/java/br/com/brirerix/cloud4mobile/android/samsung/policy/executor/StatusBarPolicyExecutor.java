/*
 * Shows or hides the status bar through Knox kiosk mode. The policy's enabled flag is inverted
 * because the kiosk call takes a hide request, and a false return from that call becomes an
 * Exception.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class StatusBarPolicyExecutor extends SamsungPolicyExecutor
{
    public StatusBarPolicyExecutor(Context context, PolicyData policy, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode)
    {
        super(context, policy, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData policy) throws Exception
    {
        // Example: enabled true becomes hideStatusBar(false), so the bar stays visible. Enabled
        // false becomes hideStatusBar(true), which hides it.
        if(! kioskMode.hideStatusBar(! policy.isEnabled()))
        {
            throw new Exception("Status bar change status error");
        }
    }

    @Override
    protected String getTag()
    {
        return StatusBarPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName()
    {
        return "kioskMode.hideStatusBar";
    }
}
