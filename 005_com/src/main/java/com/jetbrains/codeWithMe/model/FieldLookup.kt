package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * Looks up a method by a numeric id. The table that maps ids to methods is hidden, so no id resolves: each lookup
 * fails, saying so.
 */
object FieldLookup {
  /** The arguments of the looked-up call; none are known. */
  fun arguments(): Array<Any?> = emptyArray()

  /**
   * Always throws; only the id goes into the message, the key does not.
   */
  fun resolve(id: Long, key: Long): Method = throw IllegalStateException("the method behind id $id is hidden")
}
