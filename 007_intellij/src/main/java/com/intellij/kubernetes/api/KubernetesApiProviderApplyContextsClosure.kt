/*
 * Runs operation on every context and collects the non-null models into a set; the provider's
 * configuration is refreshed only when that set is non-empty.
 */
package com.intellij.kubernetes.api

import kotlinx.coroutines.CoroutineScope

internal class KubernetesApiProviderApplyContextsClosure(
    private val contexts: Collection<Context>,
    private val operation: (Context) -> KubernetesApiModel?, private val provider: KubernetesApiProvider
) : suspend (CoroutineScope) -> Set<KubernetesApiModel> {

  override suspend fun invoke(scope: CoroutineScope): Set<KubernetesApiModel> {
    return contexts
        .mapNotNull { operation(it) }
        .toSet()
        .apply { if (any()) provider.refreshConfiguration() }
  }
}
