// Stand-in for the rd UI DSL's scaling helper: sizes of the client's UI are unscaled pixels.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.ui.scale.JBUIScale

object BeUtil {
  /** A scaled size of this IDE's UI in unscaled pixels. */
  fun descale(value: Int): Int = value * value / maxOf(1, JBUIScale.scale(value))
}
