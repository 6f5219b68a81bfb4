/*
 * Creates Samsung Knox VPN profiles from a VpnConfigurationCommon and checks whether a profile
 * name already exists on the device. applyConfiguration resolves the type string, builds a
 * VpnAdminProfile from shared plus type-specific fields, sets the device lock password, then asks
 * VpnPolicy to create the profile. Both public methods log and return false on failure, including
 * SecurityException.
 */
package br.com.brirerix.cloud4mobile.android.samsung.vpn;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import br.com.brirerix.cloud4mobile.android.common.model.VpnConfigurationCommon;
import br.com.brirerix.cloud4mobile.android.common.model.VpnType;
import br.com.brirerix.framework.android.logging.ILog;
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper;

import com.samsung.android.knox.net.vpn.VpnAdminProfile;
import com.samsung.android.knox.net.vpn.VpnPolicy;

public class VpnProfileManager
{

    private final Context context;
    private final ILog log;
    private final VpnPolicy vpnPolicy;

    public VpnProfileManager(Context context, VpnPolicy vpnPolicy)
    {
        this.context = context;
        this.vpnPolicy = vpnPolicy;
        this.log = new Log4jWrapper(context, VpnProfileManager.class);
    }

    /**
     * Adds the L2TP secret, IPsec pre-shared key and IPsec identifier on top of the common fields,
     * under the type string L2TP_IPSEC_PSK.
     */
    private static VpnAdminProfile createL2tpIpsecPskProfile(VpnConfigurationCommon vpnConfigurationCommon)
    {
        VpnAdminProfile vpnProfile = createBaseVpnAdminProfile(vpnConfigurationCommon, "L2TP_IPSEC_PSK");
        vpnProfile.l2tpSecret = vpnConfigurationCommon.getL2tpSecret();
        vpnProfile.ipsecPreSharedKey = vpnConfigurationCommon.getIpsecPreSharedKey();
        vpnProfile.ipsecIdentifier = vpnConfigurationCommon.getIpsecIdentifier();

        return vpnProfile;
    }

    /**
     * Copies the fields every type shares. serverAddress goes to serverName and dnsSearchDomains
     * to searchDomains, and the type string comes from the caller.
     */
    private static VpnAdminProfile createBaseVpnAdminProfile(VpnConfigurationCommon vpnConfigurationCommon, String vpnType)
    {
        VpnAdminProfile vpnProfile = new VpnAdminProfile();
        vpnProfile.profileName = vpnConfigurationCommon.getProfileName();
        vpnProfile.serverName = vpnConfigurationCommon.getServerAddress();
        vpnProfile.vpnType = vpnType;
        vpnProfile.userName = vpnConfigurationCommon.getUserName();
        vpnProfile.userPassword = vpnConfigurationCommon.getUserPassword();
        vpnProfile.dnsServers = vpnConfigurationCommon.getDnsServers();
        vpnProfile.searchDomains = vpnConfigurationCommon.getDnsSearchDomains();

        vpnProfile.forwardRoutes = vpnConfigurationCommon.getForwardingRoutes();

        return vpnProfile;
    }

    /**
     * Adds only the PPTP encryption switch to the common fields.
     */
    private static VpnAdminProfile createPptpProfile(VpnConfigurationCommon vpnConfigurationCommon)
    {
        VpnAdminProfile vpnProfile = createBaseVpnAdminProfile(vpnConfigurationCommon, "PPTP");
        vpnProfile.enablePPTPEncryption = vpnConfigurationCommon.isPptpEncryptionEnabled();

        return vpnProfile;
    }

    public boolean applyConfiguration(VpnConfigurationCommon vpnConfigurationCommon)
    {
        // getVpnType maps the type string to the enum. A null result means an unsupported type,
        // and the method returns false before touching the device.
        VpnType vpnType = VpnType.getVpnType(vpnConfigurationCommon.getVpnType());
        if (vpnType == null)
        {
            log.w("VPN type not supported: " + vpnConfigurationCommon.getVpnType());
            return false;
        }

        VpnAdminProfile vpnAdminProfile = null;
        switch (vpnType)
        {
            case PPTP:
                vpnAdminProfile = createPptpProfile(vpnConfigurationCommon);
                log.d("Configuring PPTP VPN.");
                break;
            case L2TP_IPSEC_PSK:
                vpnAdminProfile = createL2tpIpsecPskProfile(vpnConfigurationCommon);
                log.d("Configuring L2TP/PSK VPN.");
                break;
        }

        try
        {
            // The device password is set before the profile is created. If that step throws
            // SecurityException, no profile is created and false is returned.
            setDevicePassword(vpnConfigurationCommon);
            return vpnPolicy.createProfile(vpnAdminProfile);
        }
        catch (SecurityException e)
        {
            log.w("Error creating profile: ", e);
            return false;
        }
    }

    private void setDevicePassword(VpnConfigurationCommon vpnConfigurationCommon)
    {
        final ComponentName deviceAdminComponentName = new ComponentName(context, DeviceAdminReceiver.class);
        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        // The password must be non-null; otherwise length() throws NullPointerException, which the
        // caller's SecurityException handler does not catch.
        final String devicePassword = vpnConfigurationCommon.getDevicePassword();
        // The minimum length equals this password's own length, so an eight-character password
        // sets the minimum to 8. Quality is left unspecified.
        devicePolicyManager.setPasswordMinimumLength(deviceAdminComponentName, devicePassword.length());
        devicePolicyManager.setPasswordQuality(deviceAdminComponentName, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
        devicePolicyManager.resetPassword(devicePassword, 0);
    }

    public boolean hasVpnProfileAlreadyConfigured(String vpnProfileName)
    {
        try
        {
            String[] vpnList = vpnPolicy.getVpnList();
            // A null list means no profiles exist, so the name cannot be present.
            if (vpnList == null)
            {
                return false;
            }

            for (String profileConfigured : vpnList)
            {
                // The comparison is exact and case-sensitive, and a null vpnProfileName never
                // matches.
                if (profileConfigured.equals(vpnProfileName))
                {
                    log.w("Profile " + profileConfigured + " already configured.");
                    return true;
                }
            }
        }
        catch (SecurityException e)
        {
            // The exception is logged and treated as not configured, so the method falls through
            // to false.
            log.w("Error while getting the vpn profiles of the device.", e);
        }
        return false;
    }
}
