// Stand-in for the host's microservices plug-in: OasBooleanValue, a boolean in an example.
package com.intellij.microservices.oas

data class OasBooleanValue(val value: Boolean) : OasExampleValue
