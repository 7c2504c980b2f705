// Stand-in for Ktor's HttpResponse: the status and streamed body of a response; cancelling it closes the body.
package io.ktor.client.statement

import io.ktor.http.HttpStatusCode
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class HttpResponse internal constructor(val status: HttpStatusCode, internal val body: InputStream) : CoroutineScope {
  private val job = Job().also { job -> job.invokeOnCompletion { runCatching { body.close() } } }

  override val coroutineContext: CoroutineContext
    get() = job
}
