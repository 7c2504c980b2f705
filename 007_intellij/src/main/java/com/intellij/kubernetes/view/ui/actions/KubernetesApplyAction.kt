/*
 * Applies the selected files to the cluster through the API model, after logging the usage event
 * and saving open documents.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.vfs.isPlainKubernetesFile
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile

class KubernetesApplyAction : KubernetesInteractionAction() {

  override val propertyKey: String = "action.Kubernetes.Apply.text.updated"

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = apiModel.project
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "apply")
    // Saving every document first makes sure the files on disk, which are what gets applied, match
    // any unsaved edits.
    FileDocumentManager.getInstance().saveAllDocuments()
    // With no file array in the context, an empty list is scheduled.
    val array = event.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY) ?: VirtualFile.EMPTY_ARRAY
    // Only files that pass isPlainKubernetesFile for this project are kept; any others in the
    // selection are dropped.
    val virtualFiles = array.filter { it.isPlainKubernetesFile(project) }
    apiModel.scheduleApply(
      virtualFiles
    )
  }
}
