/*
 * Controls NFC through the Knox NFC policy in two steps: it first calls startNFC with false, then
 * applies the policy's enabled flag to allowNFCStateChange.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.nfc.NfcPolicy;

public class NFCPolicyExecutor extends SamsungPolicyExecutor {

    public NFCPolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        NfcPolicy nfcPolicy = enterpriseDeviceManager.getNfcPolicy();

        // Runs before the state-change permission is set. Its return value is not checked, so it
        // cannot cause this method to throw.
        nfcPolicy.startNFC(false);
        // Only this call's boolean result decides whether execute succeeds. True from isEnabled
        // allows NFC state changes and false blocks them.
        boolean success = nfcPolicy.allowNFCStateChange(data.isEnabled());

        if (!success) {
            throw new Exception("Enable/disable nfc failed.");
        }
    }

    @Override
    protected String getTag() {
        return NFCPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // The label returned here as is; execute itself calls the NFC policy object.
        return "restrictionPolicy.setEnableNFC";
    }
}
