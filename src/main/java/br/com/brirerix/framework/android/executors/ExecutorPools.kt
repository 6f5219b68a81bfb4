/*
 * Holds three executors: a single-thread disk pool that runs tasks one at a time in submission
 * order, a fixed network pool (3 threads by default), and a main-thread executor.
 */
package br.com.brirerix.framework.android.executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ExecutorPools @JvmOverloads constructor(networkThreadPoolSize: Int = 3) {
    val diskIO: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("diskIO"))
    val networkIO: ExecutorService =
        Executors.newFixedThreadPool(networkThreadPoolSize, NamedThreadFactory("networkIO"))
    val mainThread: MainThreadExecutor = MainThreadExecutor()

    inner class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Posting queues the command on the main looper, so it runs later even when execute is
            // called from the main thread.
            mainThreadHandler.post(command)
        }
    }

}
