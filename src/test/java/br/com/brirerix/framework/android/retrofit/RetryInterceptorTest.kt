/*
 * Runs RetryInterceptor against a scripted Chain whose answers are response codes, where null
 * stands for an IOException. The cases show that it tries again after a non-200 code or an
 * exception until a 200 arrives or its attempt count is spent. It closes each discarded response
 * before the next try and returns the last response it got. It rethrows only when no attempt got a
 * response, and the default constructor makes one attempt.
 */
package br.com.brirerix.framework.android.retrofit

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

import java.io.IOException
import java.util.concurrent.TimeUnit

class RetryInterceptorTest {

    private class Body : ResponseBody() {
        var closed = false
        override fun contentType(): MediaType? = null
        override fun contentLength() = 0L
        override fun source() = Buffer()
        override fun close() { closed = true }
    }

    /**
     * The rest of the chain: answers each call with the next code, or fails it where the code is
     * null. Like OkHttp, it makes no new request while an earlier response is still open.
     */
    private class Chain(vararg codes: Int?) : Interceptor.Chain {
        private val request = Request.Builder().url("https://mdm.example/api").build()
        private val answers = codes.iterator()
        val bodies = mutableListOf<Body>()
        var calls = 0

        override fun request() = request
        override fun proceed(request: Request): Response {
            // Any body left open fails here with IllegalStateException, so an interceptor that
            // skips closing a discarded response is caught on its next attempt.
            check(bodies.all { it.closed }) { "cannot make a new request because the previous response is still open" }
            calls++
            val code = answers.next() ?: throw IOException("connection reset")
            val body = Body().also { bodies.add(it) }
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("").body(body).build()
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
        // With a count of 4, the 500 is closed, the null throws, and the first 200 ends it, so the
        // last 200 is never asked for.
        val chain = Chain(500, null, 200, 200)

        assertEquals(200, RetryInterceptor(4).intercept(chain)!!.code())
        assertEquals(3, chain.calls)
        // Each failed response was closed before the next attempt; the one returned stays open.
        assertEquals(listOf(true, false), chain.bodies.map { it.closed })
    }

    @Test
    fun returnsTheLastAnswerOnceTheCountIsSpent() {
        val failing = Chain(500, 503, 200)
        assertEquals(503, RetryInterceptor(2).intercept(failing)!!.code())
        assertEquals(2, failing.calls)

        // The 503 must be closed before the second attempt, which throws; the interceptor still
        // returns that closed 503 instead of the exception.
        assertEquals(503, RetryInterceptor(2).intercept(Chain(503, null))!!.code())
        val once = Chain(500, 200)
        // The default makes a single attempt, so the 500 is returned and the 200 is never asked
        // for.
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
