package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.impl.file.PsiDirectoryFactory
import com.jetbrains.rd.ide.model.RemoteFileAddress
import kotlinx.coroutines.coroutineScope

/**
 * Pastes files that the client copied into [targetDirectory] under their own names, through the split file transfer's
 * closures: the client's transmission service fetches each. (The host would first show its copy dialog; the files go
 * where the paste was made.)
 */
internal suspend fun showStandardCopyDialogAndStartLoadingRemoteFiles(remoteFiles: List<RemoteFileAddress>, targetDirectory: VirtualFile,
                                                                     project: Project, remoteSession: ClientAppSession) = coroutineScope {
  // The scope makes this function return only after work launched in it has ended.
  val service = SplitFileTransferLoadRemoteFilesToTargetDirectoryFileTransmissionServiceClosure2x1(remoteSession)(this)
  val psiTargetDirectory = PsiDirectoryFactory.getInstance(project).createDirectory(targetDirectory)
  val metadata = FilesCopyingMetadata(targetDirectory, false)
  val load = SplitFileTransferLoadRemoteFilesToTargetDirectoryClosure2x1(service, metadata, psiTargetDirectory, project)
  // Files are loaded one after another, in list order. The name is the text after the last '/', or
  // the whole path when it has none. For example, "a/b/c.txt" becomes "c.txt".
  for (remote in remoteFiles) load(NewFileData(remote, remote.path.substringAfterLast('/')))
}
