/*
 * Holds one special-client identifier and the extra key whose integer value starts the client's
 * settings monitor with 1 or stops it with 0.
 */
package br.com.brirerix.cloud4mobile.android.common.samsung;

public class SpecialClients {

    public static final String MCDONALDS = "MCDONALDS";

    // Settings monitor extra values and key
    public static final int MCDONALDS_EXTRAS_SETTINGS_MONITOR_START = 1;
    public static final int MCDONALDS_EXTRAS_SETTINGS_MONITOR_STOP = 0;
    public static final String MCDONALDS_EXTRAS_SETTINGS_MONITOR = "br.com.brirerix.c4m.mcdonalds.EXTRA_SETTINGS_MONITOR";
}
