// Stand-in for the host's microservices plug-in: OasProperty, a named property of an object schema.
package com.intellij.microservices.oas

data class OasProperty(val name: String, val schema: OasSchema)
