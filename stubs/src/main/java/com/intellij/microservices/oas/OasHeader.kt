// Stand-in for the host's microservices plug-in: OasHeader, a header of a response.
package com.intellij.microservices.oas

data class OasHeader(val name: String, val schema: OasSchema)
