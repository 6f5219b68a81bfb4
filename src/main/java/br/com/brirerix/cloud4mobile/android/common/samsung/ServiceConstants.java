/*
 * Defines the shared string vocabulary that a client and a device-management service use to
 * exchange Android intents: action names for requests, responses and commands, the extra keys that
 * carry their data, and the values placed in result extras. Most values are the private NAMESPACE
 * prefix plus a suffix; because the prefix ends in a dot, the suffix is appended directly.
 * Constants are grouped by operation, usually as an action, its extras key, a result key and the
 * possible result values. The class holds only constants and has no state or behaviour.
 */
package br.com.brirerix.cloud4mobile.android.common.samsung;

/**
 * Intents and action name constants to be used to access C4M Samsung service
 */
public class ServiceConstants {

    //
    // Private constants
    //
    private static final String NAMESPACE = "br.com.brirerix.c4m.android.samsung.";

    // Status, license, admin and permission requests and their responses
    public static final String ACTION_LICENSE_REQUEST = NAMESPACE + "ACTION_LICENSE_REQUEST";
    /**
     * Each value is a string that both sides of the service exchange must match exactly; changing
     * a value breaks any peer that still sends or expects the old string.
     */
    public static final String ACTION_LICENSE_RESPONSE = NAMESPACE + "ACTION_LICENSE_RESPONSE";
    /**
     * The admin and status pairs follow the same request-then-response pattern as the license pair
     * above.
     */
    public static final String ACTION_ADMIN_REQUEST = NAMESPACE + "ACTION_ADMIN_REQUEST";
    public static final String ACTION_ADMIN_RESPONSE = NAMESPACE + "ACTION_ADMIN_RESPONSE";
    public static final String ACTION_STATUS_REQUEST = NAMESPACE + "ACTION_STATUS_REQUEST";
    public static final String ACTION_STATUS_RESPONSE = NAMESPACE + "ACTION_STATUS_RESPONSE";
    /**
     * The string suffix is abbreviated to ANDR_PERM while the constant name spells it out, so code
     * that matches on the raw text must use the abbreviated form.
     */
    public static final String ACTION_ANDROID_PERMISSIONS_REQUEST = NAMESPACE + "ACTION_ANDR_PERM_REQUEST";
    public static final String ACTION_ANDROID_PERMISSIONS_RESPONSE = NAMESPACE + "ACTION_ANDR_PERM_RESPONSE";
    /**
     * The action goes in the intent's action field, and the matching _EXTRAS key names the data it
     * carries.
     */
    public static final String ACTION_APPLICATION_PERMISSION_GRANT = NAMESPACE + "ACTION_APPLICATION_PERMISSION_GRANT";
    public static final String ACTION_APPLICATION_PERMISSION_GRANT_EXTRAS = NAMESPACE + "ACTION_APPLICATION_PERMISSION_GRANT_EXTRAS";
    // Extras of the license request intent:
    public static final String ACTION_LICENSE_REQUEST_LICENSE_KEY_EXTRA = NAMESPACE + "LICENSE_KEY_EXTRA";
    /**
     * This is a second key on the license request; both keys can travel in one intent because
     * their strings differ.
     */
    public static final String ACTION_LICENSE_REQUEST_LICENSE_KEY_EXTRA_KPE = NAMESPACE + "LICENSE_KEY_EXTRA_KPE";

    /**
     * License and admin status come back under separate keys, so a reader looks up each one
     * independently.
     */
    public static final String ACTION_STATUS_RESPONSE_LICENSE_STATUS_EXTRA = NAMESPACE + "LICENSE_STATUS_RESPONSE_EXTRA";
    public static final String ACTION_STATUS_RESPONSE_ADMIN_STATUS_EXTRA = NAMESPACE + "ADMIN_STATUS_RESPONSE_EXTRA";
    // Result broadcast
    public static final String BROADCAST_STATUS_FILTER = NAMESPACE + "ACTION_BROADCAST_RESULT";
    /**
     * Within the broadcast sent under BROADCAST_STATUS_FILTER, this key names the request a result
     * belongs to, so one receiver can sort results from different actions.
     */
    public static final String BROADCAST_STATUS_EXTRA_REQUESTED_ACTION = NAMESPACE + "ACTION_BROADCAST_EXTRAS_REQUESTED_ACTION";
    /**
     * Not built from NAMESPACE, because it names a permission rather than an action or extra.
     * Receivers of the status broadcast are expected to hold it.
     */
    public static final String BROADCAST_STATUS_PERMISSION = "br.com.brirerix.c4m.android.library.permission.C4M_SAMSUNG_SERVICE_RECEIVE_STATUS";

