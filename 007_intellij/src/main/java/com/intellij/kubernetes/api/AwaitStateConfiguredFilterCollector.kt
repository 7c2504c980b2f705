/*
 * Passes each provider state on to the wrapped collector, except State.DEFAULT, so downstream sees
 * only non-default states.
 */
package com.intellij.kubernetes.api

import kotlinx.coroutines.flow.FlowCollector

class AwaitStateConfiguredFilterCollector(private val collector: FlowCollector<KubernetesApiProvider.State>) :
    FlowCollector<KubernetesApiProvider.State> {

  override suspend fun emit(value: KubernetesApiProvider.State) {
    if (value != KubernetesApiProvider.State.DEFAULT) {
      collector.emit(value)
    }
  }
}
