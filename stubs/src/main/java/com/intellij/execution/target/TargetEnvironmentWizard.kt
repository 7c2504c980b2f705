// Stand-in for the host platform's TargetEnvironmentWizard (its dialog insets only).
package com.intellij.execution.target

import java.awt.Insets

abstract class TargetEnvironmentWizard {
  companion object {
    @JvmStatic
    fun defaultDialogInsets(): Insets = Insets(10, 12, 10, 12)
  }
}
