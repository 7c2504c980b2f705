/*
 * Watches the API provider's refreshing state and tells the accessor the cluster API changed
 * whenever that state is false.
 */
package com.intellij.kubernetes

import com.intellij.kubernetes.api.KubernetesApiProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class KubernetesModelAccessorClosure3x3(
  private val apiProvider: KubernetesApiProvider,
  private val modelAccessor: KubernetesModelAccessor
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // reacts only once a refresh has finished
    apiProvider.isRefreshingFlow.collectLatest { isRefreshing ->
      if (!isRefreshing) {
        // collectLatest cancels this call if a newer state arrives before it finishes.
        modelAccessor.clusterApiChanged()
      }
    }
  }
}
