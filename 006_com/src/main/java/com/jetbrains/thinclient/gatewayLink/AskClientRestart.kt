package com.jetbrains.thinclient.gatewayLink

import com.intellij.openapi.application.impl.LaterInvocator
import com.intellij.util.application

suspend fun askClientRestart() {
    // Close any open modal dialogs first so the exit request is not blocked by them
    LaterInvocator.forceLeaveAllModals()
    application.invokeLater {
        application.exit(true, true, true)
    }
}
