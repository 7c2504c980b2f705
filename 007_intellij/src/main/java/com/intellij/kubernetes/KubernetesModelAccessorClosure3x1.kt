/*
 * Runs as a suspend lambda that debounces the accessor's invalidation requests, waiting for the
 * registry delay in milliseconds before passing the latest request to a handler.
 */
package com.intellij.kubernetes

import com.intellij.openapi.util.registry.RegistryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

internal class KubernetesModelAccessorClosure3x1(
  private val modelAccessor: KubernetesModelAccessor
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // collectLatest cancels the handler still running for an older request when a newer debounced
    // one arrives.
    modelAccessor.invalidationRequests
      .debounce(RegistryManager.getInstanceAsync().intValue("kubernetes.model.reset.on.cluster.change.delay").toLong())
      .collectLatest(KubernetesModelAccessorClosure3x1x1(modelAccessor))
  }
}
