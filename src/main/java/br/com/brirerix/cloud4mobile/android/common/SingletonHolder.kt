/*
 * Lazily builds a single shared T from the argument of the first getInstance call, using
 * double-checked locking. Later arguments are ignored.
 */
package br.com.brirerix.cloud4mobile.android.common

/**
 * Singleton helper class to allow constructors with parameters
 */
open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator!!(arg).apply {
            instance = this
            // The creator is released once it has been used.
            creator = null
        }
    }
}
