package com.intellij.kubernetes.api

import kotlinx.coroutines.CoroutineScope

/**
 * Does some refresh work after kubectl change in [KubernetesApiProvider]
 */
internal class KubernetesApiProviderOnKubectlPathChangedClosure1x1(private val provider: KubernetesApiProvider) :
    suspend (CoroutineScope) -> Unit {

  /**
   * The scope argument is unused; the closure only triggers a configuration refresh on the
   * provider.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    provider.refreshConfiguration()
  }
}
