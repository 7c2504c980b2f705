// Stand-in for the host's microservices plug-in: OasParameterIn, where a parameter is passed.
package com.intellij.microservices.oas

enum class OasParameterIn { PATH, QUERY, HEADER, COOKIE }
