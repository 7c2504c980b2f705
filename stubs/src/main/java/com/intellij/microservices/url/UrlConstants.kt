// Stand-in for the host's microservices plug-in: UrlConstants, the URL schemes of protocols.
package com.intellij.microservices.url

object UrlConstants {
  @JvmField
  val HTTP_SCHEMES: List<String> = listOf("http://", "https://")

  @JvmField
  val WS_SCHEMES: List<String> = listOf("ws://", "wss://")
}
