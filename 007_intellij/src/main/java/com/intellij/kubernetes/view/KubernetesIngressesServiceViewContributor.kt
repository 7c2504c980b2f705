/*
 * Feeds ingresses to the service view through the descriptor-based cached-value contributor, using
 * the ingress mapper. Each ingress becomes a resource descriptor built from the API model, this
 * contributor's coroutine scope and the mapper. The layered failed icon is supplied alongside the
 * normal one.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesIngressMapper
import io.kubernetes.client.openapi.models.V1Ingress
import io.kubernetes.client.openapi.models.V1IngressList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

class KubernetesIngressesServiceViewContributor(apiModel: KubernetesApiModel,
                                                parentCoroutineScope: CoroutineScope)
  : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Ingress, V1IngressList,
  KubernetesResourceServiceViewDescriptor<V1Ingress>>(apiModel, parentCoroutineScope, KubernetesIngressMapper) {

  override val descriptorIcon: Icon
    get() = KubernetesIcons.Ingress

  override val descriptorFailedIcon: Icon
    get() = IngressesFailed

  /**
   * The descriptor always gets the plain ingress icon, never the failed variant.
   */
  override fun createService(resource: V1Ingress): KubernetesResourceServiceViewDescriptor<V1Ingress> =
    KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.Ingress)
}
