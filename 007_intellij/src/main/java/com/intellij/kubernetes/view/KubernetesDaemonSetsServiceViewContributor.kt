/*
 * Lists DaemonSets through KubernetesDaemonSetMapper and wraps each one in the generic resource
 * descriptor with the DaemonSet icon. It defines no failed icon of its own.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesDaemonSetMapper
import io.kubernetes.client.openapi.models.V1DaemonSet
import io.kubernetes.client.openapi.models.V1DaemonSetList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

class KubernetesDaemonSetsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope)
  : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1DaemonSet, V1DaemonSetList, KubernetesResourceServiceViewDescriptor<V1DaemonSet>>(
  apiModel, parentCoroutineScope, KubernetesDaemonSetMapper) {

  override val descriptorIcon: Icon get() = KubernetesIcons.DaemonSet

  /**
   * Each descriptor gets this contributor's coroutineScope and the same DaemonSet mapper that
   * listed it.
   */
  override fun createService(resource: V1DaemonSet): KubernetesResourceServiceViewDescriptor<V1DaemonSet> {
    return KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.DaemonSet)
  }

}
