/*
 * Streams an HTTP response body line by line into a log-line flow collector. The loop stops when
 * the coroutine is no longer active, the channel is closed for reading, a line reads as null, or a
 * line parses as a V1Status. After the loop, the request's success or failure is logged.
 * Cancellation is rethrown, other exceptions are only logged, and the finishing log always runs.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.view.ui.actions.contexts.LOG
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.readUTF8Line
import io.kubernetes.client.openapi.JSON
import io.kubernetes.client.openapi.models.V1Status
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class KubernetesLogUtilsBuildRestApiExecutionFlowClosure1x1(
  private val flow: FlowCollector<String>,
  private val collector: FlowCollector<String>,
  private val builder: HttpRequestBuilder) : suspend (HttpResponse) -> Unit {

  override suspend fun invoke(response: HttpResponse) {
    try {
      val channel = response.bodyAsChannel()
      while (currentCoroutineContext().isActive && !channel.isClosedForRead) {
        val line = channel.readUTF8Line()
        // a line that parses as V1Status is an API status rather than a log line and ends the stream
        val isStatus = kotlin.runCatching {
          JSON.deserialize<V1Status>(line, V1Status::class.java)
          LOG.warn("Status kind received instead of log\n$line")
        }.isSuccess
        // A null line also breaks the loop, so the end of the body stops the stream even when its
        // parse attempt fails.
        if (!isStatus && line != null) collector.emit(line) else break
      }
      if (response.status.isSuccess()) LOG.info("Http ${builder.method} to ${builder.url} request succeeded")
      else LOG.info("Http ${builder.method} to ${builder.url} request failed, status: ${response.status}")
    }
    catch (e: CancellationException) {
      // Rethrown so cancellation reaches the coroutine instead of being swallowed as an ordinary
      // exception below.
      throw e
    }
    catch (t: Exception) {
      LOG.warn(t)
    }
    finally {
      // Runs after normal completion, a logged exception or a rethrown cancellation alike.
      LOG.info("Http ${builder.method} to ${builder.url} finished with ${response.status.value} code")
    }
  }
}
