/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.restriction;

/**
 * Device restrictions. A fresh device allows and enables everything; each call records its flag
 * and succeeds.
 */
public class RestrictionPolicy {

    private boolean airplaneModeAllowed = true;
    private boolean audioRecordAllowed = true;
    private boolean bluetoothAllowed = true;
    private boolean cameraEnabled = true;
    private boolean clipboardEnabled = true;
    private boolean clipboardShareAllowed = true;
    private boolean factoryResetAllowed = true;
    private boolean headphoneEnabled = true;
    private boolean microphoneEnabled = true;
    private boolean otaUpgradeAllowed = true;
    private boolean powerOffAllowed = true;
    private boolean sVoiceAllowed = true;
    private boolean safeModeAllowed = true;
    private boolean screenCaptureEnabled = true;
    private boolean settingsChangesAllowed = true;
    private boolean statusBarExpansionAllowed = true;
    private boolean videoRecordAllowed = true;
    private boolean wiFiAllowed = true;
    private boolean screenPinningAllowed = true;
    private boolean stopSystemAppAllowed = true;
    private boolean wallpaperChangeAllowed = true;
    private boolean shareListAllowed = true;

    /**
     * Every call here returns true without a permission check, unlike Knox, where a caller lacking
     * the restriction permission gets a SecurityException.
     */
    public boolean allowAirplaneMode(boolean allow) {
        airplaneModeAllowed = allow;
        return true;
    }

    public boolean allowAudioRecord(boolean allow) {
        audioRecordAllowed = allow;
        return true;
    }

    public boolean allowBluetooth(boolean allow) {
        bluetoothAllowed = allow;
        return true;
    }

    public boolean setCameraState(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public boolean setClipboardEnabled(boolean enable) {
        clipboardEnabled = enable;
        return true;
    }

    public boolean allowClipboardShare(boolean allow) {
        clipboardShareAllowed = allow;
        return true;
    }

    public boolean allowFactoryReset(boolean allow) {
        factoryResetAllowed = allow;
        return true;
    }

    public boolean setHeadphoneState(boolean enable) {
        headphoneEnabled = enable;
        return true;
    }

    public boolean setMicrophoneState(boolean enable) {
        microphoneEnabled = enable;
        return true;
    }

    public boolean allowOTAUpgrade(boolean allow) {
        otaUpgradeAllowed = allow;
        return true;
    }

    public boolean allowPowerOff(boolean allow) {
        powerOffAllowed = allow;
        return true;
    }

    public boolean allowSVoice(boolean allow) {
        sVoiceAllowed = allow;
        return true;
    }

    public boolean allowSafeMode(boolean allow) {
        safeModeAllowed = allow;
        return true;
    }

    public boolean setScreenCapture(boolean enable) {
        screenCaptureEnabled = enable;
        return true;
    }

    public boolean allowSettingsChanges(boolean allow) {
        settingsChangesAllowed = allow;
        return true;
    }

    public boolean allowStatusBarExpansion(boolean allow) {
        statusBarExpansionAllowed = allow;
        return true;
    }

    public boolean allowVideoRecord(boolean allow) {
        videoRecordAllowed = allow;
        return true;
    }

    public boolean allowWiFi(boolean allow) {
        wiFiAllowed = allow;
        return true;
    }

    public boolean allowScreenPinning(boolean allow) {
        screenPinningAllowed = allow;
        return true;
    }

    public boolean allowStopSystemApp(boolean allow) {
        stopSystemAppAllowed = allow;
        return true;
    }

    public boolean allowWallpaperChange(boolean allow) {
        wallpaperChangeAllowed = allow;
        return true;
    }

    public boolean allowShareList(boolean allow) {
        shareListAllowed = allow;
        return true;
    }

    // Read-back members for tests.

    public boolean isAirplaneModeAllowed() {
        return airplaneModeAllowed;
    }

    public boolean isAudioRecordAllowed() {
        return audioRecordAllowed;
    }

    public boolean isBluetoothAllowed() {
        return bluetoothAllowed;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public boolean isClipboardEnabled() {
        return clipboardEnabled;
    }

    public boolean isClipboardShareAllowed() {
        return clipboardShareAllowed;
    }

    public boolean isFactoryResetAllowed() {
        return factoryResetAllowed;
    }

    public boolean isHeadphoneEnabled() {
        return headphoneEnabled;
    }

    public boolean isMicrophoneEnabled() {
        return microphoneEnabled;
    }

    public boolean isOTAUpgradeAllowed() {
        return otaUpgradeAllowed;
    }

    public boolean isPowerOffAllowed() {
        return powerOffAllowed;
    }

    public boolean isSVoiceAllowed() {
        return sVoiceAllowed;
    }

    public boolean isSafeModeAllowed() {
        return safeModeAllowed;
    }

    public boolean isScreenCaptureEnabled() {
        return screenCaptureEnabled;
    }

    public boolean isSettingsChangesAllowed() {
        return settingsChangesAllowed;
    }

    public boolean isStatusBarExpansionAllowed() {
        return statusBarExpansionAllowed;
    }

    public boolean isVideoRecordAllowed() {
        return videoRecordAllowed;
    }

    public boolean isWiFiAllowed() {
        return wiFiAllowed;
    }

    public boolean isScreenPinningAllowed() {
        return screenPinningAllowed;
    }

    public boolean isStopSystemAppAllowed() {
        return stopSystemAppAllowed;
    }

    public boolean isWallpaperChangeAllowed() {
        return wallpaperChangeAllowed;
    }

    public boolean isShareListAllowed() {
        return shareListAllowed;
    }
}
