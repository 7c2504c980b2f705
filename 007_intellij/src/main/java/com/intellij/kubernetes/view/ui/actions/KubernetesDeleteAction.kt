/*
 * Deletes the Kubernetes resources described by the selected files: it logs a usage event, saves
 * open documents, keeps the selected files that pass isPlainKubernetesFile and hands them to
 * apiModel.scheduleDelete.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.vfs.isPlainKubernetesFile
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile

class KubernetesDeleteAction : KubernetesInteractionAction() {

    override val propertyKey = "action.Kubernetes.Delete.text.updated"

    override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
        val project = apiModel.project
        KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "delete")

        // Writes unsaved editor changes to disk first, so the files passed on match what the user
        // sees.
        FileDocumentManager.getInstance().saveAllDocuments()

        // With no file selection this is an empty array, and scheduleDelete is still called with
        // an empty list.
        val files = event.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY) ?: VirtualFile.EMPTY_ARRAY
        val kubernetesFiles = files.filter { it.isPlainKubernetesFile(project) }
        apiModel.scheduleDelete(kubernetesFiles)
    }

}
