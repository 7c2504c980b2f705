/*
 * Hands out the ConnectionInfo serializer held by ConnectionInfoSerializerImpl.instance.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ValueSerializers {
  fun serializer(): KSerializer<ConnectionInfo> = ConnectionInfoSerializerImpl.instance as KSerializer<ConnectionInfo>
}
