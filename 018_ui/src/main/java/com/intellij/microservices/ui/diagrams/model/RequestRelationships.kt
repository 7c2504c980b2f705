package com.intellij.microservices.ui.diagrams.model

import com.intellij.microservices.ui.diagrams.BASE_HTTP_REQUEST_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import com.intellij.microservices.ui.diagrams.WEBSOCKET_REQUEST_RELATIONSHIP
import com.intellij.microservices.url.UrlTargetInfo

/**
 * The relationship of a request to a URL: a websocket request when the target's schemes are websocket ones
 * (ws, wss), an HTTP request otherwise, and also when the target is not known.
 */
internal fun urlRequestToRelationship(targetInfo: UrlTargetInfo?): MsDiagramRelationship {
  val schemes = targetInfo?.schemes.orEmpty()
  // An empty scheme list counts as HTTP, as does a mix such as http with ws. The prefix test
  // covers both "ws" and "wss".
  return if (schemes.isNotEmpty() && schemes.all { it.startsWith("ws", ignoreCase = true) }) WEBSOCKET_REQUEST_RELATIONSHIP
  else BASE_HTTP_REQUEST_RELATIONSHIP
}
