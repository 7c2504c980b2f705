// Stand-in for the host's microservices plug-in: OasComponents, the named schemas of a specification.
package com.intellij.microservices.oas

data class OasComponents(val schemas: Map<String, OasSchema>)
