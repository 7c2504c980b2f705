package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.jetbrains.rd.ide.model.RdUsageBase

private class AddUsagesStoreCoroutine(
  private val view: RdUsageView,
  private val rdUsages: Map<Usage, RdUsageBase>,
) {
  operator fun invoke() {
    view.usageSession.usages.items.add(rdUsages.values.toList())

    // Remember each usage by the index of its protocol counterpart.
    val bimap = rdUsages.map { it.value.index to it.key }
    view.usages.putAll(bimap)
  }
}
