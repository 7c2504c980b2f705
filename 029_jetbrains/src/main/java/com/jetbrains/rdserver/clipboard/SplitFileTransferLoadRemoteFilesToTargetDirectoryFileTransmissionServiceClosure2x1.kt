/*
 * A suspendable closure that ignores the coroutine scope it is invoked with and returns the file
 * transmission service for the client application session captured at construction.
 */
package com.jetbrains.rdserver.clipboard

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope

internal class SplitFileTransferLoadRemoteFilesToTargetDirectoryFileTransmissionServiceClosure2x1(
    private val appSession: ClientAppSession
) : suspend (CoroutineScope) -> FileTransmissionService {
    override suspend fun invoke(scope: CoroutineScope): FileTransmissionService =
        FileTransmissionService.getInstance(appSession)
}
