/*
 * Declares a package-internal logger keyed to the FileTransmissionHandler class.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val LOG: Logger = logger<FileTransmissionHandler>()
