package br.com.brirerix.framework.android.executors

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes threads like the default factory does, named after the pool: "networkIO-1",
 * "networkIO-2" and so on.
 */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val defaultThreadFactory = Executors.defaultThreadFactory()
    /**
     * Atomic because a pool may ask for threads from several threads at once. Numbers start at 1
     * and are never reused.
     */
    private val threadNumber = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        // Delegating keeps the default factory's thread group, priority and non-daemon flag. Only
        // the name is replaced.
        val thread = defaultThreadFactory.newThread(runnable)
        thread.name = "$name-${threadNumber.getAndIncrement()}"
        return thread
    }
}
