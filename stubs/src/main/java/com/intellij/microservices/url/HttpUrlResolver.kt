// Stand-in for the host's microservices plug-in: HttpUrlResolver, a resolver of HTTP URLs.
package com.intellij.microservices.url

abstract class HttpUrlResolver : UrlResolver {
  override val supportedSchemes: List<String> get() = UrlConstants.HTTP_SCHEMES

  override fun getAuthorityHints(schema: String?): List<Authority.Exact> = emptyList()
}
