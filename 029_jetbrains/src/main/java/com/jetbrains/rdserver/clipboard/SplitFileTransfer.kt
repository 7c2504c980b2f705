package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.future.await
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.UUID

// The pieces of the loader that copies remote files into a local directory, as its closures call them.

/** Where loaded files go ([effectiveTargetDirectory]), and whether each is then opened in an editor. */
class FilesCopyingMetadata(val effectiveTargetDirectory: VirtualFile, val openFilesInEditor: Boolean)

/** A remote file to load, and the name it gets in the target directory. */
class NewFileData(val remotePath: RemoteFileAddress, val localName: String)

/**
 * Fetches the file at [remotePath] from the other side: asks for it by a request that the other side answers with the
 * file (both sides of the in-process protocol share this service). Null when there is no such file.
 */
internal suspend fun FileTransmissionService.fetchFile(remotePath: RemoteFileAddress): File? {
  val source = File(remotePath.path)
  /**
   * Directories and missing paths give null before any request is made.
   */
  if (!source.isFile) return null
  /**
   * A random id keeps concurrent requests for files with the same name apart.
   */
  val request = FileTransmissionRequest(source.name, UUID.randomUUID().toString())
  /**
   * The receiver is registered before the send, so the answer always has a waiter.
   */
  val received = receiveFileAsync(request)
  sendFileAsync(source, request)
  return received.await()
}

/** A file may be copied when the target directory is writable and holds nothing under the file's name yet. */
internal fun isAllowedToPerformCopy(metadata: FilesCopyingMetadata, psiTargetDirectory: PsiDirectory, data: NewFileData): Boolean =
  psiTargetDirectory.isWritable && metadata.effectiveTargetDirectory.findChild(data.localName) == null

/** Moves [file] into [targetDirectory] as [localName]; the moved file, or null when it could not be moved. */
internal fun tryMoveFileToTargetDirectory(file: VirtualFile, targetDirectory: VirtualFile, localName: String): VirtualFile? =
  try {
    // Files.move without options fails when the target already exists.
    val target = Files.move(file.toNioPath(), targetDirectory.toNioPath().resolve(localName))
    // May be null if the file system has no entry for the new path.
    LocalFileSystem.getInstance().findFileByNioFile(target)
  }
  catch (e: IOException) {
    // Only I/O failures give null; other exceptions propagate.
    null
  }
