// Stand-in for the host's microservices plug-in: OasTag, a named group of operations.
package com.intellij.microservices.oas

data class OasTag(val name: String, val description: String? = null)
