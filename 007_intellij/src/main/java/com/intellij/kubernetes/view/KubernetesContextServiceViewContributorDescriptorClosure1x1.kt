/*
 * Parameterless suspending callback that refreshes the contributor's presentation as a plain
 * service change, not a structure change.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener

internal class KubernetesContextServiceViewContributorDescriptorClosure1x1(
  private val contributor: KubernetesContextServiceViewContributor
) : suspend () -> Unit {
  override suspend fun invoke() {
    contributor.refreshPresentation(ServiceEventListener.EventType.SERVICE_CHANGED)
  }
}
