/*
 * Turns each refreshing state into a Boolean for the wrapped collector: false for Refreshed, true
 * for any other state.
 */
package com.intellij.kubernetes.api

import kotlinx.coroutines.flow.FlowCollector

class SpecialMapCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<KubernetesApiProvider.RefreshingFlowState> {

  override suspend fun emit(value: KubernetesApiProvider.RefreshingFlowState) {
    collector.emit(value != KubernetesApiProvider.Refreshed)
  }
}
