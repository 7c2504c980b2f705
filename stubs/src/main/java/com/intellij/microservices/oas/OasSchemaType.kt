// Stand-in for the host's microservices plug-in: OasSchemaType, the JSON types of OpenAPI schemas.
package com.intellij.microservices.oas

enum class OasSchemaType { STRING, INTEGER, NUMBER, BOOLEAN, OBJECT, ARRAY }
