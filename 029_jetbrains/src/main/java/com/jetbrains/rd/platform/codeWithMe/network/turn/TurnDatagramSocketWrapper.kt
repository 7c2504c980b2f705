/*
 * Declares a file-private logger registered under the TurnDatagramSocketWrapper class.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger

private val logger: Logger = Logger.getInstance(TurnDatagramSocketWrapper::class.java)
