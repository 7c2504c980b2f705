// Stand-in for the host's microservices plug-in: EndpointsUrlTargetProvider, a provider whose endpoints have URLs.
package com.intellij.microservices.endpoints

import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.url.UrlTargetInfo

interface EndpointsUrlTargetProvider<G, E> : EndpointsProvider<G, E> {
  fun getUrlTargetInfo(group: G, endpoint: E): Iterable<UrlTargetInfo>

  fun shouldShowOpenApiPanel(): Boolean = true

  fun getOpenApiSpecification(group: G, endpoint: E): OpenApiSpecification? = null
}
