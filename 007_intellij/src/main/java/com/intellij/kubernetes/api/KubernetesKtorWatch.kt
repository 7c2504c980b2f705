/*
 * Builds Ktor requests for Kubernetes API calls and runs a watch whose events reach callers
 * through a buffered channel. Creating a KubernetesKtorWatch at once launches a job that runs
 * KubernetesKtorWatchJobClosure1x1 on Dispatchers.Default, and that job fills and finally closes
 * eventChannel. Closing the channel cancels the job, and close() cancels both the job and
 * _httpResponse when it is set, so either side can end the watch.
 */
package com.intellij.kubernetes.api

import com.google.gson.reflect.TypeToken
import com.intellij.openapi.diagnostic.Logger
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.Pair
import io.kubernetes.client.util.Watch
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun buildKtorRequest(
  path: String,
  method: HttpMethod,
  queryParams: MutableList<Pair>,
  headers: Map<String, String?>,
  serverAddress: String,
  jsonBody: String? = null
): HttpRequestBuilder {
  val url = ApiClientTools.buildUrl(serverAddress, path, queryParams)
  return with(HttpRequestBuilder()) {
    url(url)
    headers.forEach { (key, value) ->
      header(key, value)
    }
    this.method = method
    // A body and the JSON content type are set only when jsonBody is non-null; otherwise the
    // request has no body.
    jsonBody?.let {
      setBody(it)
      contentType(ContentType.Application.Json)
    }
    return this
  }
}

class KubernetesKtorWatch<T : KubernetesObject> constructor(
    apiModelCoroutineScope: CoroutineScope,
    httpClient: HttpClient,
    internal val requestBuilder: HttpRequestBuilder,
    typeToken: TypeToken<*>
) : Closeable {

    /**
     * BUFFERED lets the producer run ahead of the consumer by the default buffer size before it
     * suspends.
     */
    internal val eventChannel = Channel<Watch.Response<T>>(capacity = Channel.BUFFERED)

    private val job = apiModelCoroutineScope.launch {
        withContext(Dispatchers.Default, KubernetesKtorWatchJobClosure1x1(this@KubernetesKtorWatch, httpClient, typeToken))
    }

    internal var _httpResponse: HttpResponse? = null

    /**
     * This must follow the job declaration, because init blocks and property initializers run in
     * source order and job has to be assigned here.
     */
    init {
        eventChannel.invokeOnClose {
            job.cancel()
        }
    }

    /**
     * Enables for (event in watch); the loop ends when the channel closes and rethrows any close
     * cause.
     */
    operator fun iterator(): ChannelIterator<Watch.Response<T>> = eventChannel.iterator()

    override fun close() {
        // The job sees a CancellationException, which the closure's Throwable catch turns into the
        // channel's close cause.
        job.cancel()
        _httpResponse?.cancel()
        Logger.getInstance(KubernetesKtorWatch::class.java).info("KubernetesKtorWatch job cancellation call for connection: ${requestBuilder.url}")
    }
}
