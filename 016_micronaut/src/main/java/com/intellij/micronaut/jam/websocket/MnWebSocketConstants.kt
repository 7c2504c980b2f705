package com.intellij.micronaut.jam.websocket

/**
 * Bean annotations mark classes and mapping annotations mark handler methods, so the two lists are
 * kept apart.
 */
object MnWebSocketConstants {
  /** The annotations of WebSocket server and client beans. */
  @JvmField
  val WEBSOCKET_BEANS_ANNOTATIONS: List<String> =
    listOf("io.micronaut.websocket.annotation.ServerWebSocket", "io.micronaut.websocket.annotation.ClientWebSocket")

  /** The annotations of the methods that handle WebSocket events. */
  @JvmField
  val WEBSOCKET_MAPPING_ANNOTATIONS: List<String> = listOf(
    "io.micronaut.websocket.annotation.OnOpen",
    "io.micronaut.websocket.annotation.OnMessage",
    "io.micronaut.websocket.annotation.OnClose",
    "io.micronaut.websocket.annotation.OnError",
  )
}
