/*
 * Two-argument form of the lazy singleton. The pair passed to the first getInstance call builds
 * the only T, guarded by a volatile field and a lock.
 */
package br.com.brirerix.cloud4mobile.android.common

/**
 * Singleton helper class to allow constructors with parameters
 */
open class SingletonHolder2<out T : Any, in A, in B>(creator: (A, B) -> T) {
    private var creator: ((A, B) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A, arg2: B): T = instance ?: synchronized(this) {
        instance ?: creator!!(arg, arg2).apply {
            instance = this
            // The creator is dropped once the instance exists.
            creator = null
        }
    }
}
