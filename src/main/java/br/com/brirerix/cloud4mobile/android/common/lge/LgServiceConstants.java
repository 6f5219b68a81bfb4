/*
 * Holds the string contract shared with the separate service app: the target package, intent
 * actions, extra keys and result values that both sides must spell identically. Most values are
 * built from LGE_NAMESPACE. The apply, install and uninstall result strings use a different prefix
 * and are written in full, as are the status permission and the package name. The handler class
 * reads the action and extra-key constants to build requests, while the result, error and response
 * constants name what replies carry.
 */
package br.com.brirerix.cloud4mobile.android.common.lge;

public class LgServiceConstants {

    /**
     * Must equal LgUtils.C4M_LG_SERVICE_PACKAGE_NAME, because the handler sends intents to this
     * package while the installed check looks up that one.
     */
    public static final String LGE_SERVICE_PACKAGE_NAME =
            "br.com.brirerix.cloud4mobile.android.lge.service";

    /**
     * Trailing dot is required: names are built by concatenation, e.g. LGE_NAMESPACE +
     * "ACTION_ADMIN_REQUEST" gives
     * "br.com.brirerix.cloud4mobile.android.lge.ACTION_ADMIN_REQUEST".
     */
    private static final String LGE_NAMESPACE =
            "br.com.brirerix.cloud4mobile.android.lge.";



    // Standard actions
    public static final String LG_SERVICE_BROADCAST_STATUS_FILTER =
            LGE_NAMESPACE + "ACTION_BROADCAST_RESULT";

    /**
     * Spelled in full because it lives in a library permission namespace rather than under
     * LGE_NAMESPACE.
     */
    public static final String LG_SERVICE_BROADCAST_STATUS_PERMISSION =
            "br.com.brirerix.c4m.android.library.permission.C4M_LG_SERVICE_RECEIVE_STATUS";

    public static final String LG_SERVICE_BROADCAST_STATUS_EXTRA_REQUESTED_ACTION =
            LGE_NAMESPACE + "ACTION_BROADCAST_EXTRAS_REQUESTED_ACTION";

    // Generic error actions
    public static final String GENERIC_ERROR_EXTRA_KEY =
            LGE_NAMESPACE + "GENERIC_ERROR_RESULT";

    public static final String GENERIC_ERROR_NOT_LG_DEVICE =
            LGE_NAMESPACE + "GENERIC_ERROR_NOT_LG_DEVICE";

    public static final String GENERIC_ERROR_NOT_DEVICE_ADMIN =
            LGE_NAMESPACE + "GENERIC_ERROR_NOT_DEVICE_ADMIN";

    /**
     * The value ends in GENERIC_ERROR_RESULT_INVALID_INTENT, not the constant's own name, so
     * receivers must compare against this constant rather than a hand-typed string.
     */
    public static final String GENERIC_ERROR_INVALID_INTENT =
            LGE_NAMESPACE + "GENERIC_ERROR_RESULT_INVALID_INTENT";

    public static final String GENERIC_ERROR_INVALID_DEVICE =
            LGE_NAMESPACE + "GENERIC_ERROR_INVALID_DEVICE";

    // Apply Policy actions
    public static final String LG_SERVICE_ACTION_FILTER_APPLY_POLICY =
            LGE_NAMESPACE + "ACTION_APPLY_POLICY";
    /**
     * Boolean extra on the apply-policy action. The handler sends false for a general policy push
     * and true for the status-bar-expansion push.
     */
    public static final String LG_SERVICE_ACTION_FILTER_APPLY_POLICY_LAUNCHER_FLAG =
            LGE_NAMESPACE + "LAUNCHER_FLAG";
    /**
     * Key under which apply-policy requests carry the serialized PolicyWrapper.
     */
    public static final String LG_SERVICE_ACTION_FILTER_APPLY_POLICY_EXTRA =
            LGE_NAMESPACE + "EXTRA_ACTION_APPLY_POLICY";

