/*
 * Checks that a line logged through Log4jWrapper reaches logs/samsung-service.log in the app's
 * files folder, and that export zips that file while exportTxt copies it unchanged. Before each
 * test the configurator's singleton is cleared so log4j is set up again for Robolectric's fresh
 * folders.
 */
package br.com.brirerix.framework.android.logging.log4j

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File
import java.util.zip.ZipFile

/**
 * log4j is configured once per process, while Robolectric gives each test a new data folder: a test
 * that reads the log file starts as a new process would.
 */
fun configureLogAnew() {
    // The field is set with a null receiver, which only a static field accepts, and renaming it
    // makes getDeclaredField throw.
    Log4jConfigurator::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

@RunWith(RobolectricTestRunner::class)
class Log4jWrapperTest {

    @Before
    fun setUp() = configureLogAnew()

    @Test
    fun logGoesToTheLogFolderAndIsExportedAsZipAndAsText() {
        val app = RuntimeEnvironment.getApplication()
        Log4jWrapper(app, Log4jWrapperTest::class.java).i("remote assistance marker")
        val logFile = File(app.filesDir, "logs/samsung-service.log")
        // Ties the test to the log layout: INFO followed by two spaces, then the logging class's
        // simple name in brackets.
        assertTrue(logFile.readText().contains("INFO  [Log4jWrapperTest] remote assistance marker"))

        val out = File(app.cacheDir, "out").apply { mkdirs() }
        val zip = Log4jWrapper(app).export(out, "logs.zip")
        ZipFile(zip).use { assertTrue(it.getInputStream(it.getEntry("samsung-service.log")).reader().readText().contains("marker")) }

        Log4jWrapper(app).exportTxt(File(out, "txt"))
        // The test never creates the txt folder, so exportTxt has to make it before writing the
        // copy.
        assertEquals(logFile.readText(), File(out, "txt/samsung-service.log").readText())
    }
}
