/*
 * Suspending function object that follows the project's Kubernetes API provider refresh state and
 * switches the contributor between updating its presentation and reloading services.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import kotlinx.coroutines.CoroutineScope

// While refreshing only the presentation is updated; once done, the content is dropped and services reloaded.
internal class KubernetesContextServiceViewContributorClosure4(
  private val apiModel: KubernetesApiModel,
  private val contributor: KubernetesContextServiceViewContributor
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // getInstanceAsync suspends until the provider for this project is available, and plain
    // collect handles each emitted value in order without cancelling earlier work.
    KubernetesApiProvider.getInstanceAsync(apiModel.project)
      .isRefreshingFlow
      .collect {
        if (it) {
          contributor.refreshPresentation(ServiceEventListener.EventType.SERVICE_CHANGED)
        } else {
          // The descriptor content is emptied before refreshServices, so the reload runs against
          // empty content.
          contributor.descriptor.content.clear()
          contributor.refreshServices()
        }
      }
  }
}
