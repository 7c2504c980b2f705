/*
 * Kubeconfig helpers. They check whether a file is one of the project's kubeconfig files, and they
 * mark given files dirty in the VFS and refresh them without recursion, passing the caller's
 * modality on to the refresh.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.contextModality
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.blockingContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.newvfs.RefreshQueue
import com.intellij.psi.PsiFile
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.yield

/**
 * Package-wide logger, named after FileTypeOverrider and used there.
 */
internal val LOG = logger<FileTypeOverrider>()

/**
 * A PSI file with no virtual file is not a kubeconfig.
 */
fun PsiFile.isKubeConfig() =
  virtualFile?.isKubeConfig(project) ?: false

/**
 * Directories never count, even if they are listed among the kubeconfig files.
 */
fun VirtualFile.isKubeConfig(project: Project) =
  !isDirectory &&
      KubernetesApiProvider.getInstance(project).kubeConfigFiles.contains(this)

suspend fun markDirtyAndRefresh(files: Collection<VirtualFile>, async: Boolean = false) {
  // only the given files are marked dirty and refreshed, not their children
  if (!async) yieldReadLock()
  val modality = coroutineContext.contextModality()
  blockingContext {
    val recursive = false
    val filesArray = files.toTypedArray()
    val dirty = VfsUtil.markDirty(recursive, false, *filesArray)
    // Nothing is refreshed if no file could be marked dirty.
    if (dirty.isEmpty()) return@blockingContext
    // Uses the coroutine's modality when it has one, otherwise the overload without it.
    if (modality != null) {
      RefreshQueue.getInstance().refresh(async, recursive, null, modality, *filesArray)
    }
    else {
      RefreshQueue.getInstance().refresh(async, recursive, null, *filesArray)
    }
  }
}

// yields only when running with read access
private suspend fun yieldReadLock() {
  if (ApplicationManager.getApplication().isReadAccessAllowed) yield()
}
