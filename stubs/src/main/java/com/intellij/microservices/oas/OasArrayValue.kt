// Stand-in for the host's microservices plug-in: OasArrayValue, an array in an example.
package com.intellij.microservices.oas

data class OasArrayValue(val value: List<OasExampleValue>) : OasExampleValue
