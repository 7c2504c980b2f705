/*
 * Provides the service view contributor for Telepresence interceptions, built on a generic
 * cached-value contributor that works on TelepresenceObject types through
 * TelepresenceResourceMapper. It supplies normal and failed icons and creates one
 * TelepresenceServiceViewDescriptor per resource, sharing the api model and coroutine scope. Its
 * table panel offers a link in the empty state that opens the create-interception dialog, and the
 * same creation action is placed in the custom action group by its registered ID.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.KubernetesCachedValueBasedServiceViewContributorDescriptorBased
import com.intellij.kubernetes.view.ui.KubernetesTablePanelController
import com.intellij.kubernetes.view.ui.KubernetesTablePanelWithActions
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.ui.LayeredIcon
import com.intellij.ui.SimpleTextAttributes
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Built once, on first access, by overlaying an error mark on the split icon used for normal
 * interceptions.
 */
private val interceptionFailed by lazy {
  LayeredIcon.layeredIcon {
    arrayOf(AllIcons.Modules.Split, AllIcons.Nodes.ErrorMark)
  }
}

class TelepresenceInterceptionsContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope)
  : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<TelepresenceObject, TelepresenceObjectList, TelepresenceServiceViewDescriptor>(
  apiModel,
  parentCoroutineScope,
  TelepresenceResourceMapper) {

  override val descriptorIcon: Icon get() = AllIcons.Modules.Split
  override val descriptorFailedIcon: Icon get() = interceptionFailed

  override fun createService(resource: TelepresenceObject): TelepresenceServiceViewDescriptor =
    TelepresenceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper)

  override fun createTablePanel(controller: KubernetesTablePanelController<TelepresenceObject>): KubernetesTablePanelWithActions {
    val table = controller.table

    // The link is shown only while the table is empty, and clicking it opens the creation dialog
    // for this contributor's apiModel.
    table.emptyText.appendLine(KubernetesBundle.message("action.Telepresence.CreateInterceptionFromList.sentence.text"),
                               SimpleTextAttributes.LINK_PLAIN_ATTRIBUTES) {
      showCreateInterceptionDialog(apiModel)
    }

    return KubernetesTablePanelWithActions(this, mapper.entity.resource, table)
  }

  override fun createCustomActions(): DefaultActionGroup {
    // The action is looked up by ID on each call, and the returned group holds that single action.
    val telepresenceAction = ActionManager.getInstance().getAction("Telepresence.CreateInterceptionFromList")
    return DefaultActionGroup(telepresenceAction)
  }
}
