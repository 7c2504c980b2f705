// Stand-in for the host's microservices plug-in: OasNullValue, null in an example.
package com.intellij.microservices.oas

object OasNullValue : OasExampleValue