    /**
     * These result keys use a lower-case dotted segment such as admin.RESULT instead of the
     * ACTION_ style, so a peer must copy the exact text.
     */
    public static final String ADMIN_STATUS_RESULT = NAMESPACE + "admin.RESULT";
    public static final String BLOCK_APPS_ACTION_RESULT = NAMESPACE + "block.RESULT";


    /**
     * Each wipe command pairs an action with its own extras key.
     */
    public static final String ACTION_WIPE_DEVICE = NAMESPACE + "ACTION_WIPE_DEVICE";
    public static final String ACTION_WIPE_DEVICE_EXTRAS = NAMESPACE + "ACTION_WIPE_DEVICE_EXTRAS";
    public static final String ACTION_WIPE_APPLICATION_DATA = NAMESPACE + "ACTION_WIPE_APPLICATION_DATA";
    public static final String ACTION_WIPE_APPLICATION_DATA_EXTRAS = NAMESPACE + "ACTION_WIPE_APP_DATA_EXTRAS";

    /**
     * The launcher flag is a separate key from the policy extras, so it can be set or read without
     * unpacking the policy payload.
     */
    public static final String ACTION_APPLY_POLICY = NAMESPACE + "ACTION_APPLY_POLICY";
    public static final String ACTION_APPLY_POLICY_EXTRAS = NAMESPACE + "APPLY_POLICY_EXTRAS";
    public static final String ACTION_APPLY_POLICY_LAUNCHER_FLAG = NAMESPACE + "APPLY_POLICY_LAUNCHER_FLAG";

    /**
     * The device-info exchange has three parts: this request, its extras key and the response
     * action below.
     */
    public static final String ACTION_REQUEST_DEVICE_INFO = NAMESPACE + "ACTION_REQUEST_DEVICE_INFO";

    public static final String ACTION_REQUEST_DEVICE_INFO_EXTRAS = NAMESPACE + "ACTION_REQUEST_DEVICE_INFO_EXTRAS";

    /**
     * These deprecated keys make compilers warn wherever they are used, but their strings must
     * stay unchanged while any peer still reads them.
     */
    @Deprecated
    public static final String ACTION_REQUEST_DEVICE_INFO_EXTRAS_LICENSE = NAMESPACE + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_LICENSE";

    @Deprecated
    public static final String ACTION_REQUEST_DEVICE_INFO_EXTRAS_ADMIN = NAMESPACE + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_ADMIN";

    @Deprecated
    public static final String ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_LICENSE_TYPE = NAMESPACE + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_LICENSE_TYPE";

    @Deprecated
    public static final String ACTION_REQUEST_DEVICE_INFO_EXTRAS_SERIAL_NUMBER = NAMESPACE + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_SERIAL_NUMBER";

    @Deprecated
    public static final String ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_VERSION = NAMESPACE + "ACTION_REQUEST_DEVICE_INFO_EXTRAS_KNOX_VERSION";

    /**
     * The response action answers ACTION_REQUEST_DEVICE_INFO.
     */
    public static final String ACTION_REQUEST_DEVICE_INFO_RESPONSE = NAMESPACE + "ACTION_REQUEST_DEVICE_INFO_RESPONSE";

    @Deprecated
    public static final String ACTION_REQUEST_DEVICE_SERIAL_NUMBER = NAMESPACE + "ACTION_REQUEST_DEVICE_SERIAL_NUMBER";

    @Deprecated
    public static final String ACTION_REQUEST_DEVICE_SERIAL_NUMBER_RESPONSE = NAMESPACE + "ACTION_REQUEST_DEVICE_SERIAL_NUMBER_RESPONSE";

