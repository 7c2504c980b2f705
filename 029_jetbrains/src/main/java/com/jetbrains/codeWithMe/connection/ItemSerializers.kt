/*
 * Hands out the shared Item serializer from ItemSerializerImpl.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ItemSerializers {
  fun serializer(): KSerializer<Item> = ItemSerializerImpl.instance as KSerializer<Item>
}
