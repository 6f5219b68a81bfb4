/*
 * Allows or blocks the task manager through Knox kiosk mode. When allowTaskManager returns false,
 * it falls back to toggling the app-switch hardware key with the same enabled flag. The fallback
 * counts as success only if kiosk mode reports at least one changed key.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;
import android.view.KeyEvent;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

import java.util.ArrayList;
import java.util.List;

public class TaskManagerPolicyExecutor extends SamsungPolicyExecutor
{
    public TaskManagerPolicyExecutor(Context context, PolicyData policy, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode)
    {
        super(context, policy, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData policy) throws Exception
    {
        // The hardware-key path runs only when this call fails. When it succeeds, nothing else is
        // done.
        if (! kioskMode.allowTaskManager(policy.isEnabled()))
        {
            try
            {
                // The list holds only KEYCODE_APP_SWITCH, so only that key is asked to change.
                List<Integer> hardwareKeys = new ArrayList<Integer>();
                hardwareKeys.add(KeyEvent.KEYCODE_APP_SWITCH);
                final boolean enable = policy.isEnabled();
                List<Integer> changedKeys = kioskMode.allowHardwareKeys(hardwareKeys, enable);
                // changedKeys lists the keys kiosk mode actually changed. A null or empty result
                // means the key was not toggled.
                if (changedKeys != null && !changedKeys.isEmpty())
                {
                    log.d(changedKeys.get(0) + " key successfully "
                            + (enable ? "enabled" : "disabled"));
                }

                else
                {
                    throw new Exception("Allow/disallow task manager failed.");
                }
            }
            catch (SecurityException e)
            {
                // A SecurityException from the key call is reported as a plain Exception with a
                // fixed message.
                throw new Exception("Security exception disabling app switch button");
            }
        }
    }

    @Override
    protected String getTag()
    {
        return TaskManagerPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName()
    {
        return "kioskMode.allowTaskManager";
    }
}
