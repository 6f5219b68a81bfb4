package br.com.brirerix.cloud4mobile.android.samsung.policy;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyExecutor;
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

/**
 * Base for the executors that apply a policy through the Knox enterprise API or kiosk mode.
 */
public abstract class SamsungPolicyExecutor extends PolicyExecutor {
    /**
     * Both are given once by the constructor and shared with every subclass.
     */
    protected final EnterpriseDeviceManager enterpriseDeviceManager;
    protected final KioskMode kioskMode;

    public SamsungPolicyExecutor(Context context, PolicyData policyData, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        // The logger is created for this base class, so every executor logs under the same name.
        super(policyData, new Log4jWrapper(context, SamsungPolicyExecutor.class));
        this.enterpriseDeviceManager = enterpriseDeviceManager;
        this.kioskMode = kioskMode;
    }

    /**
     * The Knox API level of the device, not the Android SDK level.
     */
    protected int getSdkVersion() {
        // A static Knox call, so the answer is the same for every executor.
        return EnterpriseDeviceManager.getAPILevel();
    }

    /**
     * Every policy is taken as available unless an executor says otherwise.
     */
    @Override
    protected boolean checkIsAvailable() {
        // Subclasses override this to report a policy that cannot be applied on the device.
        return true;
    }
}
