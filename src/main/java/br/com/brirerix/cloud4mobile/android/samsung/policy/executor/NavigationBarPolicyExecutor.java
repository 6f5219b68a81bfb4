/*
 * Shows or hides the navigation bar through Knox kiosk mode. The policy's enabled flag is
 * inverted, because the kiosk call takes a hide argument.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class NavigationBarPolicyExecutor extends SamsungPolicyExecutor {
    public NavigationBarPolicyExecutor(Context context, PolicyData data,
                                       EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // Enabled true gives hideNavigationBar(false), so the bar is shown. Enabled false gives
        // hideNavigationBar(true), so the bar is hidden.
        boolean success = kioskMode.hideNavigationBar(!data.isEnabled());

        if (!success) {
            // A false return from the kiosk call is reported as an exception.
            throw new Exception("Navigation bar status change error");
        }
    }

    @Override
    protected String getTag() {
        return NavigationBarPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the kiosk-mode call that execute makes.
        return "kioskMode.hideNavigationBar";
    }
}
