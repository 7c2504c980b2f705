/*
 * Adds lazy service-view behaviour on top of the cached-value contributor base: it picks the
 * refresh event type and handles navigation requests. Navigation first asks the mapper whether the
 * target may be in this list. It then offers the request to each cached service in turn. If
 * neither step succeeds, it selects this contributor's own node in the project instead.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewLazyContributor
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CoroutineScope

abstract class KubernetesCachedValueBasedServiceViewContributor<T : KubernetesObject, L : KubernetesListObject, S : KubernetesNavigatable>(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<T, L>
) : KubernetesCachedValueBasedServiceViewContributorBase<T, L, S>(
  apiModel,
  parentCoroutineScope,
  mapper
), ServiceViewLazyContributor {

  /**
   * A refresh still in progress reports only a service change; a finished one reports a structure
   * change.
   */
  override fun getRefreshViewEventType(inProgress: Boolean): ServiceEventListener.EventType =
    if (inProgress) ServiceEventListener.EventType.SERVICE_CHANGED else ServiceEventListener.EventType.SERVICE_STRUCTURE_CHANGED

  override suspend fun performNavigate(navigationData: KubernetesResourceNavigationData): Boolean {
    // Short-circuits: the services are not tried if the mapper rules the target out, and `any`
    // stops at the first service that navigates.
    val navigated = mapper.mayBeInList(navigationData) { apiModel } && services.value.any { it.navigate(navigationData) }
    if (!navigated) {
      project.selectKubernetesService(this)
    }
    // Returns true on both paths, even when only the fallback selection ran.
    return true
  }
}