    /**
     * Incoming and outgoing call restrictions each have their own extras key and result key, so
     * both can be set in one request and reported separately.
     */
    public static final String ACTION_SET_PHONE_RESTRICTIONS = NAMESPACE + "ACTION_SET_PHONE_RESTRICTIONS";
    public static final String ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_EXTRAS = NAMESPACE + "ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_EXTRAS";
    public static final String ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_EXTRAS = NAMESPACE + "ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_EXTRAS";
    public static final String ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_RESULT = NAMESPACE + "ACTION_SET_PHONE_RESTRICTIONS_INCOMING_CALL_RESULT";
    public static final String ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_RESULT = NAMESPACE + "ACTION_SET_PHONE_RESTRICTIONS_OUTGOING_CALL_RESULT";

    /**
     * By the naming pattern, RESULT is the key, SUCCESS, FAILED and ALREADY_CONFIGURED are the
     * outcomes reported under it, and PROFILE_NAME is a further key.
     */
    public static final String ACTION_CONFIGURE_VPN = NAMESPACE + "ACTION_CONFIGURE_VPN";
    public static final String ACTION_CONFIGURE_VPN_EXTRAS = NAMESPACE + "ACTION_CONFIGURE_VPN_EXTRAS";
    public static final String ACTION_CONFIGURE_VPN_RESULT = NAMESPACE + "ACTION_CONFIGURE_VPN_RESULT";
    public static final String ACTION_CONFIGURE_VPN_RESULT_SUCCESS = NAMESPACE + "ACTION_CONFIGURE_VPN_RESULT_SUCCESS";
    public static final String ACTION_CONFIGURE_VPN_RESULT_FAILED = NAMESPACE + "ACTION_CONFIGURE_VPN_RESULT_FAILED";
    public static final String ACTION_CONFIGURE_VPN_RESULT_ALREADY_CONFIGURED = NAMESPACE + "ACTION_CONFIGURE_VPN_RESULT_ALREADY_CONFIGURED";
    public static final String ACTION_CONFIGURE_VPN_RESULT_PROFILE_NAME = NAMESPACE + "ACTION_CONFIGURE_VPN_RESULT_PROFILE_NAME";

    /**
     * Email account configuration uses the same key-and-outcome layout as the VPN group, but has
     * no profile-name key.
     */
    public static final String ACTION_CONFIGURE_EMAIL_ACCOUNT = NAMESPACE + "ACTION_CONFIGURE_EMAIL_ACCOUNT";
    public static final String ACTION_CONFIGURE_EMAIL_ACCOUNT_EXTRAS = NAMESPACE + "ACTION_CONFIGURE_EMAIL_ACCOUNT_EXTRAS";
    public static final String ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT = NAMESPACE + "ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT";
    public static final String ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_SUCCESS = NAMESPACE + "ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_SUCCESS";
    public static final String ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_FAILED = NAMESPACE + "ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_FAILED";
    public static final String ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_ALREADY_CONFIGURED = NAMESPACE + "ACTION_CONFIGURE_EMAIL_ACCOUNT_RESULT_ALREADY_CONFIGURED";

    /**
     * Keys and results of ACTION_SET_PHONE_RESTRICTIONS, which also carries the APN configuration.
     */
    public static final String ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_EXTRAS = NAMESPACE + "ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_EXTRAS";
    /**
     * The default APN has its own result key, apart from the success and failure results of the
     * APN list.
     */
    public static final String ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_RESULT = NAMESPACE + "ACTION_SET_TELEPHONY_CONFIG_DEFAULT_APN_RESULT";

    public static final String ACTION_SET_TELEPHONY_CONFIG_APNS_EXTRAS = NAMESPACE + "ACTION_SET_TELEPHONY_CONFIG_APNS_EXTRAS";
    /**
     * Current and previous APN lists use distinct keys, so both can travel in one intent.
     */
    public static final String ACTION_SET_TELEPHONY_CONFIG_PREVIOUS_APNS_EXTRAS = NAMESPACE + "ACTION_SET_TELEPHONY_CONFIG_PREVIOUS_APNS_EXTRAS";

