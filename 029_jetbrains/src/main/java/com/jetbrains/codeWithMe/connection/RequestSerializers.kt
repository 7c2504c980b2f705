/*
 * Hands out the shared Request serializer from RequestSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object RequestSerializers {
  fun serializer(): KSerializer<Request> = RequestSerializerImpl.instance as KSerializer<Request>
}
