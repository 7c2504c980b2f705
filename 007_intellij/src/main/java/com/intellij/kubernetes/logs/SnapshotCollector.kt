package com.intellij.kubernetes.logs

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes a snapshot of the logs on every emission, then waits for the UI update debounce.
 */
internal class SnapshotCollector(private val manager: KubernetesContextLogsManager) : FlowCollector<Unit> {

  override suspend fun emit(unit: Unit) {
    manager.takeSnapshot()
    // Waiting here keeps the next snapshot from starting until the debounce interval has passed.
    delay(UI_UPDATE_DEBOUNCE)
  }
}
