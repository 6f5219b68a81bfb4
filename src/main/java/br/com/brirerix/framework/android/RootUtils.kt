/*
 * Detects root access on an Android device and runs shell commands through su. isRootAvailable
 * looks for an su file in each PATH directory, and isRootGiven calls it first, then runs "su -c
 * id" and checks the reply for uid=0. sudoCommand starts an su shell, writes the command and an
 * exit line to its input, waits, then reads its output. Each process is destroyed in finally.
 */
package br.com.brirerix.framework.android

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.InputStreamReader
import java.util.Locale

class RootUtils {
    /**
     * Indica se há root ou não no dispositivo
     *
     * @return Boolean
     */
    fun isRootAvailable(): Boolean {
        // With PATH "/sbin:/system/bin", the result is true if either directory holds an su entry;
        // only its existence is checked.
        return System.getenv("PATH")
            .split(":")
            .any { path -> File(path, "su").exists() }
    }

    /**
     * Indica se o root foi fornecido ou não
     *
     * @return Boolean
     */
    fun isRootGiven(): Boolean {
        if (!isRootAvailable()) {
            return false
        }

        var process: Process? = null
        return try {
            process = Runtime.getRuntime()
                .exec(arrayOf("su", "-c", "id"))

            var successExecution = false
            InputStreamReader(process.inputStream).use { reader ->
                BufferedReader(reader).use { bufferedReader ->
                    val outputFromProcess = bufferedReader.readLine()

                    // The reply counts only if it is not empty and, lowercased, contains "uid=0",
                    // as "uid=0(root) gid=0(root)" does; a non-root id fails.
                    successExecution = !StringUtils.isEmpty(outputFromProcess)
                            && outputFromProcess.lowercase(Locale.getDefault())
                        .contains("uid=0")
                }
            }
            successExecution
        } catch (e: Exception) {
            // Any exception while starting or reading su counts as no root.
            false
        } finally {
            process?.destroy()
        }
    }

    /**
     * Executa um comando como super usuário e retorna a resposta do SO.
     *
     * @param command Comando a ser executado
     * @return Resposta do SO
     */
    fun sudoCommand(command: String): String {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime()
                .exec("su")

            val commandBytes = convertCommandToUtf8ByteArray("$command\n")
            val exitCommand = convertCommandToUtf8ByteArray("exit\n")

            DataOutputStream(process.outputStream).use { outputStream ->
                outputStream.write(commandBytes)
                outputStream.flush()
                // Sending exit ends the su shell, so the waitFor below can return.
                outputStream.write(exitCommand)
                outputStream.flush()
                process?.waitFor()
            }

            // Output is read after the shell exits; on an exception the caller gets the literal
            // "Failure" instead.
            process?.inputStream?.bufferedReader()?.use { it.readText() }.orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            "Failure"
        } finally {
            process?.destroy()
        }
    }

    private fun convertCommandToUtf8ByteArray(cmd: String): ByteArray = cmd.toByteArray(charset("UTF-8"))
}
