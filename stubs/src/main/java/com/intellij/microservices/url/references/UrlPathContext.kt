// Stand-in for the host's microservices plug-in: UrlPathContext, what is known around a URL path in code.
package com.intellij.microservices.url.references

class UrlPathContext(val authorities: List<String>, val isDeclaration: Boolean) {
  /** The URL schemes that the path may be used with, such as "http://". */
  var schemes: List<String> = emptyList()
    private set

  /** The HTTP methods of the request, when known. */
  var methods: Set<String> = emptySet()
    private set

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
