/*
 * Exposes a shared public logger named after the ServerLogHolder class.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.intellij.openapi.diagnostic.Logger

internal object ServerLogs {
  val LOG = Logger.getInstance(ServerLogHolder::class.java)
}
