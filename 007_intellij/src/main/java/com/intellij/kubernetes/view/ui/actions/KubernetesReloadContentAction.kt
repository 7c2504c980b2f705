/*
 * Editor action that overwrites a Kubernetes resource file's document with given content.
 * isVisible limits it to an editor showing a file that isKubernetesFile accepts within a project.
 * applyContent logs the usage and replaces the text inside one named, globally undoable write
 * command. It then commits and saves the document, and afterwards tells version-control listeners
 * that the file's base content changed.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.vfs.isKubernetesFile
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.command.execute
import com.intellij.openapi.editor.ex.DocumentEx
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.impl.VcsBaseContentProviderListener
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager

/**
 * Used to replace the content of a manually edited resource YAML with that of the resource in the Kubernetes cluster.
 */
class KubernetesReloadContentAction : KubernetesResourceEditorAction() {

  override val propertyKey = "action.Kubernetes.ReloadContent.text.updated"

  override fun isVisible(event: AnActionEvent): Boolean {
    // Without an editor the action is hidden before the file and project are even checked.
    event.editorEx ?: return false
    val file = event.getData(CommonDataKeys.VIRTUAL_FILE) ?: return false
    val project = event.project ?: return false
    return isKubernetesFile(file, project)
  }

  override suspend fun applyContent(project: Project, virtualFile: VirtualFile, document: DocumentEx, content: String) {
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "reload")
    // Global undo lets the reload be undone as one command, not only from this document's editor.
    WriteCommandAction.writeCommandAction(project)
      .withName(KubernetesBundle.message("action.Kubernetes.reload.content.command.name"))
      .withGlobalUndo()
      .execute {
        withWritable(virtualFile, document) {
          document.setText(content)
          // Committing keeps the PSI in step with the new text before the document is saved to the
          // file.
          PsiDocumentManager.getInstance(project).commitDocument(document)
          FileDocumentManager.getInstance().saveDocument(document)
        }
      }
    // notify listeners that the base content changed (gutter diff)
    project.messageBus.syncPublisher(VcsBaseContentProviderListener.TOPIC).onFileBaseContentChanged(virtualFile)
  }
}
