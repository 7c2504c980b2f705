package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.ui.KubernetesDeploymentContent
import com.intellij.kubernetes.view.ui.actions.createDeploymentActions
import com.intellij.openapi.actionSystem.DefaultActionGroup
import io.kubernetes.client.openapi.models.V1Deployment
import kotlinx.coroutines.CoroutineScope

/**
 * The node of one deployment: its content can hold log tabs of the deployment, and its actions are the
 * deployment actions.
 */
class KubernetesDeploymentServiceViewDescriptor(
  resource: V1Deployment,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<V1Deployment, *>,
) : KubernetesResourceServiceViewDescriptorBase<V1Deployment, KubernetesDeploymentContent>(resource, apiModel, parentCoroutineScope, mapper, KubernetesIcons.Deployment) {

  /**
   * The content is given this descriptor's toolbar actions, so its toolbar matches the node's.
   */
  override fun createContent(): KubernetesDeploymentContent =
    KubernetesDeploymentContent(resource, this, apiModel, mapper, getToolbarActions())

  /**
   * Only the deployment actions, wrapped in a new group on each call.
   */
  override fun createCustomActions(): DefaultActionGroup = DefaultActionGroup(createDeploymentActions())
}
