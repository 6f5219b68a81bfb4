package br.com.brirerix.framework.android.retrofit

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

import java.io.IOException
import java.util.concurrent.TimeUnit

class RetryInterceptorTest {

    /** The rest of the chain: answers each call with the next code, or fails it where the code is null. */
    private class Chain(vararg codes: Int?) : Interceptor.Chain {
        private val request = Request.Builder().url("https://mdm.example/api").build()
        private val answers = codes.iterator()
        var calls = 0

        override fun request() = request
        override fun proceed(request: Request): Response {
            calls++
            val code = answers.next() ?: throw IOException("connection reset")
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("").build()
        }
        override fun connection(): Connection? = null
        override fun call(): Call = throw UnsupportedOperationException()
        override fun connectTimeoutMillis() = 0
        override fun withConnectTimeout(timeout: Int, unit: TimeUnit) = this
        override fun readTimeoutMillis() = 0
        override fun withReadTimeout(timeout: Int, unit: TimeUnit) = this
        override fun writeTimeoutMillis() = 0
        override fun withWriteTimeout(timeout: Int, unit: TimeUnit) = this
    }

    @Test
    fun retriesUntilSuccessWithinItsCount() {
        val chain = Chain(500, null, 200, 200)

        assertEquals(200, RetryInterceptor(4).intercept(chain)!!.code())
        assertEquals(3, chain.calls)
    }

    @Test
    fun returnsTheLastAnswerOnceTheCountIsSpent() {
        val failing = Chain(500, 503, 200)
        assertEquals(503, RetryInterceptor(2).intercept(failing)!!.code())
        assertEquals(2, failing.calls)

        assertEquals(503, RetryInterceptor(2).intercept(Chain(503, null))!!.code())
        val once = Chain(500, 200)
        RetryInterceptor().intercept(once)
        assertEquals(1, once.calls)
    }

    @Test
    fun rethrowsOnlyWhenNoAttemptAnswered() {
        val chain = Chain(null, null, 200)

        assertThrows(IOException::class.java) { RetryInterceptor(2).intercept(chain) }
        assertEquals(2, chain.calls)
    }
}
