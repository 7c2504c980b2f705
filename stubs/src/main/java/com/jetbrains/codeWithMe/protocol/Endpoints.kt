// Stand-in for the collaboration protocol's endpoint and response types.
package com.jetbrains.codeWithMe.protocol

/** One side of a connection: its host name and port. */
data class Endpoint(val host: String, val port: Int)

/** An answer of the other side while a connection is made. */
class ProtocolResponse(val message: String?)
