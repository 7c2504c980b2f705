// Stand-in for the host's microservices plug-in: OasExample, an example value with its summary and description.
package com.intellij.microservices.oas

data class OasExample(val summary: String?, val description: String?, val value: OasExampleValue)
