/*
 * Wraps a state flow so that each collection routes values through
 * AwaitStateConfiguredFilterCollector, which drops State.DEFAULT; nothing runs until collect is
 * called.
 */
package com.intellij.kubernetes.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KubernetesApiProviderAwaitStateConfiguredActualStateInvokeSuspendInlinedFilterClosure1x1(
    private val flow: Flow<KubernetesApiProvider.State>
) : Flow<KubernetesApiProvider.State> {

  override suspend fun collect(collector: FlowCollector<KubernetesApiProvider.State>) {
    flow.collect(AwaitStateConfiguredFilterCollector(collector))
  }
}
