/*
 * Maps a refreshing-state flow to Booleans by collecting it through SpecialMapCollector, which
 * emits one value per upstream state.
 */
package com.intellij.kubernetes.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KubernetesApiProviderSpecialInlinedMapClosure(private val flow: Flow<KubernetesApiProvider.RefreshingFlowState>) :
    Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow.collect(SpecialMapCollector(collector))
  }
}
