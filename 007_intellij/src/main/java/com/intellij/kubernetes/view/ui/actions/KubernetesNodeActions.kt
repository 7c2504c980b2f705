/*
 * Builds the common node actions from actions registered under fixed IDs, once as a flat toolbar
 * group and once as a popup group. Both start with the refresh action followed by the children of
 * the common group.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup

fun createNodeCommonActionsForToolbar(): ActionGroup =
  DefaultActionGroup().let { toolbarActions ->
    ActionManager.getInstance().getAction("Kubernetes.RefreshModel")
      .also { toolbarActions.addAction(it as AnAction) }
    // The cast fails with ClassCastException if the registered common actions are not a
    // DefaultActionGroup.
    ActionManager.getInstance().getAction("Kubernetes.CommonNodeActions")
      .let { it as DefaultActionGroup }
      .also { toolbarActions.addAll(it.childActionsOrStubs.toList()) }
    toolbarActions
  }

fun createNodeCommonActionsForPopup(): ActionGroup {
  val commonNodeActions = ActionManager.getInstance().getAction("Kubernetes.CommonNodeActions")
    .let { it as DefaultActionGroup }
  return DefaultActionGroup().also { popupActions ->
    popupActions.addAll(ActionManager.getInstance().getAction("Kubernetes.RefreshModel") as AnAction)
    // Unlike the toolbar variant, the popup puts a separator between refresh and the node actions.
    popupActions.addSeparator()
    popupActions.addAll(commonNodeActions.childActionsOrStubs.toList())
  }
}
