/*
 * Empties both the view's usage map and the session's protocol usage list.
 */
package com.jetbrains.rdserver.findUsages

private class ClearUsagesCoroutine(private val view: RdUsageView) {
  operator fun invoke() {
    view.usages.clear()
    view.usageSession.usages.items.clear()
  }
}
