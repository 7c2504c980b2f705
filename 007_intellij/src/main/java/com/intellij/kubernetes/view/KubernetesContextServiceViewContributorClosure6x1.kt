/*
 * Suspending function object that, when launched in a coroutine scope, asks the contributor to
 * navigate to the resource described by the captured navigation data.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import kotlinx.coroutines.CoroutineScope

internal class KubernetesContextServiceViewContributorClosure6x1(
  private val contributor: KubernetesContextServiceViewContributor,
  private val navigationData: KubernetesResourceNavigationData
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    contributor.navigate(navigationData)
  }
}
