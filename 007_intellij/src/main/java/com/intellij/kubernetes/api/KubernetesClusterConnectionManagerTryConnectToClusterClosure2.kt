/*
 * Starts a connection attempt to the cluster unless one is already in progress or established.
 */
package com.intellij.kubernetes.api

import com.intellij.kubernetes.api.KubernetesApiModel.Connecting
import com.intellij.kubernetes.api.KubernetesApiModel.FailedToConnect
import com.intellij.kubernetes.api.KubernetesApiModel.NotConnected
import kotlinx.coroutines.CoroutineScope

internal class KubernetesClusterConnectionManagerTryConnectToClusterClosure2(
  private val apiModel: KubernetesApiModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // A previous failure is reset to NotConnected first so it can be retried; only a caller whose
    // compareAndSet moves NotConnected to Connecting runs the attempt, which keeps concurrent
    // calls from starting duplicate attempts.
    apiModel.clusterStatus.compareAndSet(FailedToConnect, NotConnected)
    if (apiModel.clusterStatus.compareAndSet(NotConnected, Connecting())) {
      with(KubernetesClusterConnectionManager) { apiModel.processTryConnectingToCluster() }
    }
  }
}
