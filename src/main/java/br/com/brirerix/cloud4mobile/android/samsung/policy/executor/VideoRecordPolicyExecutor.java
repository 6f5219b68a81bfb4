/*
 * Allows or blocks video recording through the Knox restriction policy. It passes a policy's
 * enabled flag to allowVideoRecord and throws an Exception when the call returns false, so the
 * failure is not lost.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class VideoRecordPolicyExecutor extends SamsungPolicyExecutor
{
    public VideoRecordPolicyExecutor(Context context, PolicyData policy, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode)
    {
        super(context, policy, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData policy) throws Exception
    {
        // The flag goes through unchanged: true allows recording and false disallows it.
        if (! enterpriseDeviceManager.getRestrictionPolicy().allowVideoRecord(policy.isEnabled()))
        {
            throw new Exception("Allow/disallow video record failed.");
        }
    }

    @Override
    protected String getTag()
    {
        return VideoRecordPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName()
    {
        // A fixed label matching the restriction policy method called in execute.
        return "restrictionPolicy.allowVideoRecord";
    }
}
