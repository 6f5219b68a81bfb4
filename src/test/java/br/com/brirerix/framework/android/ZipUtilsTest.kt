/*
 * Tests for zipping and unzipping folders and for two file helpers, all working inside a
 * TemporaryFolder that the rule clears after each test. The zip helper is given a logger built as
 * a dynamic proxy whose every call returns null, so logging has no effect. Trees are compared by
 * relative path and file text through the tree helper.
 */
package br.com.brirerix.framework.android

import br.com.brirerix.framework.android.logging.ILog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

class ZipUtilsTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val zipUtils = ZipUtils(Proxy.newProxyInstance(ILog::class.java.classLoader, arrayOf(ILog::class.java)) { _, _, _ -> null } as ILog)

    /**
     * Maps each file's path relative to root to its text. Two trees compare equal only when both
     * paths and contents match, and empty folders are left out.
     */
    private fun tree(root: File) = root.walk().filter { it.isFile }.associate { it.relativeTo(root).path to it.readText() }

    @Test
    fun zipHoldsTheFilesUnderTheirFolderPathsAndUnzipsBackOverwritingOnlyWhenAsked() {
        val logs = temp.newFolder("logs")
        File(logs, "app.log").writeText("one")
        File(logs, "old/app.log.1").apply { parentFile.mkdirs() }.writeText("two")
        File(logs, "empty").mkdirs()
        // The zip file already holds stale text, which must be replaced: the entry set checked
        // below contains only the two log files.
        val zip = File(temp.root, "logs.zip").apply { writeText("stale") }

        zipUtils.zipDir(logs, zip)
        // Entry names are paths relative to the zipped folder and include files only; the empty
        // folder gets no entry.
        assertEquals(setOf("app.log", "old/app.log.1"), ZipFile(zip).use { z -> z.entries().toList().map { it.name }.toSet() })

        val out = temp.newFolder("out")
        zipUtils.unzipFile(zip, out, false)
        assertEquals(tree(logs), tree(out))

        File(out, "app.log").writeText("changed")
        // With overwrite false, an existing target file makes unzip throw. With true, the file is
        // replaced by the zipped text.
        assertThrows(IOException::class.java) { zipUtils.unzipFile(zip, out, false) }
        zipUtils.unzipFile(zip, out, true)
        assertEquals("one", File(out, "app.log").readText())
    }

    @Test
    fun unzipRefusesAnEntryThatLeavesTheTargetFolder() {
        val zip = File(temp.root, "evil.zip")
        ZipOutputStream(FileOutputStream(zip)).use {
            // This entry name climbs out of the target folder. Unzip must throw, and nothing may
            // be written beside the target.
            it.putNextEntry(ZipEntry("../outside.txt"))
            it.write("x".toByteArray())
            it.closeEntry()
        }
        val out = temp.newFolder("out")

        assertThrows(IOException::class.java) { zipUtils.unzipFile(zip, out, false) }
        assertFalse(File(temp.root, "outside.txt").exists())
    }

    @Test
    fun copyMakesTheTargetFoldersAndDeleteRemovesAWholeTree() {
        val source = File(temp.root, "a.txt").apply { writeText("abc") }
        // silentCopy creates missing parent folders and reports the result as a boolean; a missing
        // source gives false, not an exception.
        assertTrue(IOUtils.silentCopy(source, File(temp.root, "x/y/a.txt")))
        assertEquals("abc", File(temp.root, "x/y/a.txt").readText())
        assertFalse(IOUtils.silentCopy(File(temp.root, "missing.txt"), File(temp.root, "x/b.txt")))

        // deleteDirectory removes a non-empty folder together with its subfolders.
        assertTrue(IOUtils.deleteDirectory(File(temp.root, "x")))
        assertFalse(File(temp.root, "x").exists())
    }
}
