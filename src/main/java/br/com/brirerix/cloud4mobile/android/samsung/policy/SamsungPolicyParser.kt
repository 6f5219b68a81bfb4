/*
 * The walk over the wrapper's policies, the calls to each executor and the status handling all
 * belong to the PolicyParser base. This class only decides which executor a single policy gets.
 * Every executor receives the same context, Knox manager and kiosk handle that the parser was
 * built with, so all of them act on that one device state. The when has no else branch, so adding
 * a PolicyType stops compilation until the new type is mapped here or added to the null group.
 */
package br.com.brirerix.cloud4mobile.android.samsung.policy

import android.content.Context

import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData.PolicyType
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyExecutor
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyParser
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyWrapper
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.AirplaneModePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.ApplicationRestrictionsPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.AudioRecordPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.BluetoothPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.CameraPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.ClipboardPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.ClipboardSharePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.FactoryResetPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.HeadphonePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.HomeKeyPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.MicrophonePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.NFCPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.NavigationBarPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.OverTheAirUpgradePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.PowerOffPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.SVoicePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.SafeModePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.ScreenCapturePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.SettingsChangePolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.SoftwareInstallationPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.SoftwareUninstallationPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.StatusBarExpansionPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.StatusBarPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.TaskManagerPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.VideoRecordPolicyExecutor
import br.com.brirerix.cloud4mobile.android.samsung.policy.executor.WifiPolicyExecutor

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.kiosk.KioskMode

/**
 * Gives each policy type its Knox executor. Types with no executor get null, so executeAll skips
 * them and they stay PENDING.
 */
class SamsungPolicyParser(
    private val context: Context,
    policyWrapper: PolicyWrapper,
    private val enterpriseDeviceManager: EnterpriseDeviceManager,
    private val kioskMode: KioskMode
) : PolicyParser(policyWrapper) {

    /**
     * A new executor is built on every call, and none is cached or reused, so nothing carries over
     * from one policy's execution to the next.
     */
    override fun getPolicyTypeExecutor(policy: PolicyData): PolicyExecutor? {
        // Each type has its own executor class, so closely related types are handled separately:
        // CLIPBOARD and CLIPBOARD_SHARE, STATUS_BAR and STATUS_BAR_EXPANSION, CAMERA and
        // VIDEO_RECORD, MICROPHONE and AUDIO_RECORD. Changing how one of them is applied does not
        // touch the other.
        return when (policy.policyType) {
            // The PolicyData is passed as the same object held by the wrapper, not a copy, so
            // whatever the executor records on it is what the wrapper carries afterwards.
            PolicyType.AIRPLANE_MODE -> AirplaneModePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.WI_FI -> WifiPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.BLUETOOTH -> BluetoothPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.NFC -> NFCPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            // Safe mode and power-off are device-level controls, like factory reset below; each
            // goes through the shared Knox manager and kiosk handle.
            PolicyType.SAFE_MODE -> SafeModePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.POWER_OFF -> PowerOffPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.CLIPBOARD -> ClipboardPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.MICROPHONE -> MicrophonePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.CAMERA -> CameraPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.SCREEN_CAPTURE -> ScreenCapturePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            // Home key, navigation bar, status bar and task manager get the same kiosk handle as
            // every other executor; this method does not decide whether kiosk mode or the
            // enterprise API applies the policy.
            PolicyType.HOME_KEY -> HomeKeyPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.NAVIGATION_BAR -> NavigationBarPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.STATUS_BAR -> StatusBarPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.STATUS_BAR_EXPANSION -> StatusBarExpansionPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.TASK_MANAGER -> TaskManagerPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.SETTINGS_CHANGES -> SettingsChangePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.CLIPBOARD_SHARE -> ClipboardSharePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.OTA_UPGRADE -> OverTheAirUpgradePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.S_VOICE -> SVoicePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.AUDIO_RECORD -> AudioRecordPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.VIDEO_RECORD -> VideoRecordPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.HEADPHONE -> HeadphonePolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            // Installation and uninstallation are separate policy types with separate executors,
            // so blocking one of them leaves the other as its own policy sets it.
            PolicyType.SOFTWARE_INSTALLATION -> SoftwareInstallationPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.SOFTWARE_UNINSTALLATION -> SoftwareUninstallationPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            PolicyType.FACTORY_RESET -> FactoryResetPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            // Application restrictions go through the same constructor shape as the device
            // policies, with the whole PolicyData passed through unchanged.
            PolicyType.SET_APP_RESTRICTIONS -> ApplicationRestrictionsPolicyExecutor(context, policy, enterpriseDeviceManager, kioskMode)
            // These types are listed by name instead of with else, so a type has a null executor
            // only when it is written here on purpose.
            PolicyType.SYSTEM_UPDATE,
            PolicyType.DEBUGGING_FEATURES,
            PolicyType.INSTALL_UNKNOWN_SOURCES,
            PolicyType.PERMISSION_POLICY -> null
        }
    }
}
