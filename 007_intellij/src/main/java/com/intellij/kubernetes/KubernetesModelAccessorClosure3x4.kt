/*
 * For each API model the provider adds, reports a cluster API change whenever that model's custom
 * resource definitions are cleared.
 */
package com.intellij.kubernetes

import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.util.ValueClearedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

internal class KubernetesModelAccessorClosure3x4(
  private val apiProvider: KubernetesApiProvider,
  private val modelAccessor: KubernetesModelAccessor
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // collect runs this body one emission at a time, so the next added model is handled only after
    // the nested event collection for the previous one completes.
    apiProvider.apiModelAdded.collect { apiModel ->
      apiModel.getResource(KubernetesEntity.CustomResourceDefinition)
        .eventFlow
        .filterIsInstance<ValueClearedEvent>()
        .collectLatest { modelAccessor.clusterApiChanged() }
    }
  }
}
