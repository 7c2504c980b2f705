// Stand-in for the host's microservices plug-in: OasMediaTypeObject, the schema and examples of one media type.
package com.intellij.microservices.oas

data class OasMediaTypeObject(val schema: OasSchema, val examples: Map<String, Any>)
