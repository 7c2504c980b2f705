/*
 * Suspending function object that reloads the contributor's services each time the API model's
 * namespace flow emits.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class KubernetesContextServiceViewContributorClosure5(
  private val apiModel: KubernetesApiModel,
  private val contributor: KubernetesContextServiceViewContributor
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    apiModel.namespaceFlow
      .collectLatest {
        // A newer namespace value cancels a reload still running for the previous one.
        contributor.refreshServices()
      }
  }
}
