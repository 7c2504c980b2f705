package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import io.kubernetes.client.openapi.models.V1Endpoints
import io.kubernetes.client.openapi.models.V1EndpointsList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Lists endpoints; each V1Endpoints becomes one resource descriptor.
 */
internal class KubernetesEndpointsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Endpoints, V1EndpointsList, KubernetesResourceServiceViewDescriptor<V1Endpoints>>(apiModel, parentCoroutineScope, KubernetesEndpointsMapper) {

  override val descriptorIcon: Icon get() = KubernetesIcons.Endpoints

  /**
   * Endpoints use the generic resource descriptor, with the same icon as the list node.
   */
  override fun createService(resource: V1Endpoints): KubernetesResourceServiceViewDescriptor<V1Endpoints> =
    KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.Endpoints)
}
