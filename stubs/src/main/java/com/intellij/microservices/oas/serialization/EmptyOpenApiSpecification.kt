// Stand-in for the host's microservices plug-in: the specification with no paths.
@file:JvmName("EmptyOpenApiSpecification")

package com.intellij.microservices.oas.serialization

import com.intellij.microservices.oas.OpenApiSpecification

val EMPTY_OPENAPI_SPECIFICATION: OpenApiSpecification = OpenApiSpecification()
