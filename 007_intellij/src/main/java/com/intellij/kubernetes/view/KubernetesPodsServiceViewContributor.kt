/*
 * Supplies the pods section of the service view. It creates one KubernetesPodServiceViewDescriptor
 * per pod resource, passing on this contributor's apiModel, coroutineScope and
 * KubernetesPodMapper. It also builds the table panel for listing pods.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesPodMapper
import com.intellij.kubernetes.view.ui.KubernetesTablePanelController
import com.intellij.kubernetes.view.ui.KubernetesTablePanelWithActions
import com.intellij.kubernetes.view.ui.actions.createPodActions
import com.intellij.openapi.actionSystem.ActionGroup
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1PodList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

internal class KubernetesPodsServiceViewContributor(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope
) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Pod, V1PodList, KubernetesPodServiceViewDescriptor>(
  apiModel,
  parentCoroutineScope,
  KubernetesPodMapper
) {

  /**
   * The same pod icon that each pod node uses as its base.
   */
  override val descriptorIcon: Icon get() = KubernetesIcons.Pod

  override fun createService(resource: V1Pod): KubernetesPodServiceViewDescriptor {
    return KubernetesPodServiceViewDescriptor(resource, apiModel, coroutineScope, mapper)
  }

  override fun createTablePanel(controller: KubernetesTablePanelController<V1Pod>): KubernetesTablePanelWithActions {
    // An anonymous panel bound to the mapper's resource entity and the controller's table, with
    // the same pod actions that each pod node offers.
    return object : KubernetesTablePanelWithActions(this, mapper.entity.resource, controller.table) {
      override fun getActions(): ActionGroup = createPodActions()
    }
  }

}
