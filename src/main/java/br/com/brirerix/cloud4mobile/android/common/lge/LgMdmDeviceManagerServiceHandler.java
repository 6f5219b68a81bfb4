/*
 * Forwards device-management commands as intents to a separate service app, named by
 * LGE_SERVICE_PACKAGE_NAME, taking every action and extra key from LgServiceConstants. Each public
 * method builds a Bundle, or passes null, and funnels it through the private startService, which
 * targets that package and chooses the start call by API level. Tracked operations carry their
 * reference id twice, as a decimal string under C4M_OPERATION_REFERENCE and
 * LEGACY_LGE_C4M_OPERATION_REFERENCE. The class holds no state, and each call returns once the
 * start request is issued; results are not read here.
 */
package br.com.brirerix.cloud4mobile.android.common.lge;

import static br.com.brirerix.cloud4mobile.android.common.lge.LgServiceConstants.*;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import br.com.brirerix.cloud4mobile.android.common.model.Application;
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData;
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyWrapper;
import br.com.brirerix.cloud4mobile.android.common.processors.BaseProcessor;
import br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants;

import java.util.ArrayList;

public class LgMdmDeviceManagerServiceHandler {

    public static void sendPolicyConfiguration(Context context, long refId,
            PolicyWrapper policyWrapper) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(LG_SERVICE_ACTION_FILTER_APPLY_POLICY_EXTRA, policyWrapper);
        // refId is stored as its decimal string, e.g. 42L becomes "42". The same string also goes
        // under the legacy key on the next statement, so a receiver reading either key finds it.
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, String.valueOf(refId));

        bundle.putString(BaseProcessor.LEGACY_LGE_C4M_OPERATION_REFERENCE, String.valueOf(refId));
        // false marks an ordinary policy push. sendStatusBarExpansionConfigurationForLauncher
        // sends the same action with true, so this flag is what tells the two apart on the
        // receiving side.
        bundle.putBoolean(LG_SERVICE_ACTION_FILTER_APPLY_POLICY_LAUNCHER_FLAG, false);

        startService(context, LG_SERVICE_ACTION_FILTER_APPLY_POLICY, bundle);
    }

    public static void sendInstallationRequest(Context context, String appPath) {
        Bundle bundle = new Bundle();
        bundle.putString(LG_SERVICE_ACTION_FILTER_INSTALL_APP_EXTRA, appPath);

        startService(context, LG_SERVICE_ACTION_FILTER_INSTALL_APP, bundle);
    }

    public static void sendUninstallationRequest(Context context, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString(LG_SERVICE_ACTION_FILTER_UNINSTALL_APP_EXTRA, packageName);

        startService(context, LG_SERVICE_ACTION_FILTER_UNINSTALL_APP, bundle);
    }

    public static void sendAdminRequest(Context context) {
        startService(context, LG_SERVICE_ACTION_FILTER_ADMIN_REQUEST, new Bundle());
    }

    public static void sendServiceStatusRequest(Context context) {
        // Passes null rather than an empty Bundle, so startService skips putExtras and the intent
        // carries no extras at all.
        startService(context, LG_SERVICE_ACTION_FILTER_SERVICE_STATUS_REQUEST, null);
    }

    public static void sendRemoteAssistanceRequest(Context context, final String path) {
        Bundle bundle = new Bundle();
        bundle.putString(RemoteAssistanceConstants.ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST_EXTRAS, path);
        startService(context, RemoteAssistanceConstants.ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST, bundle);
    }

    private static void startService(Context context, String action, Bundle bundle) {
        Intent i = new Intent();
        i.setPackage(LGE_SERVICE_PACKAGE_NAME);
        i.setAction(action);
        // Null must be tolerated here because the status and permission requests send no bundle.
        if (bundle != null) {
            i.putExtras(bundle);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    public static void sendAndroidPermissionsRequest(Context context) {
        startService(context, LG_SERVICE_ACTION_FILTER_ANDR_PERM_REQUEST, null);
    }

    public static void sendUnblockApplications(Context context, int requestId,
            ArrayList<Application> packagesToUnblock) {

        callServerToBlockUnblockApplications(context, requestId, packagesToUnblock,
                BLOCK_APPS_ACTION_FUNCTION_UNBLOCK_APPS);
    }

    public static void sendBlockApplications(Context context, int requestId,
            ArrayList<Application> packagesToBlock) {

        callServerToBlockUnblockApplications(context, requestId, packagesToBlock,
                BLOCK_APPS_ACTION_FUNCTION_BLOCK_APPS);
    }

    /**
     * Block and unblock share one action. Only the function extra, one of the two
     * BLOCK_APPS_ACTION_FUNCTION_* values, tells the service which to do. The list is stored whole
     * as a Serializable, so its Application elements are serialized along with it.
     */
    private static void callServerToBlockUnblockApplications(Context context, int requestId,
            ArrayList<Application> packages, String function) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(LG_SERVICE_ACTION_FILTER_BLOCK_APPS_EXTRA_APPS, packages);
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, String.valueOf(requestId));
        bundle.putString(BaseProcessor.LEGACY_LGE_C4M_OPERATION_REFERENCE, String.valueOf(requestId));
        bundle.putString(LG_SERVICE_ACTION_FILTER_BLOCK_APPS_EXTRA_FUNCTION, function);

        startService(context, LG_SERVICE_ACTION_FILTER_BLOCK_APPS, bundle);
    }

    public static void sendStatusBarExpansionConfigurationForLauncher(Context context,
            int requestId, boolean allow) {

        Bundle bundle = new Bundle();

        // Wraps a single STATUS_BAR_EXPANSION policy. For example, allow=true yields one
        // PolicyData holding true, which is sent on the apply-policy action with the launcher flag
        // set to true.
        final PolicyWrapper policyWrapper = new PolicyWrapper();
        policyWrapper.addPolicy(new PolicyData(PolicyData.PolicyType.STATUS_BAR_EXPANSION, allow));
        bundle.putSerializable(LG_SERVICE_ACTION_FILTER_APPLY_POLICY_EXTRA, policyWrapper);
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, String.valueOf(requestId));
        bundle.putString(BaseProcessor.LEGACY_LGE_C4M_OPERATION_REFERENCE, String.valueOf(requestId));
        bundle.putBoolean(LG_SERVICE_ACTION_FILTER_APPLY_POLICY_LAUNCHER_FLAG, true);

        startService(context, LG_SERVICE_ACTION_FILTER_APPLY_POLICY, bundle);
    }

    public static void sendWipeRequest(Context context, boolean wipeRequest) {
        Bundle bundle = new Bundle();
        // The boolean is passed through unchanged. Sending false still starts the service with the
        // wipe action, leaving the receiver to act on the flag.
        bundle.putBoolean(LG_SERVICE_ACTION_FILTER_WIPE_DEVICE_EXTRAS, wipeRequest);

        startService(context, LG_SERVICE_ACTION_FILTER_WIPE_DEVICE, bundle);
    }

    public static void sendDeviceInformationRequest(Context context, int requestId) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseProcessor.C4M_OPERATION_REFERENCE, String.valueOf(requestId));
        bundle.putString(BaseProcessor.LEGACY_LGE_C4M_OPERATION_REFERENCE, String.valueOf(requestId));

        startService(context, LG_EXTRA_ACTION_FILTER_DEVICE_INFORMATION, bundle);
    }
}