    public static final String ACTION_SET_TELEPHONY_CONFIG_APNS_SUCCESS_RESULT = NAMESPACE + "ACTION_SET_TELEPHONY_CONFIG_APNS_SUCCESS_RESULT";
    public static final String ACTION_SET_TELEPHONY_CONFIG_APNS_FAILURE_RESULT = NAMESPACE + "ACTION_SET_TELEPHONY_CONFIG_APNS_FAILURE_RESULT";
    /**
     * This is a third APN outcome, distinct from success and failure.
     */
    public static final String ACTION_SET_TELEPHONY_CONFIG_EMPTY_APN_RESULT = NAMESPACE + "ACTION_SET_TELEPHONY_CONFIG_EMPTY_APN_RESULT";

    public static final String APPLY_POLICY_ACTION_RESULT = NAMESPACE + "policy.RESULT";

    /**
     * The constant is named ACTION_RESULT, but its string uses the GENERIC_ERROR_ suffix style of
     * the error group below.
     */
    public static final String ACTION_RESULT_APPLICATION_POLICY_NOT_ACQUIRED = NAMESPACE + "GENERIC_ERROR_APPLICATION_POLICY_NOT_ACQUIRED";

    /**
     * These sit in the block. sub-prefix, like BLOCK_APPS_ACTION_RESULT, and are separate from the
     * ACTION_BLOCK_APPS group further down.
     */
    public static final String BLOCK_APPS_ACTION_BLOCK_ALL = NAMESPACE + "block.BLOCK_APPS_ACTION_BLOCK_ALL";
    public static final String BLOCK_APPS_ACTION_UNBLOCK_ALL = NAMESPACE + "block.BLOCK_APPS_ACTION_UNBLOCK_ALL";
    public static final String BLOCK_APPS_ACTION_RESULT_SUCCESS = NAMESPACE + "block.RESULT_SUCCESS";
    public static final String BLOCK_APPS_ACTION_RESULT_INVALID_PARAMETERS = NAMESPACE + "block.RESULT_INVALID_PARAMS";

    /**
     * Account-type removal and client setup each pair an action with one extras key.
     */
    public static final String ACTION_REMOVE_ACCOUNTS_TYPES = NAMESPACE + "ACTION_REMOVE_ACCOUNTS_TYPES";
    public static final String ACTION_REMOVE_ACCOUNTS_TYPES_EXTRAS = NAMESPACE + "ACTION_REMOVE_ACCOUNTS_TYPES_EXTRAS";

    public static final String ACTION_SETUP_FOR_CLIENT = NAMESPACE + "ACTION_SETUP_FOR_CLIENT";
    public static final String ACTION_SETUP_FOR_CLIENT_EXTRAS = NAMESPACE + "ACTION_SETUP_FOR_CLIENT_EXTRAS";

    //
    // Install action support
    //
    public static final String ACTION_INSTALL_APP = NAMESPACE + "ACTION_INSTALL_APP";
    /**
     * The path key's string omits the word INSTALL, just as the uninstall package key omits
     * UNINSTALL.
     */
    public static final String ACTION_INSTALL_APP_EXTRAS_PATH = NAMESPACE + "ACTION_EXTRAS_PATH";

    /**
     * The result key is followed by its three possible outcomes.
     */
    public static final String INSTALL_ACTION_RESULT_EXTRA_KEY = NAMESPACE + "ACTION_INSTALL_RESULT";
    public static final String INSTALL_ACTION_RESULT_INVALID_APP_PATH = NAMESPACE + "ACTION_INSTALL_RESULT_INVALID_APP_PATH";
    public static final String INSTALL_ACTION_RESULT_INSTALL_SUCCESS = NAMESPACE + "ACTION_INSTALL_RESULT_SUCCESS";
    public static final String INSTALL_ACTION_RESULT_INSTALL_FAILED = NAMESPACE + "ACTION_INSTALL_RESULT_INSTALL_FAILED";

