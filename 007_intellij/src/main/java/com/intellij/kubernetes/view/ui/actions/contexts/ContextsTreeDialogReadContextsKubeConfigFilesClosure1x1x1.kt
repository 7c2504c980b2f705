package com.intellij.kubernetes.view.ui.actions.contexts

import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope

// Runs the given getter inside a coroutine scope and returns the kube config files it yields.
internal class ContextsTreeDialogReadContextsKubeConfigFilesClosure1x1x1(
  private val kubeConfigFilesGetter: suspend () -> Collection<VirtualFile>
) : suspend (CoroutineScope) -> Collection<VirtualFile> {
  /**
   * The scope argument is ignored; the files come only from the getter, which runs in the caller's
   * coroutine.
   */
  override suspend fun invoke(scope: CoroutineScope): Collection<VirtualFile> = kubeConfigFilesGetter.invoke()
}
