// Stand-in for the host's microservices plug-in: NavigatorHttpRequest, a request that can be opened in an HTTP client.
package com.intellij.microservices.http.request

data class NavigatorHttpRequest(val url: String, val requestMethod: String, val headers: List<Pair<String, String>>, val body: List<String>)
