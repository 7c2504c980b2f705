/*
 * Pairs one file transmission request with the service that fulfils it, so a caller can later
 * suspend on receiveFile to obtain the file.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission

import java.io.File

internal class ReceiveFileBlock(private val fileTransmissionService: ThinClientFileTransmission,
                                private val request: FileTransmissionRequest) {

  /**
   * Each call hands the same stored request to the service and suspends until it returns the file.
   */
  suspend fun receiveFile(): File {
    return fileTransmissionService.receiveFileAsyncCancellable(request)
  }

}
