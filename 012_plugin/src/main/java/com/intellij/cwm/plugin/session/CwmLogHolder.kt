/*
 * Gives session code one shared logger, keyed by the CodeWithMeLoggerOwner class.
 */
package com.intellij.cwm.plugin.session

import com.intellij.openapi.diagnostic.Logger

object CwmLogHolder {
  val log = Logger.getInstance(CodeWithMeLoggerOwner::class.java)
}
