package com.jetbrains.rd.platform.codeWithMe.property

import com.intellij.openapi.diagnostic.Logger

/**
 * Logs under SessionController's category.
 */
internal val sessionLogger: Logger = Logger.getInstance(SessionController::class.java)
