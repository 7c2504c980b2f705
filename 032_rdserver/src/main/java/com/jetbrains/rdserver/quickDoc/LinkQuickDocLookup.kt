/*
 * Follows a documentation link from a target: the URL is resolved against the pointed target, and
 * when it leads to another target, the host computes quick doc info for that new target.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal class LinkQuickDocLookup(
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String,
  private val host: BackendEditorMouseHoverPopupHost,
) {
  suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
    // The URL is resolved relative to the target the pointer refers to.
    val linkResult = targetPointer.handleLink(url)
    // Only links that resolve to another documentation target produce quick doc info
    val request = linkResult as? InternalLinkResult.Request ?: return null
    // Info is computed for the link's destination target, not the original one; a null from the
    // host is returned unchanged.
    return host.computeQuickDocElementInfo(scope, request.request.targetPointer)
  }
}
