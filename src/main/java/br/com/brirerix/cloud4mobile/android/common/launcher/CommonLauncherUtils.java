/*
 * Static helpers used on the launcher side. They check whether the launcher or agent package is
 * present, validate unlock passwords, build storage paths and tell whether the launcher is the
 * preferred home app. They also broadcast background image changes and start or reset the home
 * screen. The dynamic password check derives a code of at most six digits from a device identifier
 * and the current date, so the code changes daily and differs per device. The launch helpers pick
 * their target from what is installed and whether the app is an Android Enterprise device owner.
 */
package br.com.brirerix.cloud4mobile.android.common.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.brirerix.cloud4mobile.android.common.Utils;
import br.com.brirerix.cloud4mobile.android.common.agent.C4MAgentUtils;
import br.com.brirerix.cloud4mobile.android.common.model.BackgroundImage;
import br.com.brirerix.cloud4mobile.android.common.model.LauncherConfigurationCommon;
import br.com.brirerix.framework.android.PackageManagerUtils;
import br.com.brirerix.framework.android.StringUtils;
import br.com.brirerix.framework.android.hardware.HardwareInfo2;
import br.com.brirerix.framework.android.logging.ILog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonLauncherUtils {

    public final static String C4M_LAUNCHER_PACKAGE_NAME = "br.com.brirerix.cloud4mobile.android.launcher";

    public static final String VERTICAL_IMAGE = "VERTICAL_IMAGE";
    public static final String HORIZONTAL_IMAGE = "HORIZONTAL_IMAGE";

    public static boolean isLauncherInstalled(Context context) {
        return new PackageManagerUtils().packageExists(C4M_LAUNCHER_PACKAGE_NAME, context);
    }

    /**
     * Prefixed to the device code and the date before hashing in isValidDynamicPassword, so
     * changing it changes every dynamic password.
     */
    private final static String SALT = "YOUR_SALT_HERE";

    /**
     * Expects the short code itself, and both sides are compared as SHA-1 hex. The first attempt
     * uses a code derived from the IMEI; if that fails, a code derived from the serial number is
     * tried.
     */
    public static boolean isValidDynamicPassword(Context context, String password) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
        String passwordHash = hash(password, messageDigest);
        
        HardwareInfo2 hardwareInfo = new HardwareInfo2();
        // The seed is SALT, then the device's shortened code, then today's date at midnight. The
        // first six hex characters of its hash are read as a number, and its first six decimal
        // digits are the expected code. For example, "ffffff" gives 16777215, so the code is
        // "167772". "00a1b2" gives 41394, a five-digit code.
        String localIDH = hash(SALT + simplifiedIDH(hardwareInfo.getDefaultImei(context), messageDigest) + getDateFormatted(Calendar.getInstance().getTime()), messageDigest);
        Long localPassword = Long.parseLong(localIDH.substring(0, Math.min(6, localIDH.length())), 16);
        String localPasswordHash = StringUtils.bytesToHex(messageDigest.digest((localPassword.toString().toUpperCase().substring(0, Math.min(6, localPassword.toString().length()))).getBytes()));
        
        if (passwordHash.equalsIgnoreCase(localPasswordHash)) {
            return true;
        }

        localIDH = hash(SALT + simplifiedIDH(hardwareInfo.getSerialNumber(context), messageDigest) + getDateFormatted(Calendar.getInstance().getTime()), messageDigest);
        localPassword = Long.parseLong(localIDH.substring(0, Math.min(6, localIDH.length())), 16);
        localPasswordHash = StringUtils.bytesToHex(messageDigest.digest((localPassword.toString().toUpperCase().substring(0, Math.min(6, localPassword.toString().length()))).getBytes()));

        return passwordHash.equalsIgnoreCase(localPasswordHash);
    }

    /**
     * Here the stored value is a SHA-1 hex hash of the password, compared without regard to case.
     */
    public static boolean isValidStaticPasswordForOldLauncher(String password, String launcherPassword) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
        String passwordHash = hash(password, messageDigest);

        return passwordHash.equalsIgnoreCase(launcherPassword);
    }

    /**
     * A plain comparison that ignores case; a null password throws NullPointerException.
     */
    public static boolean isValidStaticPassword(String password, String launcherPassword) {
        return password.equalsIgnoreCase(launcherPassword);
    }

    private static String getDateFormatted(Date date) {
        // Produces month/day/four-digit year followed by a fixed 00:00:00. Every call on the same
        // day gives the same text, so a dynamic password holds for the whole calendar day.
        return String.format(Locale.getDefault(),"%1$tm/%1$td/%1$tY 00:00:00",date);
    }

    public static File getTempDownloadPath() {
        // Lives in the public Downloads folder on external storage, unlike getImageFilePath, which
        // is under the app's private files directory.
        File extDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(extDir, "LAUNCHER_C4M/");
    }

    public static File getImageFilePath(Context context) {
        return new File(context.getFilesDir(), "images/");
    }

    private static String hash(String text, MessageDigest messageDigest) {
        return StringUtils.bytesToHex(messageDigest.digest((text).getBytes()));
    }

    /**
     * Reduces an identifier to at most six decimal digits. The first six hex characters of its
     * SHA-1 are parsed as a number up to 16777215, and that number's decimal string is cut to six
     * characters.
     */
    private static String simplifiedIDH(String deviceId, MessageDigest messageDigest) {
        String imeiHash = hash(deviceId, messageDigest);
        Long imeiValue = Long.parseLong(imeiHash.substring(0, Math.min(6, imeiHash.length())), 16);
        String imeiHelperTemp = imeiValue.toString();

        return imeiHelperTemp.substring(0, Math.min(6, imeiHelperTemp.length()));
    }

    public static boolean isC4MLauncherDefault(Context ctx) {
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(homeFilter);
        List<ComponentName> preferredActivities = new ArrayList<>();
        // Only preferred activities of the launcher package that match the home filter are
        // collected, so true means exactly one such preference is set.
        ctx.getPackageManager().getPreferredActivities(filters, preferredActivities, C4M_LAUNCHER_PACKAGE_NAME);
        return (preferredActivities.size() == 1);
    }

    public static void broadcastBackgroundImageChange(Context context, LauncherConfigurationCommon launcherConfigurationCommon, ILog log){
        Intent intent = new Intent(LauncherServiceConstants.LAUNCHER_APPLY_EXTRA_BACKGROUND_IMAGE);

        BackgroundImage horizontalBackgroundImage = launcherConfigurationCommon.getHorizontalBackgroundImage();
        // Each image is added only when it exists and has a non-empty URL. The broadcast is still
        // sent when neither qualifies, carrying no image extras.
        if (horizontalBackgroundImage != null && !TextUtils.isEmpty(horizontalBackgroundImage.getImageUrl())) {
            log.d("Horizontal background image is present, adding to local broadcast.");
            intent.putExtra(HORIZONTAL_IMAGE, horizontalBackgroundImage);
        }

        BackgroundImage verticalBackgroundImage = launcherConfigurationCommon.getVerticalBackgroundImage();
        if (verticalBackgroundImage != null && !TextUtils.isEmpty(verticalBackgroundImage.getImageUrl())) {
            log.d("Vertical background image is present, adding to local broadcast.");
            intent.putExtra(VERTICAL_IMAGE, verticalBackgroundImage);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void resetPreferredLauncherAndOpenChooser(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, FakeLauncherActivity.class);
        // This component is enabled just before the home intent is sent, so it is one more
        // candidate while that intent is resolved. Afterwards it returns to the state declared in
        // its manifest.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(selector);

        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    private static boolean isAtLeastOneLauncherOptionAvailable(Context context) {
        // Being device owner with the agent installed, or having the launcher package installed,
        // counts as an option. With neither, startLauncher does nothing.
        if (Utils.isAndroidEnterpriseDeviceOwner(context) && C4MAgentUtils.isAgentInstalled(context)){
            return true;
        } else {
            return isLauncherInstalled(context);
        }
    }

    public static void startLauncher(Context context) {
        if (!isAtLeastOneLauncherOptionAvailable(context)){
            return;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startLauncherForAndroidEnterpriseDeviceOwner(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

        // The enabled state is checked in the agent package, while the intent targets that class
        // name inside the calling app's own package. NO_HISTORY keeps the started activity off the
        // back stack once it is left.
        if (isComponentEnabled(context.getPackageManager(), C4MAgentUtils.C4M_MDM_AGENT_PACKAGE_NAME, C4MAgentUtils.C4M_MDM_AGENT_SPLASHSCREEN_ACTIVITY)) {
            intent.setComponent(new ComponentName(context.getPackageName(), C4MAgentUtils.C4M_MDM_AGENT_SPLASHSCREEN_ACTIVITY));
        } else {
            intent.setComponent(new ComponentName(context.getPackageName(), C4MAgentUtils.C4M_MDM_AGENT_KIOSK_ACTIVITY));
        }

        context.startActivity(intent);
    }

    private static boolean isComponentEnabled(PackageManager packageManager, String packageName, String componentName) {
        ComponentName component = new ComponentName(packageName, componentName);
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(component);
        // An explicit enabled or disabled setting decides at once. Any other state, such as the
        // default, falls through to the value declared in the package.
        switch (componentEnabledSetting) {
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return true;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                return false;
        }

        try {
            // MATCH_DISABLED_COMPONENTS keeps components declared disabled in the result, so their
            // state can be read. ComponentInfo.isEnabled also reports false when the whole
            // application is disabled.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.MATCH_DISABLED_COMPONENTS);
            List<ComponentInfo> components = new ArrayList<>();

            if (packageInfo.activities != null) {
                Collections.addAll(components, packageInfo.activities);
            }
            if (packageInfo.services != null) {
                Collections.addAll(components, packageInfo.services);
            }
            if (packageInfo.providers != null) {
                Collections.addAll(components, packageInfo.providers);
            }
            // Activities, services and providers are searched by class name. An unknown package,
            // or a name that is not found, gives false.
            for(ComponentInfo componentInfo : components) {
                if (componentInfo.name.equals(componentName)) {
                    return componentInfo.isEnabled();
                }
            }
        }
        catch (PackageManager.NameNotFoundException e){
            return false;
        }

        return false;
    }
}
