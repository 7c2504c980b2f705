package com.intellij.kubernetes.api

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.view.ui.actions.removeClusterConnectionFromSetting
import com.intellij.openapi.diagnostic.Logger
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.kubernetes.client.openapi.JSON
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

internal val json = JSON()

internal fun createKtorClient() = HttpClient(CIO) {
  install(HttpTimeout) {
    // Long.MAX_VALUE for every timeout means requests, connects and socket reads never time out on
    // this client.
    requestTimeoutMillis = Long.MAX_VALUE
    connectTimeoutMillis = Long.MAX_VALUE
    socketTimeoutMillis = Long.MAX_VALUE
  }
}

/**
 * Disconnects cluster from the ide by cancelling the proxy, waiting until it is stopped
 * and removing the cluster connection from the ide settings
 */
internal suspend fun KubernetesApiModel.disconnectCluster(newStatus: KubernetesApiModel.ClusterStatus) {

  KubernetesUsageTriggerCollector.WATCH_API_ACTION_TRIGGERED.log(project, "watch-api-disconnect-cluster")

  (proxy.proxyStatus.value as? ProxyRunning)?.job?.cancel()
  (proxy.proxyStatus.value as? ProxyStarting)?.job?.cancel()
  // Suspends until the status becomes ProxyStopped, so settings are removed only after the
  // cancelled job has finished.
  proxy.proxyStatus.filterIsInstance<ProxyStopped>().first()

  // The new status is set only after the proxy has stopped.
  clusterStatus.value = newStatus
  removeClusterConnectionFromSetting(this)
}
