package br.com.brirerix.framework.android.retrofit

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor
@JvmOverloads
constructor(private val retryCount: Int = 1) : Interceptor {

    override fun intercept(chain: Interceptor.Chain?): Response? {
        val request = chain?.request()

        var response: Response? = null
        var lastException: IOException? = null

        // Retries until a successful response is obtained or the attempts run out
        var attempt = 0
        // retryCount is the total number of attempts, not extra retries, so the default of 1 makes
        // a single call; zero or less returns null without calling proceed.
        while (attempt < retryCount && (response == null || !response.isSuccessful)) {
            if (chain != null) {
                try {
                    // OkHttp makes no new request while the failed response is still open.
                    response?.body()?.close()
                    response = chain.proceed(request!!)
                } catch (e: IOException) {
                    lastException = e
                }
            } else {
                response = null
            }
            attempt++
        }

        // An IOException is rethrown only when no attempt produced any response, so an earlier
        // failed response (its body closed) is returned instead.
        if (response == null && lastException != null) {
            throw lastException
        }

        return response
    }
}
