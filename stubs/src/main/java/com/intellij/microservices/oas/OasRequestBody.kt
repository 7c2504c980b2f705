// Stand-in for the host's microservices plug-in: OasRequestBody, the schema of a request body by media type.
package com.intellij.microservices.oas

data class OasRequestBody(val content: Map<String, OasSchema>, val isRequired: Boolean)
