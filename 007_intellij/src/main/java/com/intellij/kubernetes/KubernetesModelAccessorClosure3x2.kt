package com.intellij.kubernetes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class KubernetesModelAccessorClosure3x2(
  private val modelAccessor: KubernetesModelAccessor
) : suspend (CoroutineScope) -> Unit {

  /**
   * Each UI update request restarts analysis and refreshes the notifications; a newer request cancels one in
   * progress.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    modelAccessor.updateUIRequests.collectLatest(KubernetesModelAccessorClosure3x2x1(modelAccessor))
  }
}
