package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesReplicationControllerMapper
import io.kubernetes.client.openapi.models.V1ReplicationController
import io.kubernetes.client.openapi.models.V1ReplicationControllerList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Lists replication controllers; each V1ReplicationController becomes one resource descriptor.
 */
internal class KubernetesReplicationControllersServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1ReplicationController, V1ReplicationControllerList, KubernetesResourceServiceViewDescriptor<V1ReplicationController>>(apiModel, parentCoroutineScope, KubernetesReplicationControllerMapper) {

  /**
   * The list node's icon; each child descriptor is given the same icon in createService, so the
   * two stay alike.
   */
  override val descriptorIcon: Icon get() = KubernetesIcons.ReplicaSets

  /**
   * Each descriptor gets this contributor's scope as its parent scope and this contributor's
   * mapper, so it is built and cancelled together with the list it belongs to.
   */
  override fun createService(resource: V1ReplicationController): KubernetesResourceServiceViewDescriptor<V1ReplicationController> =
    KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.ReplicaSets)
}
