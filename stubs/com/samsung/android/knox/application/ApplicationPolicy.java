/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.application;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.knox.AppIdentity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application management. Actions on a package the device's PackageManager does not know fail.
 */
public class ApplicationPolicy {

    /** Installation and uninstallation modes, as the app uses them: 1 allows, 0 blocks. */
    private static final int MODE_BLOCK = 0;
    private static final int MODE_ALLOW = 1;

    /** Results of applyRuntimePermissions. */
    private static final int PERMISSIONS_APPLIED = 0;
    private static final int PERMISSIONS_NOT_APPLIED = -1;

    private final Context context;
    private int applicationInstallationMode = MODE_ALLOW;
    private int applicationUninstallationMode = MODE_ALLOW;
    private final List<String> installedApplicationPaths = new ArrayList<>();
    private final List<String> uninstalledPackages = new ArrayList<>();
    private final List<String> dataWipedPackages = new ArrayList<>();
    private final List<String> stoppedApps = new ArrayList<>();
    private final Map<String, Bundle> applicationRestrictions = new HashMap<>();
    private final Map<String, Integer> runtimePermissionStates = new HashMap<>();

    public ApplicationPolicy(Context context) {
        this.context = context;
    }

    public int getApplicationInstallationMode() {
        return applicationInstallationMode;
    }

    public boolean setApplicationInstallationMode(int mode) {
        if (mode != MODE_ALLOW && mode != MODE_BLOCK) {
            return false;
        }
        applicationInstallationMode = mode;
        return true;
    }

    public boolean setApplicationUninstallationMode(int mode) {
        if (mode != MODE_ALLOW && mode != MODE_BLOCK) {
            return false;
        }
        applicationUninstallationMode = mode;
        return true;
    }

    /** Fails when the path is not an existing file; otherwise records the path and succeeds. */
    public boolean installApplication(String apkFilePath, boolean installOnSdCard) {
        if (apkFilePath == null || !new File(apkFilePath).isFile()) {
            return false;
        }
        // Only the path is recorded. Unlike Knox, nothing is installed, so the PackageManager
        // still does not know the package.
        installedApplicationPaths.add(apkFilePath);
        return true;
    }

    /** Fails for a package the device does not know; otherwise records the package and succeeds. */
    public boolean uninstallApplication(String packageName, boolean keepData) {
        if (!isKnownPackage(packageName)) {
            return false;
        }
        // Only recorded: the package stays installed and known to the PackageManager, unlike Knox,
        // which removes it.
        uninstalledPackages.add(packageName);
        return true;
    }

    public boolean setDisableApplication(String packageName) {
        return setApplicationState(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    public boolean setEnableApplication(String packageName) {
        return setApplicationState(packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public boolean wipeApplicationData(String packageName) {
        if (!isKnownPackage(packageName)) {
            return false;
        }
        dataWipedPackages.add(packageName);
        return true;
    }

    public boolean stopApp(String packageName) {
        if (!isKnownPackage(packageName)) {
            return false;
        }
        stoppedApps.add(packageName);
        return true;
    }

    /** Records a copy of the settings for the package; null settings clear them. */
    public boolean setApplicationRestrictions(ComponentName admin, String packageName, Bundle settings) {
        if (packageName == null) {
            return false;
        }
        if (settings == null) {
            applicationRestrictions.remove(packageName);
        } else {
            applicationRestrictions.put(packageName, new Bundle(settings));
        }
        return true;
    }

    /**
     * Records the permission state for the application (a null permission list meaning all of its
     * runtime permissions). Returns 0 when applied and -1 when the package is unknown.
     */
    public int applyRuntimePermissions(AppIdentity appIdentity, List<String> runtimePermissions, int permissionState) {
        if (appIdentity == null || !isKnownPackage(appIdentity.getPackageName())) {
            return PERMISSIONS_NOT_APPLIED;
        }
        runtimePermissionStates.put(appIdentity.getPackageName(), permissionState);
        return PERMISSIONS_APPLIED;
    }

    // Read-back members for tests.

    public int getApplicationUninstallationMode() {
        return applicationUninstallationMode;
    }

    public List<String> getInstalledApplicationPaths() {
        return Collections.unmodifiableList(installedApplicationPaths);
    }

    public List<String> getUninstalledPackages() {
        return Collections.unmodifiableList(uninstalledPackages);
    }

    public List<String> getDataWipedPackages() {
        return Collections.unmodifiableList(dataWipedPackages);
    }

    public List<String> getStoppedApps() {
        return Collections.unmodifiableList(stoppedApps);
    }

    /** The settings last recorded for the package, or null when none are set. */
    public Bundle getApplicationRestrictions(String packageName) {
        return applicationRestrictions.get(packageName);
    }

    /** The permission state last applied to the package, or null when none was applied. */
    public Integer getRuntimePermissionState(String packageName) {
        return runtimePermissionStates.get(packageName);
    }

    private boolean setApplicationState(String packageName, int state) {
        if (!isKnownPackage(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().setApplicationEnabledSetting(packageName, state, 0);
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private boolean isKnownPackage(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
