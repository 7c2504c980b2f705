/*
 * Gives the ConnectionSettings serializer through the enum's lazy delegate and lists its known
 * values.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlin.Lazy

object KnownTypesSerializers {
  /**
   * Reading value creates the serializer on the first call only.
   */
  fun serializer(): KSerializer<ConnectionSettings> = cachedSerializer().value as KSerializer<ConnectionSettings>

  // Lazily created serializer held by the enum class
  private fun cachedSerializer(): Lazy<*> = ConnectionSettings.serializerDelegate()

  /**
   * Each read builds a new list of all values except Unknown, in declaration order.
   */
  val knownValues: List<ConnectionSettings>
    get() = ConnectionSettings.values().filter { it != ConnectionSettings.Unknown }
}
