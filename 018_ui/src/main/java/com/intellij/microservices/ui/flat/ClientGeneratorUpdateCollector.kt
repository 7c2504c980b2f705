/*
 * Each emitted Unit signal clears the manager's alreadyUpdate collection and then calls updateTab,
 * so every emission triggers a refresh of the manager's tab.
 */
package com.intellij.microservices.ui.flat

import kotlinx.coroutines.flow.FlowCollector

/**
 * @see ClientGeneratorManager.registerCollector
 */
internal class ClientGeneratorUpdateCollector(private val manager: ClientGeneratorManager) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    // Cleared first, so updateTab runs with alreadyUpdate empty.
    manager.alreadyUpdate.clear()
    manager.updateTab()
  }
}
