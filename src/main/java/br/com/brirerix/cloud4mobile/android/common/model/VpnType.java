/*
 * Maps each VPN protocol constant to a fixed integer code, and getVpnType turns a code back into
 * its constant.
 */
package br.com.brirerix.cloud4mobile.android.common.model;

public enum VpnType {
    PPTP(0),
    L2TP(1),
    L2TP_IPSEC_PSK(2),
    L2TP_IPSEC_CRT(3),
    IPSEC_HYBRID_RSA(4),
    IPSEC_XAUTH_PSK(5),
    IPSEC_XAUTH_RSA(6),
    IPSEC_IKEV2_PSK(7),
    IPSEC_IKEV2_RSA(8);


    public int getValue() {
        return value;
    }

    /**
     * Linear scan over values(); an unknown code such as 9 or -1 yields null rather than throwing.
     */
    public static VpnType getVpnType(int value) {
        for(VpnType type : values()) {
            if(type.getValue() == value) {
                return type;
            }
        }

        return null;
    }

    private final int value;

    VpnType(int value) {
        this.value = value;
    }
}
