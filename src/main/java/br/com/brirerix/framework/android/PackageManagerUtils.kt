/*
 * Wraps package lookups and root-shell pm install and uninstall calls. Each root method first
 * checks root access through RootUtils and then runs one pm command with its argument
 * single-quoted. The call counts as successful unless the command output contains "Failure",
 * matched in any case.
 */
package br.com.brirerix.framework.android

import android.content.Context
import android.content.pm.PackageManager

class PackageManagerUtils {

    fun packageExists(packageName: String, context: Context): Boolean {
        val pm = context.packageManager
        return try {
            // Throws NameNotFoundException if does not exist
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun currentPackageName(context: Context): String {
        return context.packageName
    }

    fun sudoInstallApp(apkPath: String): Boolean {
        val rootUtils = RootUtils()
        if (!rootUtils.isRootGiven()) return false

        val output = rootUtils.sudoCommand("pm install -r ${shellQuote(apkPath)}")

        // Empty output counts as success; because the match ignores case, output with "failure"
        // also counts as failed.
        return output.isEmpty() || !output.contains("Failure", true)
    }

    fun sudoUninstallApp(packageName: String): Boolean {
        val rootUtils = RootUtils()
        if (!rootUtils.isRootGiven()) return false

        val output = rootUtils.sudoCommand("pm uninstall ${shellQuote(packageName)}")

        return output.isEmpty() || !output.contains("Failure", true)
    }

    private fun shellQuote(value: String): String {
        // Wraps the value in single quotes and turns each embedded ' into '\'' so the shell reads
        // it literally; for example, a'b becomes 'a'\''b'.
        return "'" + value.replace("'", "'\\''") + "'"
    }
}