    /**
     * Uses the .lg. prefix, not the .lge. of LGE_NAMESPACE, so it cannot be built by
     * concatenation. The same holds for the install and uninstall result strings below.
     */
    public static final String APPLY_POLICY_ACTION_RESULT =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_APPLY_POLICY_RESULT";

    // Admin request
    public static final String LG_SERVICE_ACTION_FILTER_ADMIN_STATUS_RESPONSE =
            LGE_NAMESPACE + "ACTION_ADMIN_STATUS_RESPONSE";

    public static final String LG_SERVICE_ACTION_FILTER_ADMIN_REQUEST =
            LGE_NAMESPACE + "ACTION_ADMIN_REQUEST";

    public static final String LG_EXTRA_ADMIN_STATUS_KEY =
            LGE_NAMESPACE + "EXTRA_ADMIN_STATUS";

    // Install action
    public static final String LG_SERVICE_ACTION_FILTER_INSTALL_APP =
            LGE_NAMESPACE + "ACTION_INSTALL_APP";

    /**
     * String extra holding the path passed to sendInstallationRequest.
     */
    public static final String LG_SERVICE_ACTION_FILTER_INSTALL_APP_EXTRA =
            LGE_NAMESPACE + "EXTRA_ACTION_INSTALL_APP";

    public static final String INSTALL_ACTION_RESULT_EXTRA_KEY =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_INSTALL_RESULT";

    public static final String INSTALL_ACTION_RESULT_INSTALL_FAILED =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_INSTALL_RESULT_INSTALL_FAILED";

    public static final String INSTALL_ACTION_RESULT_INSTALL_SUCCESS =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_INSTALL_RESULT_SUCCESS";

    public static final String INSTALL_ACTION_RESULT_INVALID_PATH =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_INSTALL_RESULT_INVALID_PATH";

    // Uninstall action
    public static final String LG_SERVICE_ACTION_FILTER_UNINSTALL_APP =
            LGE_NAMESPACE + "ACTION_UNINSTALL_APP";

    /**
     * String extra holding the package name passed to sendUninstallationRequest.
     */
    public static final String LG_SERVICE_ACTION_FILTER_UNINSTALL_APP_EXTRA =
            LGE_NAMESPACE + "EXTRA_ACTION_UNINSTALL_APP";

    public static final String UNINSTALL_ACTION_RESULT_EXTRA_KEY =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_UNINSTALL_RESULT";

    public static final String UNINSTALL_ACTION_RESULT_INSTALL_FAILED =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_UNINSTALL_RESULT_UNINSTALL_FAILED";

    public static final String UNINSTALL_ACTION_RESULT_INSTALL_FAILED_SAME_PKG =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_UNINSTALL_RESULT_UNINSTALL_FAILED_SAME_PKG";

    public static final String UNINSTALL_ACTION_RESULT_INVALID_PACKAGE_NAME =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_UNINSTALL_RESULT_INVALID_PACKAGE_NAME";

    public static final String UNINSTALL_ACTION_RESULT_INSTALL_SUCCESS =
            "br.com.brirerix.cloud4mobile.android.lg.ACTION_UNINSTALL_RESULT_SUCCESS";

    // Service running

    public static final String LG_SERVICE_ACTION_FILTER_SERVICE_STATUS_REQUEST =
            LGE_NAMESPACE + "ACTION_SERVICE_STATUS_REQUEST";

    public static final String LG_SERVICE_ACTION_FILTER_SERVICE_STATUS_RESPONSE =
            LGE_NAMESPACE + "ACTION_SERVICE_STATUS_RESPONSE";

    public static final String LG_SERVICE_ACTION_FILTER_SERVICE_STATUS_RESPONSE_ADMIN_STATUS_EXTRA =
            LGE_NAMESPACE + "STATUS_RESPONSE_ADMIN_STATUS_EXTRA";

    public static final String LG_SERVICE_ACTION_FILTER_SERVICE_STATUS_RESPONSE_ANDR_PERM_EXTRA =
            LGE_NAMESPACE + "STATUS_RESPONSE_ANDR_PERM_EXTRA";

