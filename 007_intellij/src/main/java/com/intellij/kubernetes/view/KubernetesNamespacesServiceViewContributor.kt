/*
 * Lists cluster namespaces in the services view. It passes KubernetesNamespaceMapper to the shared
 * cached-value base contributor, and createService wraps each V1Namespace that the base class
 * yields in a generic resource descriptor.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesNamespaceMapper
import io.kubernetes.client.openapi.models.V1Namespace
import io.kubernetes.client.openapi.models.V1NamespaceList
import kotlinx.coroutines.CoroutineScope
import javax.swing.Icon

class KubernetesNamespacesServiceViewContributor(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope
)
  : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Namespace, V1NamespaceList, KubernetesResourceServiceViewDescriptor<V1Namespace>>(
  apiModel, parentCoroutineScope, KubernetesNamespaceMapper
) {

  /**
   * The getter returns the same namespace icon that createService gives each descriptor.
   */
  override val descriptorIcon: Icon
    get() = KubernetesIcons.Namespace

  /**
   * Each descriptor shares this contributor's coroutineScope and mapper, so its work is bound to
   * this contributor's scope.
   */
  override fun createService(resource: V1Namespace): KubernetesResourceServiceViewDescriptor<V1Namespace> {
    return KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.Namespace)
  }
}
