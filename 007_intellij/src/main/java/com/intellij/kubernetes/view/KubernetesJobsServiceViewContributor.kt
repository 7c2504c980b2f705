/*
 * Feeds jobs to the service view through the descriptor-based cached-value contributor, using the
 * job mapper. Each job becomes a resource descriptor built from the API model, this contributor's
 * coroutine scope and the mapper. The layered failed icon is supplied alongside the normal one.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesJobMapper
import io.kubernetes.client.openapi.models.V1Job
import io.kubernetes.client.openapi.models.V1JobList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

class KubernetesJobsServiceViewContributor(apiModel: KubernetesApiModel,
                                           parentCoroutineScope: CoroutineScope)
  : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Job, V1JobList,
  KubernetesResourceServiceViewDescriptor<V1Job>>(apiModel, parentCoroutineScope, KubernetesJobMapper) {

  override val descriptorIcon: Icon
    get() = KubernetesIcons.Jobs

  override val descriptorFailedIcon: Icon
    get() = JobsFailed

  /**
   * The descriptor always gets the plain jobs icon, never the failed variant.
   */
  override fun createService(resource: V1Job): KubernetesResourceServiceViewDescriptor<V1Job> =
    KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.Jobs)
}
