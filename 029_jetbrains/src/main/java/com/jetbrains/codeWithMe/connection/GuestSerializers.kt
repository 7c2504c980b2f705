/*
 * Hands out the ConnectionParams serializer from GuestSerializerImpl.instance.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object GuestSerializers {
  fun serializer(): KSerializer<ConnectionParams> = GuestSerializerImpl.instance as KSerializer<ConnectionParams>
}
