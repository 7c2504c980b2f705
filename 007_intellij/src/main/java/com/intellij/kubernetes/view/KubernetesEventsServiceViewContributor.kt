/*
 * Shows Kubernetes events in the service view, and each event serves as its own service object.
 * The contributor lists no services and builds no descriptors of its own. Instead it supplies a
 * table panel, built from the mapper's entity resource and the controller's table, with the delete
 * action taken out. Navigating to an event only selects this contributor in the project's
 * Kubernetes view.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesEventMapper
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.KubernetesTablePanelController
import com.intellij.kubernetes.view.ui.KubernetesTablePanelWithActions
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import io.kubernetes.client.openapi.models.CoreV1Event
import io.kubernetes.client.openapi.models.CoreV1EventList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

@Suppress("UnstableApiUsage")
class KubernetesEventsServiceViewContributor(apiModel: KubernetesApiModel,
                                             parentCoroutineScope: CoroutineScope)
  : KubernetesCachedValueBasedServiceViewContributorBase<CoreV1Event, CoreV1EventList, CoreV1Event>(apiModel, parentCoroutineScope, KubernetesEventMapper) {

  override val descriptorIcon: Icon
    get() = KubernetesIcons.Events

  override val descriptorFailedIcon: Icon
    get() = EventsFailed

  /**
   * The mapping is the identity: no wrapper object is created around an event.
   */
  override fun createService(resource: CoreV1Event): CoreV1Event = resource

  override fun createTablePanel(controller: KubernetesTablePanelController<CoreV1Event>): KubernetesTablePanelWithActions {
    val resource = mapper.entity.resource
    val table = controller.table
    return object : KubernetesTablePanelWithActions(this, resource, table) {
      // events can't be deleted, so the delete action is dropped from the toolbar
      override fun createRowIndependentActions(): DefaultActionGroup {
        val actionGroup = DefaultActionGroup()
        actionGroup.addAll(super.createRowIndependentActions())
        // The action is looked up by its ID and removed from the new group built here, not from
        // the group the superclass returned.
        actionGroup.remove(ActionManager.getInstance().getAction("Kubernetes.DeleteResource"))
        return actionGroup
      }
    }
  }

  /**
   * Every refresh is reported as SERVICE_CHANGED, whether or not it is still in progress.
   */
  override fun getRefreshViewEventType(inProgress: Boolean): ServiceEventListener.EventType = ServiceEventListener.EventType.SERVICE_CHANGED

  override fun getServices(project: Project): List<CoreV1Event> = emptyList()

  /**
   * Since getServices returns an empty list, no service is expected to reach here; error() throws
   * IllegalStateException if one does.
   */
  override fun getServiceDescriptor(project: Project, service: CoreV1Event): ServiceViewDescriptor = error("Unexpected behavior")

  /**
   * navigationData is ignored, and the result is always true once this contributor is selected.
   */
  override suspend fun performNavigate(navigationData: KubernetesResourceNavigationData): Boolean {
    project.selectKubernetesService(this)
    return true
  }

}
