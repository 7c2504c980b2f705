// Stand-in for the host platform's documentation link handling: a link in documentation leads to another target
// when one of the registered link handlers resolves it.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget

/** Resolves a link of a documentation page to the target it names, if it can. */
interface DocumentationLinkHandler {
  fun resolveLink(target: DocumentationTarget, url: String): DocumentationTarget?
}

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>)

sealed class InternalLinkResult {
  class Request(val request: DocumentationRequest) : InternalLinkResult()
  object CannotResolve : InternalLinkResult()
}

/** Asks the link handlers registered under com.intellij.platform.backend.documentation.linkHandler. */
suspend fun Pointer<out DocumentationTarget>.handleLink(url: String): InternalLinkResult {
  val target = dereference() ?: return InternalLinkResult.CannotResolve
  for (handler in standin.host.Extensions.get("com.intellij.platform.backend.documentation.linkHandler")) {
    val resolved = (handler as? DocumentationLinkHandler)?.resolveLink(target, url) ?: continue
    return InternalLinkResult.Request(DocumentationRequest(Pointer.hardPointer(resolved)))
  }
  return InternalLinkResult.CannotResolve
}
