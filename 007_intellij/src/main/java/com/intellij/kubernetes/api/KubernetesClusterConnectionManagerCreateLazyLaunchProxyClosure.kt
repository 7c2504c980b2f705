/*
 * Runs kubectl proxy for the model's current context on the proxy's port and suspends until that
 * process ends, then logs how it ended. Whether it exits, throws or is cancelled, the proxy status
 * is set back to ProxyStopped and a stop message is published.
 */
package com.intellij.kubernetes.api

import com.intellij.openapi.diagnostic.logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class KubernetesClusterConnectionManagerCreateLazyLaunchProxyClosure(
  private val apiModel: KubernetesApiModel,
  private val logPublisher: LogHandlerPublisher
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val exitCode = KubectlExecutor.getInstanceAsync(apiModel.project)
        .runProxyForContextOnPort(apiModel.currentContextObject, apiModel.proxy.getProxyPort())

      // 130 is the exit code of a process interrupted by SIGINT
      if (exitCode == 130) {
        logger<KubernetesApiProvider>().info("Proxy with cluster <${apiModel.currentContextObject.name}> was stopped")
      }
      else {
        logger<KubernetesApiProvider>().warn("Proxy with cluster <${apiModel.currentContextObject.name}> was stopped with exit code ${exitCode}")
      }
    }
    catch (e: Throwable) {
      // Cancellation is logged at info level and any other throwable as a warning; neither is
      // rethrown, so the finally block always completes the shutdown.
      if (e is CancellationException) {
        logger<KubernetesApiProvider>().info("Proxy for cluster ${apiModel.currentContextObject.name} was stopped with Exception:", e)
      }
      else {
        logger<KubernetesApiProvider>().warn("Proxy for cluster ${apiModel.currentContextObject.name} was stopped with Exception:", e)
      }
    }
    finally {
      // Being in finally, this reset also runs when the proxy process fails to start.
      apiModel.proxy.proxyStatus.value = ProxyStopped
      logPublisher.publishIdeProcessLog("Proxy with cluster ${apiModel.currentContext} was stopped")

    }
  }
}
