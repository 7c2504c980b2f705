package com.intellij.kubernetes.api

import com.intellij.openapi.diagnostic.logger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Tries to run the proxy for [apiModel] or verifies that it is already running
 */
internal class KubernetesClusterConnectionManagerTryLaunchProxyForApiModelClosure2(
  private val apiModel: KubernetesApiModel,
  private val proxyJob: AtomicReference<Job?>
) : suspend (CoroutineScope) -> Boolean {

  override suspend fun invoke(scope: CoroutineScope): Boolean {
    // A proxy that is already running is reused, so no new job is created or published.
    if (apiModel.proxy.proxyIsRunning) {
      return true
    }
    val logPublisher: LogHandlerPublisher = apiModel.consoleLogger()
    logPublisher.publishIdeProcessLog("Starting proxy with cluster ${apiModel.currentContext}...")
    // The job is stored before the status swap, so the ProxyStarting state and the later checks
    // all refer to this same job.
    proxyJob.set(with(KubernetesClusterConnectionManager) { apiModel.createLazyLaunchProxy(logPublisher) })

    // wait until the api provider is configured
    apiModel.apiProvider.awaitStateConfigured()

    // the proxy job is lazy, start it only if the proxy was stopped
    if (apiModel.proxy.proxyStatus.compareAndSet(ProxyStopped, ProxyStarting(proxyJob.get()!!))) {
      // Only the caller that wins the swap from ProxyStopped starts the lazy job; other callers
      // fall through and still check their own job.
      proxyJob.get()!!.start()
    }
    else if (!apiModel.proxy.proxyIsRunning) {
      logger<KubernetesApiProvider>().warn("Cannot launch proxy, apiModel is valid: ${apiModel.isValid}, " +
                                           "current proxy status is: ${apiModel.proxy.proxyStatus.value}")
    }
    val proxyStartedSuccessfullyResult =
      KubernetesClusterConnectionManager.checkIfProxyStartedSuccessfully(apiModel, proxyJob.get()!!, logPublisher)
    LOG.info("Proxy with ${apiModel.currentContext} stated successfully: $proxyStartedSuccessfullyResult")

    // if proxy did not start successfully proxyJob can still be alive - cancel it
    if (!proxyStartedSuccessfullyResult) {
      // Cancelling here keeps a job that failed its check from running on after false is returned.
      proxyJob.get()!!.cancel("Proxy is not helpful")
    }
    return proxyStartedSuccessfullyResult
  }
}
