/*
 * Converts each new usage into its protocol form through the view, keyed by the original usage.
 */
package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.jetbrains.rd.ide.model.RdUsageBase

private class AddUsagesMapCoroutine(
  private val newUsages: Collection<Usage>,
  private val view: RdUsageView,
) {
  suspend operator fun invoke(): Map<Usage, RdUsageBase> {
    // Equal usages collapse into one entry, and the last conversion is kept.
    return newUsages.associate {
      it to view.convertUsage(it)
    }
  }
}
