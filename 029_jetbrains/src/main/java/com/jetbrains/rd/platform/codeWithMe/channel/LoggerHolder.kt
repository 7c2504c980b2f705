/*
 * Holds one shared logger for the channel package, registered under BufferedChannel's class.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import com.intellij.openapi.diagnostic.Logger

object LoggerHolder {

  /**
   * Entries logged here appear under BufferedChannel's category, not LoggerHolder's.
   */
  val logger: Logger = Logger.getInstance(BufferedChannel::class.java)
}
