/*
 * Holds a single shared logger obtained for the RdServerLog class.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger

object LoggerHolder {
    val logger: Logger = Logger.getInstance(RdServerLog::class.java)
}
