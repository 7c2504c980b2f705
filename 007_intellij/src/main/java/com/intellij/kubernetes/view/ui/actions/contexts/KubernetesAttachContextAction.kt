/*
 * Lets the user choose kube config files and opens the contexts tree dialog on only the contexts
 * read from them.
 */
package com.intellij.kubernetes.view.ui.actions.contexts

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.view.ui.settings.chooseKubeConfigFiles
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.util.ThreeState

internal class KubernetesAttachContextAction : KubernetesAddContextActionBase() {

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "attach-context")
    // Duplicate choices collapse in the set; cancelling or choosing nothing ends the action
    // without a dialog.
    val chosenFiles = chooseKubeConfigFiles(project).toSet()
    if (chosenFiles.isEmpty()) return
    ContextsTreeDialog(project, readContexts(project) { chosenFiles }, ThreeState.UNSURE).showAndGet()
  }
}
