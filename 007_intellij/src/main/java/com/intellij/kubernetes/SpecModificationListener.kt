package com.intellij.kubernetes

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileEvent
import com.intellij.openapi.vfs.VirtualFileListener
import com.intellij.openapi.vfs.VirtualFileMoveEvent
import com.intellij.psi.PsiTreeChangeAdapter
import com.intellij.psi.PsiTreeChangeEvent

/**
 * Watches the spec files a model was built from; a change to one of them has the model rebuilt.
 */
internal class SpecModificationListener(private val project: Project) : PsiTreeChangeAdapter(), VirtualFileListener {
  @Volatile
  private var paths: Set<String> = emptySet()

  fun update(newPaths: Collection<String>) {
    paths = newPaths.toSet()
  }

  private fun changed(file: VirtualFile?) {
    if (file != null && file.path in paths) KubernetesModelAccessor.getInstance(project).requestInvalidation()
  }

  override fun contentsChanged(event: VirtualFileEvent) = changed(event.file)

  override fun fileCreated(event: VirtualFileEvent) = changed(event.file)

  override fun fileDeleted(event: VirtualFileEvent) = changed(event.file)

  override fun fileMoved(event: VirtualFileMoveEvent) = changed(event.file)

  override fun childrenChanged(event: PsiTreeChangeEvent) = changed(event.file?.virtualFile)
}
