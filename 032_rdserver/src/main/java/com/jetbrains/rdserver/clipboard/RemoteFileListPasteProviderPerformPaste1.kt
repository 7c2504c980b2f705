/*
 * Pastes files that a remote client copied into a directory of the server-side project. The
 * provider reads the client's file list from the clipboard using a dedicated data flavor and picks
 * the target directory from the context file. It captures the current client session and starts
 * the copy in a background coroutine tied to the project's lifetime.
 */
package com.jetbrains.rdserver.clipboard

import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RemoteFileAddress

/**
 * Runs inside the coroutine launched by performPaste and hands everything to the helper that shows
 * the copy dialog and loads the remote files.
 */
private suspend fun pasteRemoteFiles(
  remoteFiles: List<RemoteFileAddress>,
  targetDirectory: VirtualFile,
  project: Project,
  remoteSession: ClientAppSession,
) {
  showStandardCopyDialogAndStartLoadingRemoteFiles(remoteFiles, targetDirectory, project, remoteSession)
}

/** Pastes the files that a client copied on its side (a [RemoteFileListTransferable] on the clipboard) into the directory pasted in. */
class RemoteFileListPasteProvider : PasteProvider {
  /**
   * Enabled only when a project, a target directory and a clipboard file list are all present, the
   * same three values performPaste requires.
   */
  override fun isPasteEnabled(dataContext: DataContext): Boolean =
    dataContext.getData(CommonDataKeys.PROJECT) != null && targetDirectory(dataContext) != null && remoteFiles() != null

  override fun performPaste(dataContext: DataContext) {
    val project = dataContext.getData(CommonDataKeys.PROJECT) ?: return
    val targetDirectory = targetDirectory(dataContext) ?: return
    val remoteFiles = remoteFiles() ?: return
    // Read before launching, so the coroutine works with the session that was current when the
    // paste was invoked.
    val remoteSession = ClientSessionsUtil.getCurrentSession(application)
    project.lifetime.launchNonUrgentBackground { pasteRemoteFiles(remoteFiles, targetDirectory, project, remoteSession) }
  }

  /**
   * A selected file stands for its parent directory; a file with no parent yields null, which
   * disables paste.
   */
  private fun targetDirectory(dataContext: DataContext): VirtualFile? =
    dataContext.getData(CommonDataKeys.VIRTUAL_FILE)?.let { if (it.isDirectory) it else it.parent }

  /**
   * Null when the clipboard holds no content in the remote file list flavor.
   */
  private fun remoteFiles(): List<RemoteFileAddress>? = CopyPasteManager.getInstance().getContents(getRemoteFileListDataFlavor())
}
