package com.intellij.kubernetes.api

import kotlinx.coroutines.CoroutineScope

/**
 * Tries to connect to cluster after adding new context
 */
internal class KubernetesApiProviderAddContextImplClosure(private val apiModel: KubernetesApiModel) :
    suspend (CoroutineScope) -> Unit {

  /**
   * The scope argument is unused; connection is attempted through the connection manager for the
   * stored model.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    with(KubernetesClusterConnectionManager) { apiModel.tryConnectToCluster() }
  }
}
