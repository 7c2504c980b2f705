/*
 * Sorts pairs by list size, largest first. Swapping the arguments reverses the order, so sizes 5
 * and 3 put 5 first.
 */
package com.intellij.kubernetes.logs

import kotlin.comparisons.compareValues

class KubernetesContextLogsTabPanelUpdateTimePeriodAndSourcesFieldsInlinedSortedByDescendingClosure : Comparator<Pair<*, List<*>>> {
  override fun compare(a: Pair<*, List<*>>, b: Pair<*, List<*>>) =
    compareValues(b.second.size, a.second.size)
}
