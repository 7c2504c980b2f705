/*
 * Binds the generic cached-value contributor to V1ClusterRole and V1ClusterRoleList with
 * KubernetesClusterRoleMapper as the mapper, and builds one descriptor per role in createService.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesClusterRoleMapper
import io.kubernetes.client.openapi.models.V1ClusterRole
import io.kubernetes.client.openapi.models.V1ClusterRoleList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

class KubernetesClusterRolesServiceViewContributor(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope
) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1ClusterRole, V1ClusterRoleList, KubernetesResourceServiceViewDescriptor<V1ClusterRole>>(
    apiModel = apiModel,
    parentCoroutineScope = parentCoroutineScope,
    mapper = KubernetesClusterRoleMapper
) {

  /**
   * This matches the icon handed to each descriptor in createService, so change both together to
   * keep them consistent.
   */
  override val descriptorIcon: Icon = KubernetesIcons.ClusterRole

  override fun createService(resource: V1ClusterRole): KubernetesResourceServiceViewDescriptor<V1ClusterRole> {
    // The descriptor gets this contributor's coroutineScope rather than the parentCoroutineScope
    // constructor argument, and reuses the mapper passed up to the superclass.
    return KubernetesResourceServiceViewDescriptor(
      resource = resource,
      apiModel = apiModel,
      parentCoroutineScope = coroutineScope,
      mapper = mapper,
      icon = KubernetesIcons.ClusterRole
    )
  }
}
