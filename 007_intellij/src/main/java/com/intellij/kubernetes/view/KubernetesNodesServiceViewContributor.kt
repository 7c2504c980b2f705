/*
 * Lists cluster nodes in the services view. It passes KubernetesNodeMapper to the shared
 * cached-value base contributor and wraps each V1Node in a generic resource descriptor with the
 * node icon.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesNodeMapper
import io.kubernetes.client.openapi.models.V1Node
import io.kubernetes.client.openapi.models.V1NodeList
import kotlinx.coroutines.CoroutineScope
import javax.swing.Icon

class KubernetesNodesServiceViewContributor(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Node, V1NodeList, KubernetesResourceServiceViewDescriptor<V1Node>>(
  apiModel, parentCoroutineScope, KubernetesNodeMapper
) {

  /**
   * The icon is stored once as a property value, not computed by a getter.
   */
  override val descriptorIcon: Icon = KubernetesIcons.Node

  /**
   * The descriptor reuses this contributor's coroutineScope and mapper, so it follows this
   * contributor's lifetime.
   */
  override fun createService(resource: V1Node): KubernetesResourceServiceViewDescriptor<V1Node> {
    return KubernetesResourceServiceViewDescriptor(
      resource,
      apiModel,
      coroutineScope,
      mapper,
      KubernetesIcons.Node
    )
  }

}
