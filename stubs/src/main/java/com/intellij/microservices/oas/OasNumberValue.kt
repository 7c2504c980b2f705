// Stand-in for the host's microservices plug-in: OasNumberValue, a number in an example.
package com.intellij.microservices.oas

data class OasNumberValue(val value: Number) : OasExampleValue
