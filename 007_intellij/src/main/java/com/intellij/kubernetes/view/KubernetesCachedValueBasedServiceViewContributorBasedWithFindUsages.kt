/*
 * Extends the cached-value service view contributor with a table panel whose row-independent
 * actions also include the Kubernetes "Find Usages" action. All data and mapping behaviour comes
 * from the parent; this class only replaces createTablePanel. The panel is built around the
 * controller's table and the mapper's resource.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.ui.KubernetesTablePanelController
import com.intellij.kubernetes.view.ui.KubernetesTablePanelWithActions
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CoroutineScope

abstract class KubernetesCachedValueBasedServiceViewContributorBasedWithFindUsages<T : KubernetesObject, L : KubernetesListObject, C : KubernetesNavigatableServiceViewContributor<*>>(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<T, L>
) : KubernetesCachedValueBasedServiceViewContributorBased<T, L, C>(
  apiModel = apiModel,
  parentCoroutineScope = parentCoroutineScope,
  mapper = mapper
) {

  override fun createTablePanel(controller: KubernetesTablePanelController<T>): KubernetesTablePanelWithActions {
    // An anonymous subclass lets this override add one action while keeping the rest of the
    // panel's behaviour.
    return object : KubernetesTablePanelWithActions(this, mapper.entity.resource, controller.table) {
      /**
       * Wraps the inherited group and the action registered as "Kubernetes.FindUsages" into a new
       * group, so the parent's actions come first.
       */
      override fun createRowIndependentActions(): DefaultActionGroup {
        return DefaultActionGroup(
          super.createRowIndependentActions(),
          ActionManager.getInstance().getAction("Kubernetes.FindUsages")
        )
      }

    }
  }
}
