/*
 * Allows or blocks the hardware Home key through Knox kiosk mode according to the policy's enabled
 * flag, and throws when kiosk mode returns no result.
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

public class HomeKeyPolicyExecutor extends SamsungPolicyExecutor {

    public HomeKeyPolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // allowHardwareKeys takes a list of key codes, so the single Home key code goes into a new
        // list.
        List<Integer> keys = new ArrayList<>();
        keys.add(KeyEvent.KEYCODE_HOME);

        // Only a null return counts as failure. An empty returned list passes without error.
        List<Integer> changedKeys = kioskMode.allowHardwareKeys(keys, data.isEnabled());

        if (changedKeys == null) {
            throw new Exception("Home key not configured.");
        }
    }

    @Override
    protected String getTag() {
        return HomeKeyPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the kiosk-mode call that execute makes.
        return "kioskMode.allowHardwareKeys";
    }
}
