/*
 * Builds a suspend factory that, when run in a coroutine scope, fetches the file transmission
 * service for the given client session.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope

internal fun fileTransmissionHostProvider(session: ClientAppSession): suspend CoroutineScope.() -> FileTransmissionService = {
    FileTransmissionService.getInstance(session)
}
