package com.jetbrains.rd.platform.codeWithMe.format

object Formats2 {
  /**
   * Delegates to WireEntryRegistry, so every caller shares that registry's formatter.
   */
  fun getFormatter(): java.time.format.DateTimeFormatter {
    return WireEntryRegistry.getTimeFormatter()
  }
}
