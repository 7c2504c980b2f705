/*
 * Opens a downloaded file in an editor of the manager's project. The scope argument plays no part
 * in this.
 */
package com.intellij.kubernetes.logs

import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.util.OpenSourceUtil

import kotlinx.coroutines.CoroutineScope

internal class KubernetesLogJobManagerLaunchDownloadLogsClosure1x2(private val manager: KubernetesLogJobManager,
                                                         private val virtualFile: VirtualFile) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val navigatable: Navigatable = OpenFileDescriptor(manager.apiModel.project, virtualFile)
    // The first flag asks for focus on the opened editor; the second asks the editor to avoid
    // scrolling where it can.
    OpenSourceUtil.navigate(true, true, navigatable)
  }
}