    // Uninstall action support
    public static final String ACTION_UNINSTALL_APP = NAMESPACE + "ACTION_UNINSTALL_APP";
    public static final String ACTION_UNINSTALL_APP_EXTRAS_PACKAGE = NAMESPACE + "ACTION_EXTRAS_PACKAGE";

    /**
     * The string carries the ACTION_INSTALL_RESULT_ prefix even though the constant belongs to the
     * uninstall group, so matching must use the constant and not a string guessed from its name.
     */
    public static final String UNINSTALL_ACTION_RESULT_INVALID_PACKAGE_NAME = NAMESPACE + "ACTION_INSTALL_RESULT_INVALID_PACKAGE_NAME";
    public static final String UNINSTALL_ACTION_RESULT_UNINSTALL_FAILED = NAMESPACE + "ACTION_UNINSTALL_RESULT_FAILED";
    /**
     * This failure is reported separately from the general uninstall failure.
     */
    public static final String UNINSTALL_ACTION_RESULT_UNINSTALL_FAILED_SAME_PKG = NAMESPACE + "ACTION_UNINSTALL_RESULT_FAILED_SAME_PKG";
    public static final String UNINSTALL_ACTION_RESULT_UNINSTALL_SUCCESS = NAMESPACE + "ACTION_UNINSTALL_RESULT_SUCCESS";
    public static final String UNINSTALL_ACTION_RESULT_EXTRA_KEY = NAMESPACE + "ACTION_UNINSTALL_RESULT";

    /**
     * The blocked-apps list and the block function travel under separate keys of one intent.
     */
    public static final String ACTION_BLOCK_APPS = NAMESPACE + "ACTION_BLOCK_APPS";
    public static final String ACTION_BLOCK_APPS_EXTRAS = NAMESPACE + "ACTION_EXTRAS_BLOCKED_APPS";
    public static final String ACTION_BLOCK_APPS_EXTRAS_FUNCTION = NAMESPACE + "ACTION_EXTRAS_BLOCK_APP_FUNCTION";

    /**
     * This status-response key sits apart from the other status extras but uses the same ANDR_PERM
     * abbreviation as the permission actions.
     */
    public static final String ACTION_STATUS_RESPONSE_ANDR_PERM_EXTRA = NAMESPACE + "ANDR_PERM_RESPONSE_EXTRA";

    // Errors
    public static final String GENERIC_ERROR_EXTRA_KEY = NAMESPACE + "GENERIC_ERROR_RESULT";
    public static final String GENERIC_ERROR_NOT_SAMSUNG_DEVICE = NAMESPACE + "GENERIC_ERROR_NOT_SAMSUNG_DEVICE";
    public static final String GENERIC_ERROR_INVALID_SAMSUNG_DEVICE = NAMESPACE + "GENERIC_ERROR_INVALID_SAMSUNG_DEVICE";
    public static final String GENERIC_ERROR_NOT_DEVICE_ADMIN = NAMESPACE + "GENERIC_ERROR_NOT_DEVICE_ADMIN";
    public static final String GENERIC_ERROR_INVALID_INTENT = NAMESPACE + "GENERIC_ERROR_RESULT_INVALID_INTENT";


    /**
     * These are not built from NAMESPACE because they must equal the literal package names of
     * other installed apps.
     */
    public static final String GOOGLE_PLAY_SERVICES_PKG_NAME = "com.google.android.gms";

    // from android instant apps
    public static final String GOOGLE_PLAY_SERVICES_INSTANTAPPS_PKG_NAME = "com.google.android.instantapps.supervisor";

    /**
     * The license-type tokens are short plain strings without the prefix; PAID and FREE are
     * deprecated.
     */
    @Deprecated
    public static final String LICENSE_KNOX_PAID = "KLM_PAID";

    @Deprecated
    public static final String LICENSE_KNOX_FREE = "KLM_FREE";

    /**
     * STANDARD and PREMIUM are the license-type tokens that are not deprecated.
     */
    public static final String LICENSE_KNOX_STANDARD = "KLM_STANDARD";
    public static final String LICENSE_KNOX_PREMIUM = "KLM_PREMIUM";


}
