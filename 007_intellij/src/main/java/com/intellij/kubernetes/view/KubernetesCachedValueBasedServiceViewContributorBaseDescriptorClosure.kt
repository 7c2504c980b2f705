package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.RecomputableValue
import com.intellij.kubernetes.view.inEditor.showServiceViewContentInEditor
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForPopup
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForToolbar
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Separator
import com.intellij.ui.AnimatedIcon
import java.awt.event.MouseEvent
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * The node of one kind of resources: named after the kind, its icon tells whether the list is refreshing or
 * failed to load, and its content is the table of the resources.
 */
internal class KubernetesCachedValueBasedServiceViewContributorBaseDescriptorClosure(
  apiModel: KubernetesApiModel,
  private val contributor: KubernetesCachedValueBasedServiceViewContributorBase<*, *, *>,
) : ServiceViewDescriptor {

  /**
   * Built from the contributor's state on first read and kept until presentationValue is cleared.
   * The refreshing icon takes precedence over the failed one.
   */
  val presentationValue: RecomputableValue<ItemPresentation> = RecomputableValue {
    val icon = when {
      contributor.refreshing -> AnimatedIcon.Default.INSTANCE
      contributor.throwable != null -> contributor.descriptorFailedIcon
      else -> contributor.descriptorIcon
    }
    PresentationData(contributor.mapper.entity.displayableKinds, null, icon, null)
  }

  init {
    // Started undispatched, so the block runs in this constructor's thread up to its first
    // suspension.
    contributor.coroutineScope.launch(start = CoroutineStart.UNDISPATCHED,
                                      block = KubernetesCachedValueBasedServiceViewContributorBaseDescriptorClosure1x1(contributor, apiModel))
  }

  override fun getPresentation(): ItemPresentation = presentationValue.value

  override fun getContentComponent(): JComponent = contributor.content.component

  /**
   * The contributor's own actions come first, then a separator, then the common node actions. The
   * same order is used in the popup.
   */
  override fun getToolbarActions(): ActionGroup =
    DefaultActionGroup(contributor.createCustomActions(), Separator.create(), createNodeCommonActionsForToolbar())

  override fun getPopupActions(): ActionGroup =
    DefaultActionGroup(contributor.createCustomActions(), Separator.create(), createNodeCommonActionsForPopup())

  /**
   * The content part is hidden here when service view content is shown in the editor instead.
   */
  override fun isContentPartVisible(): Boolean = !showServiceViewContentInEditor

  override fun handleDoubleClick(event: MouseEvent): Boolean = contributor.handleDoubleClick(event)
}
