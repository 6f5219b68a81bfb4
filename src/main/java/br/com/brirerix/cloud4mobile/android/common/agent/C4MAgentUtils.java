/*
 * Holds identifiers of a separate agent app: its package name, a store link for that package, a
 * broadcast action and two activity class names. It also checks whether that package is installed
 * on the device.
 */
package br.com.brirerix.cloud4mobile.android.common.agent;

import android.content.Context;

import br.com.brirerix.framework.android.PackageManagerUtils;

public class C4MAgentUtils {

    public final static String C4M_MDM_AGENT_PACKAGE_NAME = "br.com.brirerix.c4m.android.agent";
    /**
     * Built with the market: scheme, so a store app that handles it opens the details page of the
     * agent package.
     */
    public final static String C4M_MDM_AGENT_GOOGLE_PLAY = "market://details?id="+C4M_MDM_AGENT_PACKAGE_NAME;
    public final static String AGENT_NOTIFICATION_BROADCAST = "br.com.brirerix.c4m.android.agent.AGENT_NOTIFICATION_BROADCAST";
	

    public static boolean isAgentInstalled(Context context) {
        return new PackageManagerUtils().packageExists(C4MAgentUtils.C4M_MDM_AGENT_PACKAGE_NAME, context);
    }

    public final static String C4M_MDM_AGENT_SPLASHSCREEN_ACTIVITY = "br.com.brirerix.c4m.android.agent.app.SplashScreenActivity";
    public final static String C4M_MDM_AGENT_KIOSK_ACTIVITY = "br.com.brirerix.c4m.android.agent.app.launcher.KioskModeActivity";

	
}
