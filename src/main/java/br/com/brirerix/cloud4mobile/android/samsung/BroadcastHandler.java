/*
 * Sends the Samsung service's results to listeners as Android broadcasts. Most public methods fill
 * a Bundle of extras and pass it to one of the private broadcastResult overloads. Those overloads
 * wrap the extras in an intent with BROADCAST_STATUS_FILTER and tag it with the requested action,
 * so a receiver can tell which operation finished. The service-status, admin and
 * Android-permission responses instead send intents with their own actions. Every broadcast is
 * sent with the RECEIVE_STATUS permission from Manifest, so only receivers holding it get it. The
 * class holds no state.
 */
package br.com.brirerix.cloud4mobile.android.samsung;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import br.com.brirerix.cloud4mobile.android.common.model.EmailAccountConfigurationCommon;
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyWrapper;
import br.com.brirerix.cloud4mobile.android.common.processors.BaseProcessor;
import br.com.brirerix.cloud4mobile.android.common.samsung.ServiceConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so callers use the class without creating an instance.
 */
@Deprecated
public class BroadcastHandler {

    // PolicyWrapper values are stored as serializable extras, all other values as their string form
    private static void broadcastResult(final Context context, final String requestedAction, final HashMap<String, Object> values) {
        // Every result sent through this overload shares one intent action, so the
        // requested-action extra is what tells them apart.
        Intent broadcastIntent = new Intent(ServiceConstants.BROADCAST_STATUS_FILTER);
        Bundle bundle = new Bundle();
        // A null, empty or whitespace-only action is left out, but a non-blank action is stored
        // untrimmed, so " x " stays " x ".
        if (requestedAction != null && !TextUtils.isEmpty(requestedAction.trim())) {
            bundle.putString(ServiceConstants.BROADCAST_STATUS_EXTRA_REQUESTED_ACTION, requestedAction);
        }
        if (values != null) {
            for (Map.Entry<String, Object> eachEntry : values.entrySet()) {
                if (eachEntry.getValue() instanceof PolicyWrapper) {
                    bundle.putSerializable(eachEntry.getKey(), (PolicyWrapper) eachEntry.getValue());
                } else {
                    // Any other value is stored through toString, so a null value throws
                    // NullPointerException here; a Boolean true, for example, arrives as the
                    // string "true".
                    bundle.putString(eachEntry.getKey(), eachEntry.getValue().toString());
                }
            }
        }
        broadcastIntent.putExtras(bundle);
        // The permission argument limits delivery to receivers that hold
        // C4M_SAMSUNG_SERVICE_RECEIVE_STATUS.
        context.sendBroadcast(broadcastIntent, Manifest.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS);
    }

    /**
     * This is the only caller of the HashMap overload, so the result and the package name both
     * reach the receiver as strings.
     */
    public static void broadcastUninstallationResult(Context context, final String appPackageName, final String result) {
        // Double-brace initialisation builds an anonymous HashMap subclass and fills it in its
        // instance initialiser before it is passed on.
        broadcastResult(context, ServiceConstants.ACTION_UNINSTALL_APP, new HashMap<String, Object>() {{
            put(ServiceConstants.UNINSTALL_ACTION_RESULT_EXTRA_KEY, result);
            put(ServiceConstants.ACTION_UNINSTALL_APP_EXTRAS_PACKAGE, appPackageName);
        }});
    }

