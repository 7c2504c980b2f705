/*
 * Hands out the shared Message serializer from MessageSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object MessageSerializers {
  fun serializer(): KSerializer<Message> = MessageSerializerImpl.instance as KSerializer<Message>
}
