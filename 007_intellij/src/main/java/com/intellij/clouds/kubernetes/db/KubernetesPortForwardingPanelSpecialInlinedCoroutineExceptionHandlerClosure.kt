/*
 * Coroutine exception handler tied to a port forwarding panel; an uncaught failure is logged
 * first, then shown to the user as an error notification through the panel's configurable.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.util.logOrWarnWithDebug
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class KubernetesPortForwardingPanelSpecialInlinedCoroutineExceptionHandlerClosure(private val panel: KubernetesPortForwardingPanel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    LOG.logOrWarnWithDebug(exception)
    // The text is the load-error message followed directly by the exception message, or by a fixed
    // fallback message when the exception has none.
    panel.configurable.showErrorNotification("${KubernetesBundle.message("Kubernetes.db.data.load.error")}${exception.message ?: KubernetesBundle.message("Kubernetes.db.no.error.message")}",
                                             KubernetesBundle.message("Kubernetes.db.kubernetes.key"))
  }
}
