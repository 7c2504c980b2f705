/*
 * Lists NetworkPolicy resources in the services view. It passes KubernetesNetworkPoliceMapper to
 * the shared cached-value base contributor and wraps each policy in a generic resource descriptor
 * with the network-policy icon.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import io.kubernetes.client.openapi.models.V1NetworkPolicy
import io.kubernetes.client.openapi.models.V1NetworkPolicyList
import kotlinx.coroutines.CoroutineScope
import javax.swing.Icon

class KubernetesNetworkPoliciesServiceViewContributor(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope
)
  : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1NetworkPolicy, V1NetworkPolicyList, KubernetesResourceServiceViewDescriptor<V1NetworkPolicy>>(
  apiModel, parentCoroutineScope, KubernetesNetworkPoliceMapper
) {

  override val descriptorIcon: Icon
    get() = KubernetesIcons.NetworkPolicy

  /**
   * Each descriptor reuses this contributor's coroutineScope and mapper, with the same icon as
   * descriptorIcon.
   */
  override fun createService(resource: V1NetworkPolicy): KubernetesResourceServiceViewDescriptor<V1NetworkPolicy> {
    return KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, KubernetesIcons.NetworkPolicy)
  }
}
