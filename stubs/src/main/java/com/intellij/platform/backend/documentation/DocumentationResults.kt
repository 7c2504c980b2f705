// Stand-in for the host platform's documentation results: the documentation of a target, now or computed later, and
// the target that a link leads to.
package com.intellij.platform.backend.documentation

/** A target's documentation. */
sealed class DocumentationResult {
  class Documentation(val html: String) : DocumentationResult()

  class AsyncDocumentation(val supplier: suspend () -> DocumentationResult?) : DocumentationResult()

  companion object {
    @JvmStatic
    fun documentation(html: String): DocumentationResult = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> DocumentationResult?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

/** Where a documentation link leads. */
class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}
