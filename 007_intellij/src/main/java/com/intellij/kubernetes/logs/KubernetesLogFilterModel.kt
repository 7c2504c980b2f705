/*
 * Extends the text filter model with two observable lists of log pattern clusters, one for
 * selected and one for excluded patterns.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.logs.pattern.matching.LogCluster
import kotlinx.coroutines.flow.MutableStateFlow

class KubernetesLogFilterModel(manager: KubernetesContextLogsManager) : KubernetesTextFilterModel(manager) {

  internal val selectedPatterns: MutableStateFlow<List<LogCluster>> = MutableStateFlow(listOf())

  internal val excludedPatterns: MutableStateFlow<List<LogCluster>> = MutableStateFlow(listOf())

  override fun clearFilters() {
    // Clears the parent's filters first, then empties both cluster lists.
    super.clearFilters()
    selectedPatterns.value = listOf()
    excludedPatterns.value = listOf()
  }

}
