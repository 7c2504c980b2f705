// Stand-in for the host's microservices plug-in: OasObjectValue, an object in an example.
package com.intellij.microservices.oas

data class OasObjectValue(val value: Map<String, OasExampleValue?>) : OasExampleValue
