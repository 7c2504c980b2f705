// Stand-in for the host platform's ScreenReader support: the stand-in host runs no screen reader.
package com.intellij.util.ui.accessibility

object ScreenReader {
  /**
   * Always false here; the platform's reports whether a screen reader runs.
   */
  @JvmStatic
  fun isActive(): Boolean = false
}
