// Stand-in for the host's microservices plug-in: OasExampleValue, a JSON value of an example.
package com.intellij.microservices.oas

sealed interface OasExampleValue
