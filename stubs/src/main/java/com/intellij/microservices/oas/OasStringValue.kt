// Stand-in for the host's microservices plug-in: OasStringValue, a string in an example.
package com.intellij.microservices.oas

data class OasStringValue(val value: String) : OasExampleValue
