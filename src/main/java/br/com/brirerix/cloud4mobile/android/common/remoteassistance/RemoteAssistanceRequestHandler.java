/*
 * Collects diagnostics into a folder named after the sender beneath a path taken from the request
 * intent, then reports through ResultBroadcastCommon. Both entry points broadcast an invalid-path
 * result when that path is null or blank. The longer form also copies a database file and dumps
 * shared-preferences stores before exporting the log. An IOException becomes a failure broadcast
 * carrying its message; other exceptions reach the caller.
 */
package br.com.brirerix.cloud4mobile.android.common.remoteassistance;

import static br.com.brirerix.cloud4mobile.android.common.remoteassistance.RemoteAssistanceConstants.ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST_EXTRAS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import br.com.brirerix.cloud4mobile.android.common.Utils;
import br.com.brirerix.framework.android.IOUtils;
import br.com.brirerix.framework.android.logging.ILog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class RemoteAssistanceRequestHandler {

    public static void handleRemoteAssistanceRequest(Context context, String sender, Intent intent, ILog log) {
        log.d("Processing a request to execute remote assistance...");
        final String zipPathToPutAllLogs = intent.getStringExtra(ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST_EXTRAS);
        // trim() makes a path of only spaces count as empty, so "  " yields the invalid-path
        // broadcast and nothing is written.
        if (zipPathToPutAllLogs == null || TextUtils.isEmpty(zipPathToPutAllLogs.trim())) {
            ResultBroadcastCommon.broadcastRemoteAssistanceInvalidUploadPath(context, sender);
            return;
        }

        log.d("Path to put all logs: " + zipPathToPutAllLogs);

        try {
            // Joins path and sender, e.g. /sdcard/ra and launcher give /sdcard/ra/launcher; unlike
            // the other overload, no directory is created before exportTxt.
            File zipToPutAllLogs = new File(zipPathToPutAllLogs, "/" + sender + "/");
            log.exportTxt(zipToPutAllLogs);
            ResultBroadcastCommon.broadcastRemoteAssistanceSuccess(context, sender, zipToPutAllLogs);
        } catch (IOException e) {
            log.w("There was an error while collecting the log.", e);
            ResultBroadcastCommon.broadcastRemoteAssistanceFailed(context, sender, e.getMessage());
        }
    }

    public static void handleRemoteAssistanceRequest(Context context, String sender, Intent intent, ILog log, File database,
                                                     Map<String, SharedPreferences> sharedPreferencesMap) {
        log.d("Processing a request to execute remote assistance...");
        final String zipPathToPutAllLogs = intent.getStringExtra(ACTION_FILTER_REMOTE_ASSISTANCE_REQUEST_EXTRAS);
        if (zipPathToPutAllLogs == null || TextUtils.isEmpty(zipPathToPutAllLogs.trim())) {
            ResultBroadcastCommon.broadcastRemoteAssistanceInvalidUploadPath(context, sender);
            return;
        }

        // Created up front so the subfolders written below sit inside it.
        File zipToPutAllLogs = new File(zipPathToPutAllLogs, sender);
        zipToPutAllLogs.mkdirs();

        log.d("Path to put all things collected: " + zipToPutAllLogs);

        try {
            // The database copy declares no IOException; only the preference dump and log export
            // here can throw it.
            exportDatabase(database, zipToPutAllLogs);
            log.d("Database exported.");

            log.d("Exporting " + (sharedPreferencesMap == null ? 0 : sharedPreferencesMap.size()) + " sharedprefs.");
            exportSharedPreferences(sharedPreferencesMap, zipToPutAllLogs);
            log.d("Sharedprefs exported.");

            // The sender folder ends up holding database, sharedprefs and log subfolders side by
            // side.
            log.exportTxt(new File(zipToPutAllLogs, "/log/"));
            ResultBroadcastCommon.broadcastRemoteAssistanceSuccess(context, sender, zipToPutAllLogs);
        } catch (IOException e) {
            log.w("There was an error while collecting the log.", e);
            ResultBroadcastCommon.broadcastRemoteAssistanceFailed(context, sender, e.getMessage());
        }
    }

    /**
     * Wipes and recreates the database subfolder so an earlier copy is replaced; a null or missing
     * file is skipped without error.
     */
    private static void exportDatabase(File database, File zipToPutAllLogs) {
        if (database != null && database.exists()) {
            File fileToCopyTo = new File(zipToPutAllLogs, "/database/" + database.getName());
            IOUtils.deleteDirectory(fileToCopyTo.getParentFile());
            fileToCopyTo.getParentFile().mkdirs();
            IOUtils.silentCopy(database, fileToCopyTo);
        }
    }

    /**
     * Writes one file per entry named key plus .txt, e.g. settings gives sharedprefs/settings.txt,
     * after wiping the folder. A null map writes nothing.
     */
    private static void exportSharedPreferences(Map<String, SharedPreferences> sharedPreferencesMap, File zipToPutAllLogs)
            throws IOException {
        if (sharedPreferencesMap != null) {
            File sharedPrefsFolder = new File(zipToPutAllLogs, "/sharedprefs/");
            IOUtils.deleteDirectory(sharedPrefsFolder);
            sharedPrefsFolder.mkdirs();

            for (Map.Entry<String, SharedPreferences> prefsEntry : sharedPreferencesMap.entrySet()) {
                File fileToWrite = new File(sharedPrefsFolder, prefsEntry.getKey() + ".txt");
                Utils.exportSharedPref(prefsEntry.getValue(), fileToWrite);
            }
        }
    }

}
