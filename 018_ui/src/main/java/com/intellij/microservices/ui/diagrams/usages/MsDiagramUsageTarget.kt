/*
 * Sealed base used by the edge and node usage targets, with an empty findUsages and a null name
 * and presentation.
 */
package com.intellij.microservices.ui.diagrams.usages

import com.intellij.navigation.ItemPresentation
import com.intellij.usages.UsageTarget

internal sealed class MsDiagramUsageTarget : UsageTarget {
  override fun findUsages() {
  }

  override fun getName(): String? {
    return null
  }

  override fun getPresentation(): ItemPresentation? {
    return null
  }

  override fun isValid(): Boolean {
    return false
  }
}
