package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesReplicaSetMapper
import io.kubernetes.client.openapi.models.V1ReplicaSet
import io.kubernetes.client.openapi.models.V1ReplicaSetList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Lists replica sets; each V1ReplicaSet becomes one resource descriptor.
 */
internal class KubernetesReplicaSetsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1ReplicaSet, V1ReplicaSetList, KubernetesResourceServiceViewDescriptor<V1ReplicaSet>>(apiModel, parentCoroutineScope, KubernetesReplicaSetMapper) {

  /**
   * The list node's icon; each child descriptor gets the same icon from createService below.
   */
  override val descriptorIcon: Icon get() = KubernetesIcons.ReplicaSet

  /**
   * Each descriptor gets this contributor's scope as its parent scope, so disposing the
   * contributor, which cancels that scope, also reaches the descriptors' coroutines.
   */
  override fun createService(resource: V1ReplicaSet): KubernetesResourceServiceViewDescriptor<V1ReplicaSet> =
    KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.ReplicaSet)
}
