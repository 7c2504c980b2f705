/*
 * Declares one package-level Logger named after SessionService, visible from Java as
 * SessionLogger.
 */
@file:JvmName("SessionLogger")

package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(SessionService::class.java)
