/*
 * Suspend callback holding a fixed set of contexts; each call passes them to the panel's context
 * model through setContexts, and the scope is unused.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.kubernetes.api.Context
import kotlinx.coroutines.CoroutineScope

internal class KubernetesPortForwardingPanelLoadContextsClosure2(private val panel: KubernetesPortForwardingPanel,
                                                                 private val values: Set<Context>
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    panel.contextModel.setContexts(values)
  }
}
