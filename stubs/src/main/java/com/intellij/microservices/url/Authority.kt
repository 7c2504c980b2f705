// Stand-in for the host's microservices plug-in: Authority, the host[:port] part of a URL.
package com.intellij.microservices.url

sealed interface Authority {
  /** An authority written out in full, e.g. "localhost:8080". */
  data class Exact(val text: String) : Authority
}
