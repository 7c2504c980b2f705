package com.jetbrains.rd.platform.codeWithMe.session

/** Has a name for the logs. */
interface Named {
  /**
   * Log lines use this text; the interface sets no rule on its form.
   */
  val name: String
}
