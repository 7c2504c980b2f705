/*
 * Hands out the shared serializer for Client from ClientSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ClientSerializers {
  fun serializer(): KSerializer<Client> = ClientSerializerImpl.instance as KSerializer<Client>
}
