/*
 * Suspend callback holding a panel and one Context; each call asks the panel to load namespaces
 * for that context, and the passed scope is unused.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.kubernetes.api.Context
import kotlinx.coroutines.CoroutineScope

internal class KubernetesPortForwardingPanelComponentClosure1x1x2x1x1x1(private val panel: KubernetesPortForwardingPanel,
                                                                         private val context: Context
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    panel.loadNamespaces(context)
  }
}
