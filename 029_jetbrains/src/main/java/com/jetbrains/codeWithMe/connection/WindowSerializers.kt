/*
 * Hands out the ModuleEntry serializer from ModuleEntrySerializerImpl.instance.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object WindowSerializers {
  fun serializer(): KSerializer<ModuleEntry> = ModuleEntrySerializerImpl.instance as KSerializer<ModuleEntry>
}
