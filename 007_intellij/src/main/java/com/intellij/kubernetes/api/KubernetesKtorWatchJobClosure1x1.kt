/*
 * Executes the watch's prepared request with the shared client and hands the response to
 * KubernetesKtorWatchJobClosure1x1x1. Each failure becomes the close cause of the watch's event
 * channel, and the consumer receives that cause when iteration ends.
 */
package com.intellij.kubernetes.api

import com.google.gson.reflect.TypeToken
import com.intellij.openapi.diagnostic.Logger
import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.net.ConnectException
import javax.net.ssl.SSLHandshakeException

// Runs the watch request and always closes the event channel when it ends
internal class KubernetesKtorWatchJobClosure1x1(
  private val watch: KubernetesKtorWatch<*>,
  private val httpClient: HttpClient,
  private val typeToken: TypeToken<*>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val logger = Logger.getInstance(KubernetesKtorWatch::class.java)
    try {
      logger.info("Connecting to ${watch.requestBuilder.url}...")
      // Ktor keeps the response open only while the handler block runs.
      HttpStatement(watch.requestBuilder, httpClient).execute(KubernetesKtorWatchJobClosure1x1x1(watch, typeToken))
    }
    catch (connectException: ConnectException) {
      // Only messages starting with "Failed to connect" are wrapped in FailedToConnectException;
      // any other ConnectException closes the channel unchanged.
      if (connectException.message?.startsWith("Failed to connect") == true) {
        watch.eventChannel.close(FailedToConnectException(connectException))
      }
      else {
        watch.eventChannel.close(connectException)
      }
      logger.info(connectException.message ?: connectException.javaClass.name)
    }
    catch (sslHandshakeException: SSLHandshakeException) {
      // The handshake error is passed on only as text inside ProxyRequiredException, not as its
      // cause.
      watch.eventChannel.close(
        ProxyRequiredException(
          """Attempt to connect to server fails with exception: $sslHandshakeException
With message: ${sslHandshakeException.message}"""
        )
      )
      logger.info("Attempt to connect to server fails, ${sslHandshakeException.javaClass.name}")
    }
    catch (ioException: IOException) {
      watch.eventChannel.close(ioException)
      logger.info(ioException.message ?: ioException.javaClass.name)
    }
    catch (throwable: Throwable) {
      logger.info("Unexpected exception in KubernetesKtorWatch", throwable)
      watch.eventChannel.close(throwable)
    }
    finally {
      logger.info("KubernetesKtorWatch closed")
      // After an earlier close this call returns false and keeps the first cause; after normal
      // completion it closes the channel without a cause.
      watch.eventChannel.close()
    }
  }
}
