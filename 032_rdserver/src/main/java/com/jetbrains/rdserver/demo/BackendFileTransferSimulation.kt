/*
 * Starts a simulated file transfer in the current application session in either direction and
 * deletes the file when it ends; for backend-to-frontend sends, the test file is generated on the
 * IO dispatcher.
 */
package com.jetbrains.rdserver.demo

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.function.Function

internal class BackendFileTransferSimulation : FileTransferSimulationApi {
  override suspend fun launchTransfer(front2Back: Boolean, name: String, size: Long) {
    // With no application session, returns without starting anything.
    val appSession = ClientSessionsManager.getAppSession() ?: return
    val transmissionService = withContext(Dispatchers.EDT) { FileTransmissionService.getInstance(appSession) }
    val request = FileTransmissionRequest(name, FileTransferSimulation.requestUuid)
    if (front2Back) {
      // thenApplyAsync runs only on success, so a failed receive skips deletion; the future is not
      // awaited.
      transmissionService.receiveFileAsync(request).thenApplyAsync(Function<File, Boolean> {
        it.delete()
      }, AppExecutorUtil.getAppExecutorService())
    } else {
      val file = withContext(Dispatchers.IO) { FileTransferSimulation.generateTestFile(size) }
      // handleAsync deletes the generated file whether the send succeeds or fails.
      transmissionService.sendFileAsync(file, request).handleAsync({ _, _ ->
                                                     file.delete()
                                                   },
                                                   AppExecutorUtil.getAppExecutorService())
    }
  }
}
