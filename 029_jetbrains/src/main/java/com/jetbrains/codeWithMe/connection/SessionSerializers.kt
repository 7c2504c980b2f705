/*
 * Hands out the shared Session serializer from SessionSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object SessionSerializers {
  fun serializer(): KSerializer<Session> = SessionSerializerImpl.instance as KSerializer<Session>
}
