/*
 * Handles uncaught coroutine exceptions by logging each one and then passing it to the table panel
 * on the EDT, so the panel can show the error. It is keyed as CoroutineExceptionHandler, so a
 * coroutine context holding it routes failures here.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.util.logOrWarnWithDebug
import com.intellij.kubernetes.view.ui.KubernetesTablePanelController
import com.intellij.openapi.application.EDT
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * exception handler that logs the error and shows it in the content
 */
internal class KubernetesCachedValueBasedServiceViewContributorBaseContentDelegateLambdaInlinedCoroutineExceptionHandlerClosure6x1(
  private val contributor: KubernetesCachedValueBasedServiceViewContributorBase<*, *, *>,
  private val content: KubernetesTablePanelController<*>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    exception.run {
      LOG.logOrWarnWithDebug(this)
      contributor.coroutineScope.launch(Dispatchers.EDT) {
        // this@run is the exception; a bare this here would be the launched CoroutineScope.
        content.updateUI(this@run)
      }
    }
  }
}
