/*
 * Defines the string keys shared by the request intent, the handler and the status broadcast. The
 * request carries a destination path, and each reply carries a result value and a sender tag.
 */
package br.com.brirerix.cloud4mobile.android.common.remoteassistance;

public class RemoteAssistanceConstants {
    /**
     * Prefix for the namespaced keys below; both sending and receiving sides must be built with
     * the same value for the strings to match.
     */
    private static final String NAMESPACE = "br.com.brirerix.c4m.android.library.ra.";

    // Results of execution.
    public static final String REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS = NAMESPACE + "ACTION_RESULT_SUCCESS";
    public static final String REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS_EXTRA = NAMESPACE + "ACTION_RESULT_SUCCESS_EXTRA";
    public static final String REMOTE_ASSISTANCE_ACTION_RESULT_FAILED = NAMESPACE + "ACTION_RESULT_FAILED";
    public static final String REMOTE_ASSISTANCE_ACTION_RESULT_FAILED_EXTRA = NAMESPACE + "ACTION_RESULT_FAILED_EXTRA";
    /**
     * Result value sent when the request lacks a usable path; it has no extra of its own.
     */
    public static final String REMOTE_ASSISTANCE_ACTION_RESULT_INVALID_PATH = NAMESPACE + "ACTION_RESULT_INVALID_PATH";

    // Broadcast sending the result and its actions/extras.
    public static final String BROADCAST_REMOTE_ASSISTANCE_STATUS_FILTER = NAMESPACE + "ACTION_BROADCAST_STATUS";
    public static final String BROADCAST_REMOTE_ASSISTANCE_STATUS_RESULT = NAMESPACE + "ACTION_RESULT_STATUS";
    public static final String BROADCAST_REMOTE_ASSISTANCE_STATUS_SENDER = NAMESPACE + "ACTION_BROADCAST_SENDER";

    // Possible senders
    public static final String BROADCAST_SENDER_LAUNCHER = "launcher";
    /**
     * Sender tags are not prefixed and are copied into the broadcast exactly as the caller passes
     * them.
     */
    public static final String BROADCAST_SENDER_SAMSUNG_SERVICE = "samsung-service";
    public static final String BROADCAST_SENDER_LG_SERVICE = "lg-service";

    // Request remote assistance.
    public static final String ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST = NAMESPACE + "ACTION_REMOTE_ASSISTANCE_REQUEST";
    /**
     * Extra key on the request intent holding the directory under which collected files are
     * written.
     */
    public static final String ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST_EXTRAS = NAMESPACE + "EXTRA_REMOTE_ASSISTANCE_ZIP_PATH";
}
