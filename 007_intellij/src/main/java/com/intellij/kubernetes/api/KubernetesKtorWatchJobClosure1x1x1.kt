/*
 * Reads a streaming Kubernetes watch response line by line, turns each line into a Watch.Response
 * and sends it to the watch's event channel. A line that fails to parse is tried again as a
 * V1Status: a 403 Forbidden failure ends reading with ProxyRequiredException, and any other
 * unparseable line is only logged. Reading also ends with ConnectException once the stream closes,
 * and the response is cancelled on every exit.
 */
package com.intellij.kubernetes.api

import io.kubernetes.client.openapi.JSON
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.intellij.openapi.diagnostic.Logger
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.utils.io.readUTF8Line
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.models.V1Status
import io.kubernetes.client.util.Watch
import java.net.ConnectException
import kotlinx.coroutines.cancel

/**
 * Used as a suspend function value; typeToken gives the runtime type for each line's
 * deserialization, since T is erased.
 */
internal class KubernetesKtorWatchJobClosure1x1x1<T : KubernetesObject>(
    private val watch: KubernetesKtorWatch<T>,
    private val typeToken: TypeToken<*>
) : suspend (HttpResponse) -> Unit {

    override suspend fun invoke(httpResponse: HttpResponse) {
        var firstSerialisationException: JsonSyntaxException? = null
        try {
            Logger.getInstance(KubernetesKtorWatch::class.java).info("Connected to ${watch.requestBuilder.url}")
            watch._httpResponse = httpResponse
            val reader = httpResponse.bodyAsChannel()
            // The loop has no normal exit: only an exception ends it, whether from a closed
            // stream, a forbidden status or cancellation.
            while (true) {
                if (reader.isClosedForRead) {
                    throw  ConnectException("Server was disconnected")
                }
                val readUTF8Line = reader.readUTF8Line()
                // A null line means end of stream and is treated like a closed channel.
                val line = readUTF8Line ?: throw  ConnectException("Server was disconnected")
                try {
                    val response = JSON.deserialize<Watch.Response<T>>(line, typeToken.type)
                    watch.eventChannel.send(response)
                }
                catch (e: JsonSyntaxException) {
                    firstSerialisationException = e
                    // the line may be a V1Status describing a failure instead of a watch event
                    val result = runCatching {
                        val status = JSON.deserialize<V1Status>(line, V1Status::class.java)
                        // All three fields must match; for example, a 403 with another reason
                        // gives null and the line is skipped without logging.
                        if (status.status == "Failure" && status.code == 403 && status.reason == "Forbidden") {
                            ProxyRequiredException("Server response: $line")
                        }
                        else {
                            null
                        }
                    }
                    // The throw escapes the catch and the loop, so finally still runs, while a
                    // line that is not a V1Status is logged and reading goes on.
                    result
                        .onSuccess { proxyException -> proxyException?.let { throw it } }
                        .onFailure {
                            Logger.getInstance(KubernetesApiProvider::class.java).warn(
                                "Cannot deserialize string neither as ${V1Status::class.java} nor as ${typeToken.type}\n" +
                                    "String to deserialize: $line\n" +
                                    " Exception1: <${it}>" +
                                    "\nException2: <${firstSerialisationException}>",
                                firstSerialisationException)
                        }
                }
            }
        }
        finally {
            // release the HTTP response whenever reading stops
            httpResponse.cancel()
            Logger.getInstance(KubernetesKtorWatch::class.java).info("Cancel HTTP response to url: ${watch.requestBuilder.url}")
        }
    }
}
