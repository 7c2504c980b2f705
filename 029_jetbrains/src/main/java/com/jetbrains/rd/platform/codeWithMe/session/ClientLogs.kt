/*
 * Holds a private IntelliJ logger keyed to the Transport class.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.intellij.openapi.diagnostic.Logger

internal object ClientLogs {
  private val LOG = Logger.getInstance(Transport::class.java)
}
