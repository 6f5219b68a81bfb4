/*
 * Names shared between apps for talking to the launcher package: its package and main activity,
 * broadcast actions and permission names. It also holds a key for configurations and extra keys
 * for password, password type, whitelist and background image. Most actions are the package name,
 * a dot and a suffix, so LAUNCHER_ACTION_FILTER_APPLY_CONFIGURATION is the package name followed
 * by ".APPLY".
 */
package br.com.brirerix.cloud4mobile.android.common.launcher;

public class LauncherServiceConstants {

	/**
	 * Same text as CommonLauncherUtils.C4M_LAUNCHER_PACKAGE_NAME. Both must change together for
	 * the install check and these actions to name the same package.
	 */
	static public final String LAUNCHER_PACKAGE_NAME = "br.com.brirerix.cloud4mobile.android.launcher";
	static public final String LAUNCHER_MAIN_ACTIVITY = LAUNCHER_PACKAGE_NAME + ".app.MainActivity_";

	private static final String BASE_ACTION = LAUNCHER_PACKAGE_NAME + ".";
	public static final String LAUNCHER_ACTION_FILTER_DISABLE_LAUNCHER = BASE_ACTION + "ACTION_FILTER_DISABLE_LAUNCHER";
	public static final String LAUNCHER_ACTION_FILTER_APPLY_CONFIGURATION = BASE_ACTION + "APPLY";

	public static final String LAUNCHER_ACTION_FILTER_LOCK_DEVICE = BASE_ACTION + "LOCK_DEVICE";
	public static final String LAUNCHER_ACTION_FILTER_UNLOCK_DEVICE = BASE_ACTION + "UNLOCK_DEVICE";
	public static final String LAUNCHER_ACTION_FILTER_CHECK_PROFILE = BASE_ACTION + "CHECK_PROFILE";
    public static final String LAUNCHER_UPDATE_APPLICATION_UI = BASE_ACTION + "UPDATE_UI";

    public static final String LAUNCHER_ACTION_FILTER_REQUEST_DEVICE_INFO = BASE_ACTION + "REQUEST_DEVICE_INFO";
    public static final String LAUNCHER_ACTION_FILTER_REQUEST_DEVICE_INFO_EXTRAS = BASE_ACTION + "REQUEST_DEVICE_INFO_EXTRAS";
	public static final String DEVICE_INFO_AVAILABLE = BASE_ACTION + "DEVICE_INFO_AVAILABLE";

	public static final String LAUNCHER_UPDATE_NOTIFICATION_BADGE = BASE_ACTION + "UPDATE_NOTIFICATION_BADGE";

	public static final String LAUNCHER_DISABLE_LAUNCHER = BASE_ACTION + "DISABLE_LAUNCHER";

    public static final String LAUNCHER_CONFIGURATIONS = "LAUNCHER_CONFIGURATIONS";
    public static final String LAUNCHER_APPLY_PROFILE_PERMISSION = "br.com.brirerix.c4m.android.launcher.permission.APPLY_PROFILE";
    public static final String LAUNCHER_REQUEST_PROFILE_PERMISSION = "br.com.brirerix.c4m.android.launcher.permission.REQUEST_PROFILE";
	public static final String LAUNCHER_APPLY_EXTRA_PASSWORD = "br.com.brirerix.cloud4mobile.android.launcher.EXTRA_PASSWORD";
	public static final String LAUNCHER_APPLY_EXTRA_PASSWORD_TYPE = "br.com.brirerix.cloud4mobile.android.launcher.EXTRA_PASSWORD_TYPE";
	public static final String LAUNCHER_APPLY_EXTRA_WHITELIST = "br.com.brirerix.cloud4mobile.android.launcher.EXTRA_WHITELIST";
	/**
	 * Used as the action of the local broadcast sent by
	 * CommonLauncherUtils.broadcastBackgroundImageChange, not as an extra key. Its prefix is not
	 * BASE_ACTION.
	 */
	public static final String LAUNCHER_APPLY_EXTRA_BACKGROUND_IMAGE = "br.com.mobilec.cloud4mobile.android.launcher.BACKGROUND_IMAGE";

}
