/*
 * Checks the three executors of ExecutorPools. Disk and network pool threads are named after their
 * pool with a numeric suffix starting at 1, and main-thread work is posted to the main Looper
 * instead of running inline.
 */
package br.com.brirerix.framework.android.executors

import android.os.Looper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class ExecutorPoolsTest {

    @Test
    fun poolThreadsCarryThePoolNameAndMainThreadWorkWaitsForTheMainLooper() {
        val pools = ExecutorPools(2)
        val name = { Thread.currentThread().name }

        assertEquals("diskIO-1", pools.diskIO.submit(name).get())
        // Two tasks invoked together on the network pool ran on two distinct threads, numbered 1
        // and 2.
        assertEquals(setOf("networkIO-1", "networkIO-2"),
            pools.networkIO.invokeAll(listOf(Callable(name), Callable(name))).map { it.get() }.toSet())

        var ranOn: Thread? = null
        pools.mainThread.execute { ranOn = Thread.currentThread() }
        // Nothing has run yet because the task is only queued. Idling the main Looper then runs it
        // on the main thread.
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper().thread, ranOn)
    }
}
