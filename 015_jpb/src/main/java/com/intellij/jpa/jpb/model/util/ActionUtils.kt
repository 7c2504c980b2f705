package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.actionSystem.AnActionEvent

/** Helpers about where an action was invoked. */
object ActionUtils {
  /** Whether the event comes from this action place, such as "JpaPaletteDiffAction". */
  @JvmStatic
  fun isActionInPlace(e: AnActionEvent, place: String): Boolean = e.place == place
}
