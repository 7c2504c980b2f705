/*
 * Wraps a flow of nullable reason sources, drops null values and emits one
 * ReasonedTerminationAction per non-null value, so a first() call on it skips nulls.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.platform.codeWithMe.Z.o
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReasonedTerminationFlow(
  private val source: Flow<o?>
) : Flow<ReasonedTerminationAction> {

  override suspend fun collect(
    collector: FlowCollector<ReasonedTerminationAction>
  ) {
    source.collect { reason ->
      reason?.let { collector.emit(ReasonedTerminationAction(it)) }
    }
  }
}
