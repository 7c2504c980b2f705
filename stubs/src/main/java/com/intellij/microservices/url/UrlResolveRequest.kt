// Stand-in for the host's microservices plug-in: UrlResolveRequest, a URL to resolve to the endpoints that serve it.
package com.intellij.microservices.url

data class UrlResolveRequest(val schemeHint: String?, val authorityHint: String?, val path: UrlPath, val method: String? = null)
