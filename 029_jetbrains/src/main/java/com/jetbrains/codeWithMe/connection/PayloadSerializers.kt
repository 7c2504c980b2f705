/*
 * Hands out the shared Payload serializer from PayloadSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object PayloadSerializers {
  fun serializer(): KSerializer<Payload> = PayloadSerializerImpl.instance as KSerializer<Payload>
}
