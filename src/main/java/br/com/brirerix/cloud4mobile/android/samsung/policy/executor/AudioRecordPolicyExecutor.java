/*
 * Passes the policy's enabled flag to the Knox restriction policy's audio-record permission and
 * throws when that call returns false.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy.executor;

import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.samsung.policy.SamsungPolicyExecutor;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

public class AudioRecordPolicyExecutor extends SamsungPolicyExecutor {
    public AudioRecordPolicyExecutor(Context context, PolicyData data, EnterpriseDeviceManager enterpriseDeviceManager, KioskMode kioskMode) {
        super(context, data, enterpriseDeviceManager, kioskMode);
    }

    @Override
    protected void execute(PolicyData data) throws Exception {
        // True permits audio recording and false disallows it. Success comes back as a boolean, so
        // it has to be checked explicitly.
        boolean success = enterpriseDeviceManager.getRestrictionPolicy().allowAudioRecord(data.isEnabled());

        if (!success) {
            // Without this check, a refused change would go unnoticed by whatever runs this
            // executor.
            throw new Exception("Allow/disallow audio record failed.");
        }
    }

    @Override
    protected String getTag() {
        return AudioRecordPolicyExecutor.class.getName();
    }

    @Override
    protected String getFunctionName() {
        // A label naming the Knox call that execute makes.
        return "restrictionPolicy.allowAudioRecord";
    }
}
