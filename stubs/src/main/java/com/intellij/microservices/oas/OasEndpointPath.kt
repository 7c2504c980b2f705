// Stand-in for the host's microservices plug-in: OasEndpointPath, the operations of one URL path.
package com.intellij.microservices.oas

data class OasEndpointPath(val path: String, val summary: String?, val operations: List<OasOperation>)
