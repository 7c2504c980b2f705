/*
 * Hands out the shared Update serializer from UpdateSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object UpdateSerializers {
  fun serializer(): KSerializer<Update> = UpdateSerializerImpl.instance as KSerializer<Update>
}
