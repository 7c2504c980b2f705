package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesRoleMapper
import io.kubernetes.client.openapi.models.V1Role
import io.kubernetes.client.openapi.models.V1RoleList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Lists roles; each V1Role becomes one resource descriptor.
 */
internal class KubernetesRolesServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Role, V1RoleList, KubernetesResourceServiceViewDescriptor<V1Role>>(apiModel, parentCoroutineScope, KubernetesRoleMapper) {

  /**
   * The list node's icon; each child descriptor gets the same icon in createService.
   */
  override val descriptorIcon: Icon get() = KubernetesIcons.Role

  /**
   * Each descriptor gets this contributor's scope as its parent scope, so disposing the
   * contributor, which cancels that scope, also reaches the descriptors.
   */
  override fun createService(resource: V1Role): KubernetesResourceServiceViewDescriptor<V1Role> =
    KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.Role)
}
