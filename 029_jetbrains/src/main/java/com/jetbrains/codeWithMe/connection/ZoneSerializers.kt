/*
 * Hands out the shared Zone serializer from ZoneSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ZoneSerializers {
  fun serializer(): KSerializer<Zone> = ZoneSerializerImpl.instance as KSerializer<Zone>
}
