/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.net.vpn;

import java.util.LinkedHashMap;
import java.util.Map;

/** The device's VPN profiles, by profile name. */
public class VpnPolicy {

    private final Map<String, VpnAdminProfile> profiles = new LinkedHashMap<>();

    /**
     * Fails for a missing profile or one without a name or type; otherwise records it, replacing a
     * profile of the same name.
     */
    public boolean createProfile(VpnAdminProfile profile) {
        if (profile == null || isEmpty(profile.profileName) || isEmpty(profile.vpnType)) {
            return false;
        }
        profiles.put(profile.profileName, profile);
        return true;
    }

    /** The names of the profiles, in creation order. */
    public String[] getVpnList() {
        return profiles.keySet().toArray(new String[0]);
    }

    // Read-back member for tests.

    /** The profile with this name, or null when there is none. */
    public VpnAdminProfile getProfile(String profileName) {
        return profiles.get(profileName);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
