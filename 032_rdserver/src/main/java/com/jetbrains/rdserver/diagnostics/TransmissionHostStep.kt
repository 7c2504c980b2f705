/*
 * Exposes lookup of a client session's file transmission service as a suspendable callable step
 * that runs only when invoked.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService

class TransmissionHostStep(val session: ClientAppSession) {
  suspend operator fun invoke(): FileTransmissionService {
    return FileTransmissionService.getInstance(session)
  }
}
