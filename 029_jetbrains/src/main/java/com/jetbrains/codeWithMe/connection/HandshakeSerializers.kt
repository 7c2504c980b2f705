/*
 * Hands out the shared Handshake serializer from HandshakeSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object HandshakeSerializers {
  fun serializer(): KSerializer<Handshake> = HandshakeSerializerImpl.instance as KSerializer<Handshake>
}
