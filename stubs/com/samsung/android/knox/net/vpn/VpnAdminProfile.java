/*
 * Stand-in for the device's Samsung enterprise API (Knox), written from the app's calls. It keeps
 * the device's state in memory; it is not the real SDK.
 */
package com.samsung.android.knox.net.vpn;

/** A VPN profile, filled in field by field by the app. */
public class VpnAdminProfile {

    public String profileName;
    public String serverName;
    public String vpnType;
    public String userName;
    public String userPassword;
    public String dnsServers;
    public String searchDomains;
    public String[] forwardRoutes;
    public boolean enablePPTPEncryption;
    public String l2tpSecret;
    public String ipsecPreSharedKey;
    public String ipsecIdentifier;
}
