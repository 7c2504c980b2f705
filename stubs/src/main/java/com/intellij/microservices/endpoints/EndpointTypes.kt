// Stand-in for the host's microservices plug-in: EndpointTypes, the endpoint kinds the frameworks use.
package com.intellij.microservices.endpoints

object EndpointTypes {
  @JvmField
  val HTTP_SERVER_TYPE: EndpointType = EndpointType("http-server") { "HTTP Server" }

  @JvmField
  val HTTP_CLIENT_TYPE: EndpointType = EndpointType("http-client") { "HTTP Client" }

  @JvmField
  val WEBSOCKET_SERVER_TYPE: EndpointType = EndpointType("websocket-server") { "WebSocket Server" }

  @JvmField
  val WEBSOCKET_CLIENT_TYPE: EndpointType = EndpointType("websocket-client") { "WebSocket Client" }
}
