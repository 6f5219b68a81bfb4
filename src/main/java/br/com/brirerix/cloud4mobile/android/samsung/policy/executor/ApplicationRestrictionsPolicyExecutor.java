/*
 * Applies per-application configuration from an ApplicationConfigurationData policy by handing it
 * to an ApplicationPolicyManager, which is built on each run from the stored context and the Knox
 * device manager. The context is held weakly, so execute first checks that it is still reachable,
 * then checks the data type, and only then delegates. Either failed check throws. Availability
 * depends on the SDK level from getSdkVersion and on whether the policy data given to the
 * constructor carries Chrome URL settings.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.common.policy.extensions.ApplicationConfigurationData;
import br.com.brirerix.cloud4mobile.android.samsung.application.ApplicationPolicyManager;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

import java.lang.ref.WeakReference;

public class ApplicationRestrictionsPolicyExecutor extends SamsungPolicyExecutor {
    /**
     * Held weakly so this executor does not keep the context alive. It can read null once the
     * context is collected, and execute turns that into an exception.
     */
    private final WeakReference<Context> contextReference;

    public ApplicationRestrictionsPolicyExecutor(Context context, PolicyData policyData, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, policyData, enterpriseDeviceManager, kioskMode);
        this.contextReference = new WeakReference<>(context);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        Context context = contextReference.get();

        if (context == null) {
            throw new Exception("Function called with invalid context.");
        }

        // Rejects any other PolicyData subtype before the cast below, which would otherwise fail
        // with a ClassCastException.
        if (!(data instanceof ApplicationConfigurationData)) {
            throw new Exception("Function called with invalid parameter. Must be of type ApplicationRestrictionsData.");
        }

        ApplicationConfigurationData configurationData = (ApplicationConfigurationData)data;

        // A new manager is created on every execution, so no state carries over between runs.
        ApplicationPolicyManager manager = new ApplicationPolicyManager(context, enterpriseDeviceManager);
        manager.setApplicationSettings(configurationData);
    }

    @Override
    protected String getTag() {
        return ApplicationRestrictionsPolicyExecutor.class.getName();
    }

    @Override
    protected boolean checkIsAvailable() {
        int sdkVersion = getSdkVersion();
        // Level 19 counts only when Chrome URL settings are present, and level 20 and above always
        // count. For example, 19 without Chrome settings gives false, 19 with them gives true, and
        // 21 gives true either way.
        return (hasUrlConfigForChrome() && sdkVersion >= 19)
                || sdkVersion >= 20;
    }

    private boolean hasUrlConfigForChrome() {
        // Reads the policyData field set at construction, not the data passed to execute. Any
        // other data type reports no Chrome settings.
        if (!(policyData instanceof ApplicationConfigurationData)) {
            return false;
        }

        ApplicationConfigurationData configurationData = (ApplicationConfigurationData)policyData;
        return configurationData.containsChromeUrlConfigurations();
    }

    @Override
    protected String getFunctionName() {
        return "applicationPolicy.setApplicationRestrictions";
    }
}
