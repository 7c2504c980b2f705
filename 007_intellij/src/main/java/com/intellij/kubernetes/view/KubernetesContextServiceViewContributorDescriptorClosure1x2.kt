/*
 * Suspending function object that reaches the API model through the contributor rather than
 * holding its own reference, and watches its cluster status.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class KubernetesContextServiceViewContributorDescriptorClosure1x2(
  private val contributor: KubernetesContextServiceViewContributor
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    contributor.apiModel
      .clusterStatus
      .collectLatest {
        // Each status refreshes only the presentation as a service change, and a newer status
        // cancels a refresh still running.
        contributor.refreshPresentation(ServiceEventListener.EventType.SERVICE_CHANGED)
      }
  }
}
