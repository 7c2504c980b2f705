package com.jetbrains.rd.platform.codeWithMe.channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [upstream] and passes its values to the downstream collector through a [FlowFilterCollector].
 */
class BooleanFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(FlowFilterCollector(collector))
  }
}