    /**
     * The argument is a Bundle, so this goes through the Bundle overload of broadcastResult rather
     * than the HashMap one, and the PolicyWrapper is put in directly as a serializable extra.
     */
    public static void broadcastApplyPolicyResult(Context context, String reference, PolicyWrapper requestResult, boolean isLauncher) {
        final Bundle bundle = new Bundle();
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, reference);
        // The reference is written under both the current and the legacy key, so a receiver that
        // reads either key finds it.
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, reference);
        bundle.putSerializable(ServiceConstants.APPLY_POLICY_ACTION_RESULT, requestResult);
        bundle.putBoolean(ServiceConstants.ACTION_APPLY_POLICY_LAUNCHER_FLAG, isLauncher);
        broadcastResult(context, ServiceConstants.ACTION_APPLY_POLICY, bundle);
    }

    /**
     * This uses its own ACTION_STATUS_RESPONSE action instead of the shared status filter, so it
     * carries no requested-action extra, and all three flags travel as boolean extras.
     */
    public static void broadcastServiceStatusResponse(Context context, boolean adminStatus, boolean licenseStatus, boolean androidPermissionsStatus) {
        Intent it = new Intent(ServiceConstants.ACTION_STATUS_RESPONSE);
        it.putExtra(ServiceConstants.ACTION_STATUS_RESPONSE_ADMIN_STATUS_EXTRA, adminStatus);
        it.putExtra(ServiceConstants.ACTION_STATUS_RESPONSE_LICENSE_STATUS_EXTRA, licenseStatus);
        it.putExtra(ServiceConstants.ACTION_STATUS_RESPONSE_ANDR_PERM_EXTRA, androidPermissionsStatus);
        context.sendBroadcast(it, Manifest.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS);
    }

    /**
     * This reuses the admin-status extra key from the status response, so a receiver reads the
     * flag the same way for both actions.
     */
    public static void broadcastRequestAdminResponse(Context context, boolean active) {
        Intent it = new Intent(ServiceConstants.ACTION_ADMIN_RESPONSE);
        it.putExtra(ServiceConstants.ACTION_STATUS_RESPONSE_ADMIN_STATUS_EXTRA, active);
        context.sendBroadcast(it, Manifest.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS);
    }

    public static void broadcastAndroidPermissionsResponse(Context context, boolean result) {
        Intent it = new Intent(ServiceConstants.ACTION_ANDROID_PERMISSIONS_RESPONSE);
        it.putExtra(ServiceConstants.ACTION_STATUS_RESPONSE_ANDR_PERM_EXTRA, result);
        context.sendBroadcast(it, Manifest.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS);
    }

    public static void broadcastVpnConfigurationResult(Context context, String operationReference, boolean success, String profileName) {
        final Bundle bundle = new Bundle();
        // A true success picks the SUCCESS constant and false picks FAILED; the already-configured
        // outcome is sent by the next method.
        bundle.putString(ServiceConstants.ACTION_CONFIGURE_VPN_RESULT, success
                ? ServiceConstants.ACTION_CONFIGURE_VPN_RESULT_SUCCESS
                : ServiceConstants.ACTION_CONFIGURE_VPN_RESULT_FAILED);
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference);
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference);
        bundle.putString(ServiceConstants.ACTION_CONFIGURE_VPN_RESULT_PROFILE_NAME, profileName);
        broadcastResult(context, ServiceConstants.ACTION_CONFIGURE_VPN, bundle);
    }

    /**
     * Same keys as broadcastVpnConfigurationResult but with the ALREADY_CONFIGURED result, so a
     * receiver handles all three VPN outcomes under ACTION_CONFIGURE_VPN.
     */
    public static void broadcastVpnAlreadyConfiguredResult(Context context, String operationReference, final String profileName) {
        final Bundle bundle = new Bundle();
        bundle.putString(ServiceConstants.ACTION_CONFIGURE_VPN_RESULT, ServiceConstants.ACTION_CONFIGURE_VPN_RESULT_ALREADY_CONFIGURED);
        bundle.putString(ServiceConstants.ACTION_CONFIGURE_VPN_RESULT_PROFILE_NAME, profileName);
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference);
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference);
        broadcastResult(context, ServiceConstants.ACTION_CONFIGURE_VPN, bundle);
    }

    /**
     * This mirrors the email result method below but always reports ALREADY_CONFIGURED, still
     * attaching the configuration and both reference keys.
     */
    public static void broadcastEmailAccountAlreadyConfigured(Context context, String operationReference,
                                                              EmailAccountConfigurationCommon emailAccountConfig) {
        final Bundle bundle = new Bundle();
        bundle.putString(ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT,
                         ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_ALREADY_CONFIGURED);
        bundle.putSerializable(ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_EXTRAS, emailAccountConfig);
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference);
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference);
        broadcastResult(context, ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT, bundle);
    }

    public static void broadcastEmailAccountConfigurationResult(Context context, String reference, boolean success,
                                                                EmailAccountConfigurationCommon emailAccountConfig) {
        final Bundle bundle = new Bundle();
        bundle.putString(ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT,
                         success ? ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_SUCCESS
                                 : ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_FAILED);
        // The configuration object is sent with the outcome as a serializable extra.
        bundle.putSerializable(ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT_EXTRAS, emailAccountConfig);
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, reference);
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, reference);
        broadcastResult(context, ServiceConstants.ACTION_CONFIGURE_EMAIL_ACCOUNT, bundle);
    }

    /**
     * The requested-action extra is written into the caller's own bundle, so it replaces any entry
     * under the same key. A null bundle is replaced by an empty one, so the broadcast still goes
     * out carrying only the action.
     */
    private static void broadcastResult(Context context, final String requestedAction, Bundle bundle) {
        final Intent intent = new Intent(ServiceConstants.BROADCAST_STATUS_FILTER);
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (requestedAction != null && !TextUtils.isEmpty(requestedAction.trim())) {
            bundle.putString(ServiceConstants.BROADCAST_STATUS_EXTRA_REQUESTED_ACTION, requestedAction);
        }
        // putExtras copies the bundle's entries into the intent's extras.
        intent.putExtras(bundle);
        context.sendBroadcast(intent, Manifest.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS);
    }

    /**
     * The admin and license flags go in as booleans; the other values go in as strings, and a null
     * string is stored as a null entry rather than rejected.
     */
    public static void broadcastDeviceInformation(Context context, String serialNumber, boolean adminActive, boolean licenseActive,
                                                  String knoxVersion, String knoxLicenseType, String operationReference) {
        Bundle bundle = new Bundle();
        bundle.putString(ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_SERIAL_NUMBER, serialNumber);
        bundle.putBoolean(ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_ADMIN, adminActive);
        bundle.putBoolean(ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_LICENSE, licenseActive);
        bundle.putString(ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_VERSION, knoxVersion);
        bundle.putString(ServiceConstants.ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_LICENSE_TYPE, knoxLicenseType);
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, operationReference);
        bundle.putString(BaseProcessor.LEGACY_SAMSUNG_C4M_OPERATION_REFERENCE, operationReference);

        // The requested action here is the response constant, while the other senders pass the
        // action of the original request.
        broadcastResult(context, ServiceConstants.ACTION_REQUEST_DEVICE_INFO_RESPONSE, bundle);
    }

    public static void broadcastWipeResult(Context context, List<String> failedApps) {
        final Bundle bundle = new Bundle();
        // This throws if failedApps is null; the list is copied because putStringArrayList needs
        // an ArrayList.
        bundle.putStringArrayList(ServiceConstants.ACTION_WIPE_APPLICATION_DATA_EXTRAS, new ArrayList<>(failedApps));
        broadcastResult(context, ServiceConstants.ACTION_WIPE_APPLICATION_DATA, bundle);
    }

    /**
     * Only the requested-action extra is sent, which reports completion with no payload.
     */
    public static void broadcastSpecialClientConfigResult(Context context) {
        broadcastResult(context, ServiceConstants.ACTION_SETUP_FOR_CLIENT, new Bundle());
    }

    /**
     * Like the client-setup result, this sends only the requested-action extra.
     */
    public static void broadcastGrantAppPermissionsResult(Context context) {
        broadcastResult(context, ServiceConstants.ACTION_APPLICATION_PERMISSION_GRANT, new Bundle());
    }
}
