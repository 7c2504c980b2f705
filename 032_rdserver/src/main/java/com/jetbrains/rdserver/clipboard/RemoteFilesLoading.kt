package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext

/**
 * Pastes files that the client copied: each is asked of the client and copied into [targetDirectory] under its own
 * name. (The host would first show its copy dialog; the files go where the paste was made.)
 */
internal suspend fun showStandardCopyDialogAndStartLoadingRemoteFiles(remoteFiles: List<RemoteFileAddress>, targetDirectory: VirtualFile,
                                                                     project: Project, remoteSession: ClientAppSession) {
  val service = FileTransmissionService.getInstance(remoteSession)
  for (remote in remoteFiles) {
    val name = remote.path.substringAfterLast('/')
    val received = service.receiveFileAsync(FileTransmissionRequest(remote.path, UUID.randomUUID().toString())).await()
    withContext(Dispatchers.IO) {
      Files.copy(received.toPath(), targetDirectory.toNioPath().resolve(name), StandardCopyOption.REPLACE_EXISTING)
    }
  }
  targetDirectory.refresh(false, true)
}
