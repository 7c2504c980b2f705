package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RemoteFileAddress

private suspend fun pasteRemoteFiles(
  remoteFiles: List<RemoteFileAddress>,
  targetDirectory: VirtualFile,
  project: Project,
  remoteSession: ClientAppSession,
) {
  showStandardCopyDialogAndStartLoadingRemoteFiles(remoteFiles, targetDirectory, project, remoteSession)
}
