/*
 * Sends every log-collection outcome under one fixed broadcast action, so a single receiver filter
 * sees all results. Each public method fills a Bundle with its own payload and passes it to the
 * private method, which adds the result value and sender tag and then broadcasts.
 */
package br.com.brirerix.cloud4mobile.android.common.remoteassistance;

import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.BROADCAST_REMOTE_ASSISTANCE_STATUS_FILTER;
import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.BROADCAST_REMOTE_ASSISTANCE_STATUS_RESULT;
import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.BROADCAST_REMOTE_ASSISTANCE_STATUS_SENDER;
import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.REMOTE_ASSISTANCE_ACTION_RESULT_FAILED;
import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.REMOTE_ASSISTANCE_ACTION_RESULT_FAILED_EXTRA;
import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.REMOTE_ASSISTANCE_ACTION_RESULT_INVALID_PATH;
import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS;
import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS_EXTRA;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

public class ResultBroadcastCommon {

    public static void broadcastRemoteAssistanceSuccess(Context context, String sender, File result) {
        Bundle extras = new Bundle();
        // A null result would throw here before anything is sent.
        extras.putString(REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS_EXTRA, result.getAbsolutePath());
        broadcastRemoteAssistanceResult(context, sender, REMOTE_ASSISTANCE_ACTION_RESULT_SUCCESS, extras);
    }

    public static void broadcastRemoteAssistanceFailed(Context context, String sender, String message) {
        Bundle extras = new Bundle();
        // An exception without a message gives null, so the key is present with a null value.
        extras.putString(REMOTE_ASSISTANCE_ACTION_RESULT_FAILED_EXTRA, message);
        broadcastRemoteAssistanceResult(context, sender, REMOTE_ASSISTANCE_ACTION_RESULT_FAILED, extras);
    }

    public static void broadcastRemoteAssistanceInvalidUploadPath(Context context, String sender) {
        // There is no payload, so the shared method creates an empty Bundle.
        broadcastRemoteAssistanceResult(context, sender, REMOTE_ASSISTANCE_ACTION_RESULT_INVALID_PATH, null);
    }

    /**
     * The outcome is an extra, not the intent action, so receivers must read the result key to
     * tell success, failure and invalid path apart.
     */
    private static void broadcastRemoteAssistanceResult(Context context, String sender, String action, Bundle extras) {
        Intent intent = new Intent(BROADCAST_REMOTE_ASSISTANCE_STATUS_FILTER);
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(BROADCAST_REMOTE_ASSISTANCE_STATUS_RESULT, action);
        extras.putString(BROADCAST_REMOTE_ASSISTANCE_STATUS_SENDER, sender);
        intent.putExtras(extras);
        // An implicit broadcast with no target package, so it goes to every receiver registered
        // for the action.
        context.sendBroadcast(intent);
    }

}
