// Stand-in for the host's microservices plug-in: OpenApiSpecification, an OpenAPI description of endpoints (opaque here).
package com.intellij.microservices.oas

open class OpenApiSpecification
