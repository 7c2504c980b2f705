/*
 * Starts the API provider through initIfNecessary when invoked; the scope argument is not used.
 */
package com.intellij.kubernetes

import com.intellij.kubernetes.api.KubernetesApiProvider
import kotlinx.coroutines.CoroutineScope

internal class KubernetesModelAccessorClosure3x5(
  private val apiProvider: KubernetesApiProvider
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    apiProvider.initIfNecessary()
  }
}
