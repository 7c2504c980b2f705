package com.intellij.cwm.plugin.ui

/** The host's notifications, by the display id that the usage statistics know them by. */
object CWMHostNotifications {
  enum class DisplayId(val value: String) {
    /**
     * Statistics record the string, so renaming the constant is harmless, while changing the
     * string is not.
     */
    COPY_JOIN_LINK_COPIED("cwm.host.join.link.copied"),
  }
}
