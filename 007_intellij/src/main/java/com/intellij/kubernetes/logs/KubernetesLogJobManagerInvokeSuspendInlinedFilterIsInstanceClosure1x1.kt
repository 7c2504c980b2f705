/*
 * Wraps an untyped upstream flow as a typed flow, checking each value's type as the upstream is
 * collected.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the NotConnected values of the upstream flow.
class KubernetesLogJobManagerInvokeSuspendInlinedFilterIsInstanceClosure1x1(private val upstream: Flow<Any>) : Flow<KubernetesApiModel.NotConnected> {

  override suspend fun collect(collector: FlowCollector<KubernetesApiModel.NotConnected>) {
    upstream.collect(FlowCollector { value ->
      if (value is KubernetesApiModel.NotConnected) {
        collector.emit(value)
      }
    })
  }
}
