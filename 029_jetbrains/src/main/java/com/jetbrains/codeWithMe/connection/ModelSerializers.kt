/*
 * Hands out the shared Model serializer from ModelSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ModelSerializers {
  fun serializer(): KSerializer<Model> = ModelSerializerImpl.instance as KSerializer<Model>
}
