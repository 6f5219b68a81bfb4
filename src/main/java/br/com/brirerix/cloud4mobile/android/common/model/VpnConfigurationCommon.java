/*
 * Plain Serializable holder for one VPN profile: every getter returns its field and every setter
 * stores its argument, with no checks and no conversions. Unset fields keep Java defaults: null
 * strings and array, 0 for the type code, and false for the PPTP flag. Serialization writes every
 * field, including the passwords, the secret and the pre-shared key.
 */
package br.com.brirerix.cloud4mobile.android.common.model;

import java.io.Serializable;

/**
 * Serializable bean for one VPN profile. The L2TP and IPsec fields are used only by the
 * L2TP/IPsec PSK type and the encryption flag only by PPTP.
 */
public class VpnConfigurationCommon implements Serializable {
    /**
     * Serialized forms carry this value, and they fail to deserialize if it changes, so it must
     * stay the same for as long as old serialized profiles can still be read.
     */
    private static final long serialVersionUID = 1L;

    private String profileName;
    private String serverAddress;
    /**
     * Holds a VpnType code; map it with VpnType.getVpnType(int), which returns null for unknown
     * codes.
     */
    private int vpnType;
    private String userName;
    private String userPassword;
    private String dnsServers;
    private String dnsSearchDomains;
    private String[] forwardingRoutes;
    private String l2tpSecret;
    private String ipsecPreSharedKey;
    private String ipsecIdentifier;
    private boolean pptpEncryptionEnabled;
    /**
     * Becomes the device unlock password when the profile is applied.
     */
    private String devicePassword;

    public String getProfileName() {
        return this.profileName;
    }

    public void setProfileName(final String profileName) {
        this.profileName = profileName;
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public void setServerAddress(final String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getVpnType() {
        return this.vpnType;
    }

    /**
     * Any int is accepted; an unknown code is stored unchanged and only shows up later as null
     * from VpnType.getVpnType.
     */
    public void setVpnType(final int vpnType) {
        this.vpnType = vpnType;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return this.userPassword;
    }

    public void setUserPassword(final String userPassword) {
        this.userPassword = userPassword;
    }

    public String getDnsServers() {
        return this.dnsServers;
    }

    public void setDnsServers(final String dnsServers) {
        this.dnsServers = dnsServers;
    }

    public String getDnsSearchDomains() {
        return this.dnsSearchDomains;
    }

    public void setDnsSearchDomains(final String dnsSearchDomains) {
        this.dnsSearchDomains = dnsSearchDomains;
    }

    /**
     * The array itself is returned, not a copy, so a caller that changes its elements changes this
     * profile.
     */
    public String[] getForwardingRoutes() {
        return this.forwardingRoutes;
    }

    /**
     * The caller's array is kept by reference, so changes the caller makes after this call also
     * show in the profile.
     */
    public void setForwardingRoutes(final String[] forwardingRoutes) {
        this.forwardingRoutes = forwardingRoutes;
    }

    public String getL2tpSecret() {
        return this.l2tpSecret;
    }

    public void setL2tpSecret(final String l2tpSecret) {
        this.l2tpSecret = l2tpSecret;
    }

    public String getIpsecPreSharedKey() {
        return this.ipsecPreSharedKey;
    }

    public void setIpsecPreSharedKey(final String ipsecPreSharedKey) {
        this.ipsecPreSharedKey = ipsecPreSharedKey;
    }

    public String getIpsecIdentifier() {
        return this.ipsecIdentifier;
    }

    public void setIpsecIdentifier(final String ipsecIdentifier) {
        this.ipsecIdentifier = ipsecIdentifier;
    }

    public boolean isPptpEncryptionEnabled() {
        return this.pptpEncryptionEnabled;
    }

    public void setPptpEncryptionEnabled(final boolean pptpEncryptionEnabled) {
        this.pptpEncryptionEnabled = pptpEncryptionEnabled;
    }

    public String getDevicePassword() {
        return this.devicePassword;
    }

    public void setDevicePassword(final String devicePassword) {
        this.devicePassword = devicePassword;
    }
}
