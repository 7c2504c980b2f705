package com.jetbrains.rd.platform.codeWithMe.channel

import kotlinx.coroutines.flow.FlowCollector

class FlowFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // Forward the value only when it differs from whether markers are present
    if ((StateMarkers.current() != null) == value) {
      return
    }
    collector.emit(value as T)
  }
}