    /**
     * Sent with a null bundle, so the intent carries only this action.
     */
    public static final String LG_SERVICE_ACTION_FILTER_ANDR_PERM_REQUEST =
            LGE_NAMESPACE + "ACTION_ANDR_PERM_REQUEST";

    public static final String LG_SERVICE_ACTION_FILTER_ANDR_PERM_RESPONSE =
            LGE_NAMESPACE + "ANDR_PERM_RESPONSE";

    // Block apps action

    public static final String BLOCK_APPS_ACTION_FUNCTION_UNBLOCK_APPS =
            LGE_NAMESPACE + "block.UNBLOCK_APPS";

    /**
     * Evaluates to LGE_NAMESPACE followed by block.BLOCK_APPS, a dotted sub-namespace. Together
     * with the unblock value, it is one of only two values the handler puts under
     * LG_SERVICE_ACTION_FILTER_BLOCK_APPS_EXTRA_FUNCTION.
     */
    public static final String BLOCK_APPS_ACTION_FUNCTION_BLOCK_APPS =
            LGE_NAMESPACE + "block.BLOCK_APPS";

    /**
     * One action serves both blocking and unblocking, and the function extra selects between them.
     */
    public static final String LG_SERVICE_ACTION_FILTER_BLOCK_APPS =
            LGE_NAMESPACE + "ACTION_BLOCK_APPS";

    public static final String LG_SERVICE_ACTION_FILTER_BLOCK_APPS_EXTRA_FUNCTION =
            LGE_NAMESPACE + "BLOCK_APPS_EXTRA_FUNCTION";

    /**
     * Key of the serialized ArrayList of Application objects to block or unblock.
     */
    public static final String LG_SERVICE_ACTION_FILTER_BLOCK_APPS_EXTRA_APPS =
            LGE_NAMESPACE + "BLOCK_APPS_EXTRA_APPS";

    public static final String BLOCK_APPS_ACTION_RESULT_KEY =
            LGE_NAMESPACE + "ACTION_BLOCK_APPS_RESULT_KEY";

    /**
     * Unlike the install results, the block-app result values are built from LGE_NAMESPACE.
     */
    public static final String BLOCK_APPS_ACTION_RESULT_SUCCESS =
            LGE_NAMESPACE + "ACTION_BLOCK_APPS_RESULT_SUCCESS";

    public static final String BLOCK_APPS_ACTION_RESULT_FUNCTION_NOT_AVAILABLE =
            LGE_NAMESPACE + "ACTION_BLOCK_APPS_RESULT_FUNCTION_NOT_AVAILABLE";

    public static final String BLOCK_APPS_ACTION_RESULT_INVALID_PARAMETERS =
            LGE_NAMESPACE + "ACTION_BLOCK_APPS_RESULT_INVALID_PARAMETERS";

    // Wipe device

    public static final String LG_SERVICE_ACTION_FILTER_WIPE_DEVICE =
            LGE_NAMESPACE + "ACTION_WIPE_DEVICE";

    /**
     * Boolean extra sent with the wipe action; the handler forwards the caller's value unchanged.
     */
    public static final String LG_SERVICE_ACTION_FILTER_WIPE_DEVICE_EXTRAS =
            LGE_NAMESPACE + "ACTION_WIPE_DEVICE_EXTRAS";

    // Device information

    public static final String LG_EXTRA_ACTION_FILTER_DEVICE_INFORMATION =
            LGE_NAMESPACE + "ACTION_DEVICE_INFORMATION";

    /**
     * The device-information request sends only the reference id under both keys, so the handler
     * never sets this key or the next one.
     */
    public static final String LG_EXTRA_ACTION_FILTER_DEVICE_INFORMATION_EXTRA_IS_ADMIN =
            LGE_NAMESPACE + "ACTION_DEVICE_INFORMATION_EXTRA_IS_ADMIN";

    public static final String LG_EXTRA_ACTION_FILTER_DEVICE_INFORMATION_EXTRA_LGGATE_VERSION =
            LGE_NAMESPACE + "ACTION_DEVICE_INFORMATION_EXTRA_LGGATE_VERSION";
}
