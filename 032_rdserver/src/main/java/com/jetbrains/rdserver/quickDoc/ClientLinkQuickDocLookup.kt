/*
 * Runs a link lookup under the caller's client id: the id current when invoke starts is installed
 * as a coroutine context element, and a new LinkQuickDocLookup then resolves the link inside that
 * context.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.withContext

internal class ClientLinkQuickDocLookup(
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String,
  private val host: BackendEditorMouseHoverPopupHost,
) {
  // Resolves the link while keeping the current client id in the coroutine context
  suspend fun invoke(): QuickDocElementInfo? = ClientId.current.run { withContext(asContextElement()) {
    // Here this is the withContext scope, so the host computes the info within the client-bound
    // context.
    LinkQuickDocLookup(targetPointer, url, host).invoke(this)
  } }
}
