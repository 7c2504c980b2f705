/*
 * Reads a Kubernetes resource's text from the API model in the background and opens it in an
 * editor through a virtual file that subclasses supply. actionPerformed takes the project,
 * resource and mapper from the event. Then, on the resource service's schedule, it gets a context
 * from the subclass, reads the content, and writes it into the file inside one undoable write
 * command. Afterwards it tells VCS listeners that the file's base content changed and navigates to
 * it on the EDT. Subclasses must implement getContext and getOrCreateVirtualFile and may override
 * saveText.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.vfs.ResourceContext
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.command.execute
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.impl.VcsBaseContentProviderListener
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.concurrency.annotations.RequiresWriteLock
import io.kubernetes.client.common.KubernetesObject
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class KubernetesResourceVirtualFileBasedActionBase<T : KubernetesObject>(resourceClass: KClass<T>) :
  KubernetesResourceActionBase<T>(resourceClass) {
  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    // The event must carry a project, resource and mapper; if any is missing, the !! throws before
    // anything is scheduled.
    val project: Project = event.project!!
    val resource: T = event.resource!!
    val mapper: KubernetesResourceMapper<T, *> = event.mapper!!
    KubernetesResourceService
      .getInstance(project)
      .schedule {
        val context = getContext(resource, mapper)
        // The API read runs before and outside the write command, so no write lock is held while
        // the content is fetched.
        val content = apiModel.read(resource, mapper.entity, context.describe)
        // Global undo with confirmation lets the created file's content be undone from any editor,
        // after the user is asked.
        val file: VirtualFile = WriteCommandAction
          .writeCommandAction(project)
          .withName(KubernetesBundle.message("action.Kubernetes.new.file.command.name"))
          .shouldRecordActionForActiveDocument(false)
          .withGlobalUndo()
          .withUndoConfirmationPolicy(UndoConfirmationPolicy.REQUEST_CONFIRMATION)
          .execute {
            val file: VirtualFile = getOrCreateVirtualFile(project, context)
            // A directory returned by the subclass is only reported through the log; the save
            // below is still attempted.
            LOG.assertTrue(!file.isDirectory)
            saveText(file, content)
            file
          }
        // Listeners are notified only after the write command has finished and the file holds the
        // new text.
        project.messageBus.syncPublisher(VcsBaseContentProviderListener.TOPIC).onFileBaseContentChanged(file)
        val descriptor = OpenFileDescriptor(project, file)
        // Editor navigation has to run on the EDT, under write-intent read access.
        withContext(Dispatchers.EDT) {
          writeIntentReadAction { descriptor.navigateInEditor(project, true) }
        }
      }
  }

  protected abstract fun getContext(resource: T, mapper: KubernetesResourceMapper<T, *>): ResourceContext<T, *>

  /**
   * Called only from inside the write command above, which holds the write lock.
   */
  @RequiresWriteLock
  protected abstract fun getOrCreateVirtualFile(project: Project, context: ResourceContext<T, *>): VirtualFile

  @RequiresWriteLock
  protected open fun saveText(file: VirtualFile, text: String) {
    VfsUtil.saveText(file, text)
  }
}
