/*
 * Loads a Kubernetes resource's text from the API model for a YAML editor and hands it to a
 * subclass to apply to the open document. The action is visible only when an editor, a YAML file
 * and a virtual file are present and a resource mapper exists for the file. That mapper lookup
 * needs the read lock. On invoke, the action reads project, file and document on the calling
 * thread, then schedules the fetch and the apply step on the project's background service.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.vfs.resourceContext
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.ex.DocumentEx
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.jetbrains.yaml.psi.YAMLFile

abstract class KubernetesResourceEditorAction : KubernetesResourceDescriptionAction() {

  override fun isVisible(event: AnActionEvent): Boolean {
    if (!super.isVisible(event) || event.editorEx == null) return false
    val file = event.yamlFile ?: return false
    val virtualFile = event.getData(CommonDataKeys.VIRTUAL_FILE) ?: return false
    // The file-level overload needs the read lock, so it is called through a read action.
    return ReadAction.compute<Boolean, Throwable> { isVisible(file, virtualFile) }
  }

  @RequiresBackgroundThread
  @RequiresReadLock
  protected open fun isVisible(file: YAMLFile, virtualFile: VirtualFile): Boolean =
    findResourceMapper(file) != null

  protected abstract suspend fun applyContent(project: Project, virtualFile: VirtualFile, document: DocumentEx, content: String)

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    // Unsaved editor changes are flushed to disk before the background fetch starts.
    FileDocumentManager.getInstance().saveAllDocuments()
    val project = event.project!!
    val file = event.yamlFile
    val virtualFile = event.getData(CommonDataKeys.VIRTUAL_FILE)!!
    val document = event.editorEx!!.document as DocumentEx
    KubernetesResourceService.getInstance(project).schedule {
      // A context already attached to the virtual file is reused; otherwise one is computed from
      // the YAML file, which isVisible has already required to be non-null.
      val context = virtualFile.resourceContext
                    ?: calculateResourceContext(apiModel, file!!, virtualFile)
      val entity = context.mapper.entity
      val content = apiModel.read(context.resource, entity, context.describe)
      applyContent(project, virtualFile, document, content)
    }
  }

}
