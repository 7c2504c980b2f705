/*
 * Hands out the shared serializer for ClientInfo from ClientInfoSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ChannelSerializers {
  fun serializer(): KSerializer<ClientInfo> = ClientInfoSerializerImpl.instance as KSerializer<ClientInfo>
}
