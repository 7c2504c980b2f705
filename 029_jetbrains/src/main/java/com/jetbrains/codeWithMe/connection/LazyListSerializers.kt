package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlin.Lazy

object LazyListSerializers {
  /**
   * The first call initializes the shared lazy delegate, and later calls reuse the same
   * serializer.
   */
  fun serializer(): KSerializer<LazyList> = cachedSerializer().value as KSerializer<LazyList>

  // Lazily created serializer held by the serialized class
  private fun cachedSerializer(): Lazy<*> = LazyList.serializerDelegate()
}
