/*
 * Consumes batches of action update events from a flow: each batch is cut down to one event per
 * component, and each event whose lifetime is still alive then rebuilds that component's context
 * actions on the EDT.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.lifetime.isNotAlive
import javax.swing.JComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

private object UpdateEventCollector : FlowCollector<List<ActionConverterUtil.Companion.UpdateEvent>> {
  override suspend fun emit(value: List<ActionConverterUtil.Companion.UpdateEvent>) {
    // Only the first event for each component is processed
    val uniqueComponent = mutableSetOf<JComponent>()
    val uniqueEvent = mutableListOf<ActionConverterUtil.Companion.UpdateEvent>()

    for (event in value) {
      // Set.add returns false for repeats, so a batch [A1, B1, A2] leaves [A1, B1], kept in batch
      // order.
      if (uniqueComponent.add(event.component)) {
        uniqueEvent.add(event)
      }
    }

    for ((clientAppSession, lifetime, _, createActions, behavior) in uniqueEvent) {
      if (lifetime.isNotAlive) {
        continue
      }

      // Actions are built on the EDT, under the session's client id as coroutine context.
      withContext(clientAppSession.clientId.asContextElement() + Dispatchers.EDT) {
        ActionConverterUtil.createContextActions(clientAppSession, createActions, lifetime)
          .let {
            // The list is refilled in place, so anything holding behavior.actions sees the new
            // actions.
            behavior.actions.clear()
            behavior.actions.addAll(it)
          }
      }
    }
  }
}
