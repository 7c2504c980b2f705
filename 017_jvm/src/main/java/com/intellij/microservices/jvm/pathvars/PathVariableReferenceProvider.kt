package com.intellij.microservices.jvm.pathvars

import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import com.intellij.psi.UastReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getParentOfType

/**
 * Gives each path variable written in a mapping's path string (`{id}` in `/books/{id}`) a reference to the
 * declarations that take it in the mapping method, found by [searcher].
 */
class PathVariableReferenceProvider(
  private val specification: FrameworkUrlPathSpecification,
  private val searcher: PathVariableUsageSearcher,
) : UastReferenceProvider(UExpression::class.java) {
  override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> {
    val host = element.sourcePsi ?: return PsiReference.EMPTY_ARRAY
    // Null outside a method; the references are still created but resolve to nothing.
    val method = element.getParentOfType(UMethod::class.java, false)
    val valueRange = ElementManipulators.getValueTextRange(host)
    // Offsets into this unquoted text are shifted by valueRange.startOffset back into host
    // coordinates.
    val text = valueRange.substring(host.text)
    val names = pathVariableNames(specification.parsePath(text).segments)
    return names.mapNotNull { name ->
      val start = text.indexOf("{$name")
      // A name that does not occur literally after a brace gets no reference.
      if (start < 0) return@mapNotNull null
      PathVariableReference(host, TextRange.from(valueRange.startOffset + start + 1, name.length), method, name, searcher)
    }.toTypedArray()
  }

  private class PathVariableReference(host: PsiElement, range: TextRange, private val method: UMethod?, private val name: String,
                                      private val searcher: PathVariableUsageSearcher) : PsiReferenceBase.Poly<PsiElement>(host, range, true) {
    /**
     * Resolved through searcher on every call. Several targets are possible, and since the
     * reference is soft, an empty result is not reported.
     */
    override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> =
      method?.let { PsiElementResolveResult.createResults(searcher.getPathVariableUsages(it, name)) } ?: ResolveResult.EMPTY_ARRAY
  }
}

/** The names of the path variables among the segments, those inside composite segments too, in path order. */
fun pathVariableNames(segments: List<UrlPath.PathSegment>): List<String> = segments.flatMap { segment ->
  when (segment) {
    is UrlPath.PathSegment.Variable -> listOfNotNull(segment.variableName)
    is UrlPath.PathSegment.Composite -> pathVariableNames(segment.segments)
    else -> emptyList()
  }
}
