// Stand-in for the host's microservices plug-in: UrlResolver, a framework's resolver of URLs to its endpoints.
package com.intellij.microservices.url

interface UrlResolver {
  val supportedSchemes: List<String>

  fun getAuthorityHints(schema: String?): List<Authority.Exact>

  fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo>

  fun getVariants(): Iterable<UrlTargetInfo>
}
