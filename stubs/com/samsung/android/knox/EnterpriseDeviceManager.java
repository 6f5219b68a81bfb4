/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.accounts.DeviceAccountPolicy;
import com.samsung.android.knox.accounts.EmailAccountPolicy;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.deviceinfo.DeviceInventory;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.net.apn.ApnSettingsPolicy;
import com.samsung.android.knox.net.firewall.Firewall;
import com.samsung.android.knox.net.vpn.VpnPolicy;
import com.samsung.android.knox.nfc.NfcPolicy;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.samsung.android.knox.security.DeviceSecurityPolicy;

/**
 * One device per process: the same application context always gets the same manager and the same
 * policy objects, and a different application object gets a fresh device.
 */
public class EnterpriseDeviceManager {

    /** System property holding the enterprise API level, read on every call. */
    private static final String API_LEVEL_PROPERTY = "knox.api.level";
    private static final int DEFAULT_API_LEVEL = 33;

    private static Context currentApplication;
    private static EnterpriseDeviceManager currentDevice;

    private final ApplicationPolicy applicationPolicy;
    private final KioskMode kioskMode;
    private final RestrictionPolicy restrictionPolicy;
    private final PhoneRestrictionPolicy phoneRestrictionPolicy;
    private final DeviceSecurityPolicy deviceSecurityPolicy;
    private final DeviceAccountPolicy deviceAccountPolicy;
    private final EmailAccountPolicy emailAccountPolicy;
    private final DeviceInventory deviceInventory;
    private final ApnSettingsPolicy apnSettingsPolicy;
    private final Firewall firewall;
    private final VpnPolicy vpnPolicy;
    private final NfcPolicy nfcPolicy;

    private EnterpriseDeviceManager(Context application) {
        applicationPolicy = new ApplicationPolicy(application);
        kioskMode = new KioskMode();
        restrictionPolicy = new RestrictionPolicy();
        phoneRestrictionPolicy = new PhoneRestrictionPolicy();
        deviceSecurityPolicy = new DeviceSecurityPolicy();
        deviceAccountPolicy = new DeviceAccountPolicy(application);
        emailAccountPolicy = new EmailAccountPolicy();
        deviceInventory = new DeviceInventory();
        apnSettingsPolicy = new ApnSettingsPolicy();
        firewall = new Firewall();
        vpnPolicy = new VpnPolicy();
        nfcPolicy = new NfcPolicy();
    }

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (currentDevice == null || currentApplication != application) {
            currentDevice = new EnterpriseDeviceManager(application);
            currentApplication = application;
        }
        return currentDevice;
    }

    /** The `knox.api.level` system property, or 33 when it is not set or not a number. */
    public static int getAPILevel() {
        // This reads a Java system property with a fixed fallback, so it reflects no device,
        // whereas the Knox SDK's getAPILevel reports the enterprise API level of the device it
        // runs on.
        return Integer.getInteger(API_LEVEL_PROPERTY, DEFAULT_API_LEVEL);
    }

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public KioskMode getKioskMode() {
        return kioskMode;
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }

    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() {
        return phoneRestrictionPolicy;
    }

    public DeviceSecurityPolicy getDeviceSecurityPolicy() {
        return deviceSecurityPolicy;
    }

    public DeviceAccountPolicy getDeviceAccountPolicy() {
        return deviceAccountPolicy;
    }

    public EmailAccountPolicy getEmailAccountPolicy() {
        return emailAccountPolicy;
    }

    public DeviceInventory getDeviceInventory() {
        return deviceInventory;
    }

    public ApnSettingsPolicy getApnSettingsPolicy() {
        return apnSettingsPolicy;
    }

    public Firewall getFirewall() {
        return firewall;
    }

    public VpnPolicy getVpnPolicy() {
        return vpnPolicy;
    }

    public NfcPolicy getNfcPolicy() {
        return nfcPolicy;
    }
}
