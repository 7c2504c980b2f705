// Stand-in for the host's microservices plug-in: UrlPathContext, what is known around a URL path in code.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.UrlPath

class UrlPathContext(val authorities: List<String>, val isDeclaration: Boolean) {
  /** The URL schemes that the path may be used with, such as "http://". */
  var schemes: List<String> = emptyList()
    private set

  /** The HTTP methods of the request, when known. */
  var methods: Set<String> = emptySet()
    private set

  /** The path known so far. */
  var path: UrlPath = UrlPath.EMPTY
    private set

  private var resolveTransforms: List<UrlPathContext.(UrlPathContext) -> UrlPathContext> = emptyList()

  /** Whether nothing of the path is known. */
  val isEmpty: Boolean
    get() = path.segments.isEmpty()

  private fun copy(authorities: List<String> = this.authorities, isDeclaration: Boolean = this.isDeclaration,
                   init: UrlPathContext.() -> Unit = {}): UrlPathContext =
    UrlPathContext(authorities, isDeclaration).also {
      it.schemes = schemes
      it.methods = methods
      it.path = path
      it.resolveTransforms = resolveTransforms
      it.alternatives = alternatives
      it.init()
    }

  fun withDeclarationFlag(declaration: Boolean): UrlPathContext = copy(isDeclaration = declaration)

  fun withMethod(method: String?): UrlPathContext = copy { methods = setOfNotNull(method) }

  fun withAuthorities(authorities: Collection<String>): UrlPathContext = copy(authorities = authorities.toList())

  fun withSchemes(schemes: List<String>): UrlPathContext = copy { this.schemes = schemes }

  /** The context of a path that continues this one. */
  fun subContext(subPath: UrlPath): UrlPathContext = copy { path = UrlPath(path.segments + subPath.segments) }

  /** Adds a change that is made when the context is resolved (such as finding the authorities of an application). */
  fun applyOnResolve(transform: UrlPathContext.(UrlPathContext) -> UrlPathContext): UrlPathContext =
    copy { resolveTransforms = resolveTransforms + transform }

  /** The context with the changes made on resolve applied. */
  fun resolve(): UrlPathContext {
    val transforms = resolveTransforms
    return transforms.fold(copy { resolveTransforms = emptyList() }) { context, transform -> context.transform(context) }
  }

  /** One context for each path this one may continue; a single context stands for all of them. */
  var alternatives: List<UrlPathContext> = emptyList()
    private set

  fun subContexts(paths: List<UrlPath>): UrlPathContext =
    paths.singleOrNull()?.let { subContext(it) } ?: copy { alternatives = paths.map { subContext(it) } }

  companion object {
    /** The context of a path in URLs of these schemes, requested with this method when it is known. */
    @JvmStatic
    @JvmOverloads
    fun supportingSchemes(schemes: List<String>, method: String? = null): UrlPathContext =
      UrlPathContext(emptyList(), false).also {
        it.schemes = schemes
        it.methods = setOfNotNull(method)
      }
  }
}

/**
 * Reads a URL or path written in code into the context: a full URL gives its scheme, authority and path; anything else
 * is read as a path with the framework's syntax.
 */
fun UrlPathContext.configureFromStringHeuristically(text: String?, specification: FrameworkUrlPathSpecification): UrlPathContext {
  if (text == null) return this
  val schemeEnd = text.indexOf("://")
  if (schemeEnd <= 0) return subContext(specification.parsePath(text))
  val parsed = UrlPksParser().parseFullUrl(text)
  val scheme = parsed.scheme?.valueIfKnown
  val withSchemes = if (scheme != null) withSchemes(listOf(scheme)) else this
  val withAuthorities = parsed.authority?.valueIfKnown?.let { withSchemes.withAuthorities(listOf(it)) } ?: withSchemes
  return withAuthorities.subContext(specification.parsePath(parsed.urlPath.toString()))
}
