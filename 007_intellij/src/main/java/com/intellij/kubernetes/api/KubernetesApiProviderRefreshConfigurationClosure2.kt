/*
 * Predicate that returns true for any provider state except State.DEFAULT, and false for DEFAULT.
 */
package com.intellij.kubernetes.api

internal class KubernetesApiProviderRefreshConfigurationClosure2 : suspend (KubernetesApiProvider.State) -> Boolean {

  override suspend fun invoke(state: KubernetesApiProvider.State): Boolean =
      state != KubernetesApiProvider.State.DEFAULT
}
