package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.application.writeAction
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFileUtil
import com.intellij.psi.PsiDirectory
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService

/**
 * Fetches a single remote file, moves it into the target directory and optionally opens it in the editor.
 * Returns null when the file could not be fetched, found locally, or copying is not allowed.
 */
internal class SplitFileTransferLoadRemoteFilesToTargetDirectoryClosure2x1(
    private val fileTransmissionService: FileTransmissionService,
    private val metadata: FilesCopyingMetadata,
    private val psiTargetDirectory: PsiDirectory,
    private val project: Project
) : suspend (NewFileData) -> Unit? {
    override suspend fun invoke(data: NewFileData): Unit? {
        val ioFile = fileTransmissionService.fetchFile(data.remotePath) ?: return null

        val file = VfsUtil.findFileByIoFile(ioFile, true) ?: return null

        if (!isAllowedToPerformCopy(metadata, psiTargetDirectory, data)) return null

        writeAction {
            val movedFile = tryMoveFileToTargetDirectory(file, metadata.effectiveTargetDirectory, data.localName)
            if (metadata.openFilesInEditor && movedFile != null && !VirtualFileUtil.isTooLarge(movedFile)) {
                OpenFileDescriptor(project, movedFile).navigate(true)
            }
        }
        return Unit
    }
}
