package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

/** The pings the widget shows: straight over the connection, and through the UI thread of the other side. */
internal enum class PingKind(val description: String) {
  /**
   * These labels are plain text, not taken from the bundle.
   */
  DIRECT("Direct"),
  UI("UI"),
}
