/*
 * Supplies the termination action for an unattended host by suspending until the termination
 * service's hostTerminated source emits. Each emitted HostTerminatedInfo passes through a wrapping
 * flow whose collector turns it into an UnattendedHostTerminationAction.
 */
package com.jetbrains.thinclient.unattendedHost.connection.termination

import com.jetbrains.codeWithMe.model.HostTerminatedInfo
import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.termination.TerminationAction
import com.jetbrains.thinclient.termination.TerminationCustomizer as TerminationActionCustomizer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class UnattendedHostTerminationCustomizer : TerminationActionCustomizer {
  override suspend fun getTerminationActionSuspending(): TerminationAction? {
    // first() stops collecting after one value and throws instead of returning null if the flow
    // ends without emitting.
    return TerminationActionFlow(
      UnattendedHostTerminationService.getInstance().hostTerminated.asFlow()
    ).first()
  }

  // Turns each host termination signal into a termination action.
  private class TerminationActionFlow(
    private val upstream: Flow<HostTerminatedInfo>
  ) : Flow<UnattendedHostTerminationAction> {
    override suspend fun collect(collector: FlowCollector<UnattendedHostTerminationAction>) {
      // The upstream is collected only while this collect runs.
      upstream.collect(Collector(collector))
    }

    private class Collector<T>(
      private val downstream: FlowCollector<UnattendedHostTerminationAction>
    ) : FlowCollector<T> {
      override suspend fun emit(value: T) {
        // T is inferred as HostTerminatedInfo from the upstream here, so the cast matches the
        // values it receives.
        downstream.emit(UnattendedHostTerminationAction(value as HostTerminatedInfo))
      }
    }
  }
}
