/*
 * Hands out the shared serializer for Access from AccessSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object AccessSerializers {
  fun serializer(): KSerializer<Access> = AccessSerializerImpl.instance as KSerializer<Access>
}
