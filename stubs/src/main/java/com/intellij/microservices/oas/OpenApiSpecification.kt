// Stand-in for the host's microservices plug-in: OpenApiSpecification, an OpenAPI description of endpoints.
package com.intellij.microservices.oas

open class OpenApiSpecification(
  val paths: List<OasEndpointPath> = emptyList(),
  val components: OasComponents? = null,
  val tags: List<OasTag> = emptyList(),
)
