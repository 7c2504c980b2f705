/*
 * Suspending function object that, once launched in a coroutine scope, listens to the API model's
 * cluster status for as long as that flow stays active.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.kubernetes.api.KubernetesApiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Rebuilds the services tree structure whenever the cluster status changes.
internal class KubernetesContextServiceViewContributorClosure3(
  private val apiModel: KubernetesApiModel,
  private val contributor: KubernetesContextServiceViewContributor
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // collectLatest cancels a refresh that is still running when a newer status arrives, so only
    // the latest status leads to a finished refresh.
    apiModel.clusterStatus.collectLatest {
      contributor.refreshPresentation(ServiceEventListener.EventType.SERVICE_STRUCTURE_CHANGED)
    }
  }
}
