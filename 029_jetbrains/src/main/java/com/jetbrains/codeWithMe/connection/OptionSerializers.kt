/*
 * Hands out the ConnectionInfo2 serializer from OptionSerializerImpl.instance.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object OptionSerializers {
  fun serializer(): KSerializer<ConnectionInfo2> = OptionSerializerImpl.instance as KSerializer<ConnectionInfo2>
}
