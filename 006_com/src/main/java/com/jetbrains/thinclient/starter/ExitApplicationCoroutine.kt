package com.jetbrains.thinclient.starter

import com.intellij.openapi.application.impl.LaterInvocator
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope

// Closes all modal dialogs, then exits the application forcibly and without asking for confirmation.
internal class ExitApplicationCoroutine : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    LaterInvocator.forceLeaveAllModals()
    application.exit(true, true, false, 0)
  }
}
