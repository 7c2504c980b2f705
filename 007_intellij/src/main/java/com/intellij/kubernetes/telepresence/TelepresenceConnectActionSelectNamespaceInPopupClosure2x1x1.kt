/*
 * Bridges a list popup to a suspended coroutine: choosing a value resumes the continuation with
 * it, and closing the popup cancels it. The waiting caller therefore gets either the name or a
 * CancellationException.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TelepresenceConnectActionSelectNamespaceInPopupClosure2x1x1(
  private val continuation: CancellableContinuation<String>,
  title: String,
  values: MutableList<String>,
) : BaseListPopupStep<String>(title, values) {
  override fun onChosen(selectedValue: String, finalChoice: Boolean): PopupStep<*>? {
    continuation.resume(selectedValue)
    return super.onChosen(selectedValue, finalChoice)
  }

  override fun canceled() {
    continuation.cancel()
    super.canceled()
  }
}
