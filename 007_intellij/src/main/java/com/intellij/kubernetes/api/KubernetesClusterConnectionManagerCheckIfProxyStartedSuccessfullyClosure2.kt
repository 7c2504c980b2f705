/*
 * Asks the cluster, through the proxy, whether pods may be accessed, and stops once either the
 * proxy is already marked running or a successful answer lets it move this job's proxy status from
 * starting to running. The attempt count and the pause between attempts come from registry values.
 * Each answer is stored in the shared response reference, so the caller can read the last one
 * afterwards. When every attempt fails, details of the last failed request go to the IDE process
 * log and false is returned.
 */
package com.intellij.kubernetes.api

import com.intellij.kubernetes.api.KubernetesClusterConnectionManager.FailRestApiResponse
import com.intellij.kubernetes.api.KubernetesClusterConnectionManager.RestApiResponse
import com.intellij.kubernetes.api.KubernetesClusterConnectionManager.SuccessRestApiResponse
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.RegistryManager
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLBuilder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Polls the cluster through the proxy until it answers or the configured number of attempts is used up
internal class KubernetesClusterConnectionManagerCheckIfProxyStartedSuccessfullyClosure2(
  private val apiModel: KubernetesApiModel,
  private val response: AtomicReference<RestApiResponse<*>?>,
  private val proxyJob: Job,
  private val logPublisher: LogHandlerPublisher
) : suspend (CoroutineScope) -> Boolean {

  override suspend fun invoke(scope: CoroutineScope): Boolean {

    val attemptsToConnectCount = RegistryManager.getInstance().intValue("kubernetes.cluster.retry.connect.attempts")

    // When the registry count is below 1 this range is empty, so the code goes straight to
    // reporting the last stored response.
    for (attempt in 1..attemptsToConnectCount) {

      if (apiModel.proxy.proxyIsRunning) {
        return true
      }

      response.set(KubernetesClusterConnectionManager.makeRestApiSubjectAccessRequest(apiModel, KubernetesEntity.Pod))
      if (response.get() is SuccessRestApiResponse) {
        // The status changes only if it still equals ProxyStarting for this proxyJob; if not, the
        // attempt counts as failed and the next pass rechecks proxyIsRunning.
        if (apiModel.proxy.proxyStatus.compareAndSet(
            ProxyStarting(proxyJob),
            ProxyRunning(proxyJob)
          )) {
          logger<KubernetesApiProvider>().info("Proxy to context ${apiModel.currentContextObject.name} was started")
          return true
        }
      }

      logger<KubernetesApiProvider>().info("Attempt $attempt to context to ${apiModel.currentContextObject.name} filed, ${response.get()}")
      delay(RegistryManager.getInstance().intValue("kubernetes.cluster.retry.connect.delay").toLong())
    }

    // Only a FailRestApiResponse is reported; a null or any other response returns false without
    // publishing anything.
    val lastResponse = response.get() as? FailRestApiResponse ?: return false

    val httpRequestBuilder: HttpRequestBuilder? = lastResponse.httpRequestBuilder
    val url: URLBuilder? = httpRequestBuilder?.url

    val httpResponse: HttpResponse? = lastResponse.httpResponse
    val exception: Exception? = lastResponse.exception
    // A server response is reported in place of an exception when both are present; when neither
    // is present nothing is published.
    when {
      httpResponse != null -> {
        logPublisher.publishIdeProcessLog("HTTP GET request to <$url> fails; Server respond: $httpResponse")
      }
      exception != null -> {
        logPublisher.publishIdeProcessLog("HTTP GET request to <$url> fails with exception: $exception")
      }
    }
    return false
  }
}
